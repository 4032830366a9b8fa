/*
 * Walks the account flows through the app's screens against the scripted server: password login
 * with its checks, the SMS second step, third-party and portal sign-in, quick SMS login,
 * registration, password reset, profile editing and account deletion. Success shows on the Mine
 * tab as the logged-in name. SMS codes are read from the server's last issued code for the number.
 * Third-party identity is injected through system properties and cleared after each test.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.robolectric.RuntimeEnvironment;

/** Log in, register, reset password, profile, delete account. */
public class AccountJobsTest extends AppTest {

    /**
     * Without this, a uid set by one test would make the next test's third-party tap sign in as
     * that account.
     */
    @After
    public void forgetThirdPartyAccount() {
        System.clearProperty("umeng.uid");
        System.clearProperty("umeng.name");
    }

    private String top() {
        return phone.top().getClass().getSimpleName();
    }

    private String toasts() {
        return phone.notes().toString();
    }

    /** On the Mine tab, which shows the logged-in user's name. */
    private void assertMineShows(String name) {
        phone.tap("我的");
        assertEquals(phone.screen(), name, ((TextView) phone.find("#tv_name")).getText().toString());
    }

    /**
     * Sends the raw token as the Authorization header and decodes the body as UTF-8, to read the
     * profile as the server now holds it.
     */
    private String get(String url, String token) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Authorization", token);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void passwordLoginRefusesBadInputThenLogsIn() {
        // Reading notes() is expected to empty them, since each later assertEquals sees exactly
        // one toast.
        home().tap("我的").notes();
        // The agreement box is still unticked, so the agreement check comes before the credentials
        // are looked at.
        phone.type("#et_account", PHONE).type("#et_password", PASSWORD).tap("#tv_login");
        assertEquals("[toast: 请先阅读并同意协议]", toasts());
        // A ten-digit number fails the phone-format check once the agreement is ticked, so the
        // order is agreement, phone format, then credentials.
        phone.type("#et_account", "1380000000").tap("#cbAgree").tap("#tv_login");
        assertEquals("[toast: 请输入正确的手机号]", toasts());
        phone.type("#et_account", PHONE).type("#et_password", "Wrong123").tap("#tv_login");
        assertEquals("[toast: 账号或密码错误]", toasts());
        phone.type("#et_password", PASSWORD).tap("#tv_login");
        assertEquals("[toast: 登录成功]", toasts());
        assertMineShows("漳州网友");
    }

    @Test
    public void theSecondLoginStepTakesTheSmsCode() {
        // The server now asks for a second step, so the login screen hands over to the SMS
        // verification screen.
        server.setLoginNeedSteps(true);
        home().tap("我的").type("#et_account", PHONE).type("#et_password", PASSWORD).tap("#cbAgree").tap("#tv_login");
        assertEquals(phone.screen(), "LoginVerifyActivity", top());
        // Verification creates a new main screen, which brings up the update dialog again; it must
        // be declined before the tabs can be tapped.
        phone.type("#editCode", server.lastSmsCode(PHONE)).tap("#tvLogin").tap("暂不升级"); // a new Main
        assertMineShows("漳州网友");
    }

    @Test
    public void aKnownThirdPartyAccountLogsIn() {
        // This uid belongs to an existing account on the server, so sign-in succeeds without
        // binding.
        System.setProperty("umeng.uid", "wx-openid-0001");
        home().tap("我的").tap("#cbAgree").tap("#iv_wx");
        assertTrue(toasts().contains("toast: 授权成功"));
        assertMineShows("拍客小王");
    }

    @Test
    public void aNewThirdPartyAccountBindsAPhone() {
        // An unknown uid with a display name leads to the bind-phone screen instead of a direct
        // login.
        System.setProperty("umeng.uid", "qq-openid-new");
        System.setProperty("umeng.name", "新用户");
        home().tap("我的").tap("#cbAgree").tap("#iv_qq");
        assertEquals(phone.screen(), "BindPhoneActivity", top());
        phone.type("#et_account", "13900000010").tap("#tv_getCode");
        phone.type("#et_code", server.lastSmsCode("13900000010")).tap("#tv_bind");
        assertTrue(toasts().contains("toast: 绑定成功"));
        // The shown name masks the middle four digits: 13900000010 becomes 139****0010.
        assertMineShows("139****0010");
    }

    @Test
    public void portalSignInRedirectsToTheCallbackPageWhoseScriptLogsIn() {
        home().tap("我的").tap("#cbAgree").tap("#iv_zsh");
        assertTrue(toasts().contains("toast: 授权成功"));
        assertMineShows("漳州通用户");
    }

    @Test
    public void quickLoginWithAnSmsCode() {
        home().tap("我的").tap("验证码登录").type("#et_phone", PHONE).tap("#tv_getCode");
        phone.type("#et_code", server.lastSmsCode(PHONE)).tap("#tv_login");
        assertMineShows("漳州网友");
    }

    @Test
    public void registerANewPhone() {
        home().tap("我的").tap("注册").type("#et_account", "13900000009").tap("#tv_getCode");
        // The countdown starts at 60 and may already have ticked once when the label is read, so
        // either 60S or 59S passes.
        assertTrue(((TextView) phone.find("#tv_getCode")).getText().toString().matches("(60|59)S")); // the countdown
        phone.type("#et_code", server.lastSmsCode("13900000009")).type("#et_password", "Abc12345")
                .type("#et_surepassword", "Abc12345").tap("#cbAgree").tap("#tv_regist");
        assertTrue(toasts().contains("toast: 注册成功"));
        assertMineShows("139****0009");
    }

    @Test
    public void registerRefusesAWeakOrMismatchedPassword() {
        // The code is typed without requesting one, because the password checks are expected to
        // refuse first.
        home().tap("我的").tap("注册").type("#et_account", "13900000009").type("#et_code", "123456").tap("#cbAgree").notes();
        // All-lowercase fails the strength rule of eight or more characters mixing upper case,
        // lower case and digits. The next attempt keeps the old confirmation, so "Abc12345"
        // against "abc12345" fails on mismatch.
        phone.type("#et_password", "abc12345").type("#et_surepassword", "abc12345").tap("#tv_regist");
        assertEquals("[toast: 请输入8位以上及大小写字母数字的密码]", toasts());
        phone.type("#et_password", "Abc12345").tap("#tv_regist");
        assertEquals("[toast: 两次输入的密码不一致]", toasts());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        home().tap("我的").tap("忘记密码").type("#et_account", PHONE).tap("#tv_getCode");
        phone.type("#et_code", server.lastSmsCode(PHONE)).type("#et_password", "New12345")
                .type("#et_surepassword", "New12345").tap("#tv_sure");
        assertTrue(toasts().contains("toast: 修改成功"));
        assertMineShows("漳州网友");
        // Clearing the stored token ends the session without the logout flow, so the next login
        // must use the new password.
        pref("token", ""); // the session ends
        phone.tap("首页").tap("我的").type("#et_account", PHONE).type("#et_password", "New12345").tap("#cbAgree").tap("#tv_login");
        assertMineShows("漳州网友");
    }

    @Test
    public void editTheProfile() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(new File("stubs/server/data/img/red.png").toPath(), new File(pictures, "me.png").toPath());
        // The picker opens on today, so tapping last year is what changes the value.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1); // the picker opens on today
        loggedIn().tap("我的").tap("个人资料").type("#et_name", "新昵称").type("#et_address", "漳州市龙海区");
        // Sex, birthday and avatar are picked in turn; me.png is the copy placed in the public
        // Pictures folder above.
        phone.tap("#rl_sex").tap("女").tap("确定").tap("#rl_birth").tap(lastYear).tap("确定").tap("#iv_head").tap("me.png");
        String birthday = ((TextView) phone.find("#tv_birth")).getText().toString();
        assertTrue(birthday, birthday.startsWith(lastYear + "-"));
        phone.tap("#tv_save");
        assertMineShows("新昵称");
        phone.tap("个人资料");
        for (String shown : new String[]{"女", birthday, "漳州市龙海区"}) {
            assertTrue(phone.screen(), phone.shows(shown));
        }
        String token = org.pelsaria.zhangshiHao.utils.MyUtils.getToken(RuntimeEnvironment.getApplication());
        // The server's profile holding an avatar path under /zhangshihao/avatars/ shows the
        // picture was uploaded and saved, not only shown.
        assertTrue(get(server.getBaseUrl() + "api/userinfo", token).contains("/zhangshihao/avatars/"));
    }

    @Test
    public void deleteTheAccount() {
        loggedIn().tap("我的").tap("个人资料").tap("#rlDestroyAccount").tap("#tvGetCode");
        // The second #btnNext comes without ticking the agreement, so it is refused before
        // deletion.
        phone.type("#etCode", server.lastSmsCode(PHONE)).tap("#btnNext").tap("#btnNext");
        assertTrue(toasts().contains("toast: 请先阅读并同意《注销须知》"));
        phone.tap("#cbAgree").tap("#btnNext");
        assertEquals(phone.screen(), "LoginActivity", top());
        assertTrue(toasts().contains("toast: 注销成功"));
        // The old credentials now fail, which shows the account is gone on the server.
        phone.type("#et_account", PHONE).type("#et_password", PASSWORD).tap("#cbAgree").tap("#tv_login");
        assertEquals("[toast: 账号或密码错误]", toasts());
    }
}
