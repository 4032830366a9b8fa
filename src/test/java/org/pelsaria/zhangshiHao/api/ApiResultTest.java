/*
 * Drives screens' real requests against a scripted server whose answer carries a code other than
 * 2000, and asserts the reaction. An ordinary error code only toasts the server's message and
 * leaves the profile showing. Code 4001 with a session ends it and opens login. Code 500 opens
 * login even with no session.
 */
package org.pelsaria.zhangshiHao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

/** Api.HttpResultFunc: what a result code other than 2000 does, through the screens' own requests. */
public class ApiResultTest extends AppTest {

    private String top() {
        return phone.top().getClass().getSimpleName();
    }

    /**
     * Builds the envelope the app parses, with null data, so only code and msg decide the outcome:
     * result(4001, "x") gives {"code":4001,"msg":"x","data":null}.
     */
    private static String result(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    @Test
    public void anotherCodeShowsTheServersMessageAndKeepsTheSession() {
        loggedIn().notes();
        server.answer("api/userinfo", result(4000, "服务繁忙"));
        phone.tap("我的");
        assertEquals("[toast: 服务繁忙]", phone.notes().toString());
        assertTrue(phone.screen(), phone.shows("个人资料"));
    }

    @Test
    public void code4001WithATokenLogsOutAndOpensLogin() {
        loggedIn();
        server.answer("api/userinfo", result(4001, "登录已失效"));
        phone.tap("我的");
        assertEquals(phone.screen(), "LoginActivity", top());
        assertTrue(phone.notes().contains("toast: 登录已失效"));
        // Coming back and opening the Mine tab again must still land on login, which shows the
        // token itself was dropped, not only the screen switched.
        phone.back().tap("暂不升级").tap("我的");
        assertEquals("the token is gone", "LoginActivity", top());
    }

    @Test
    public void code500OpensLoginEvenWhenLoggedOut() {
        home();
        server.answer("api/article", result(500, "服务器错误"));
        phone.tap("漳州市召开2024年经济工作会议");
        assertEquals(phone.screen(), "LoginActivity", top());
        assertTrue(phone.notes().contains("toast: 服务器错误"));
    }
}
