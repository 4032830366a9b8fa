/*
 * Boots the phone against the scripted server to check the privacy gate and the token check of a
 * later launch. Before agreement, neither Retrofit nor the splash ads list exists. Refusing leaves
 * the share_data preferences empty. On a relaunch with a saved session, check_token decides: an
 * answer with state false logs out, and an unparsable answer keeps the session.
 */
package org.pelsaria.zhangshiHao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.service.SplashAdHelper;
import org.robolectric.RuntimeEnvironment;

import standin.device.Phone;

/** The privacy gate of AppApplication and its token check when MainActivity is created. */
public class AppApplicationTest extends AppTest {

    @Test
    public void nothingIsSetUpBeforeAgreementAndRefusingStoresNothing() {
        Application app = RuntimeEnvironment.getApplication();
        phone = Phone.boot(server).launch();
        // Reading the field right after launch, before any tap, shows nothing networked was built
        // while the privacy dialog waits.
        assertNull("no HTTP", Api.getInstance(app).retrofit);
        assertNull("no ads", SplashAdHelper.getAdsList());
        phone.tap("不同意");
        assertNull(Api.getInstance(app).retrofit);
        assertTrue(app.getSharedPreferences("share_data", 0).getAll().toString(),
                app.getSharedPreferences("share_data", 0).getAll().isEmpty());
    }

    /** A second launch of the logged-in app, with check_token answered so. */
    private void relaunchWithTokenCheck(String answer) {
        // Two backs leave the app, so the next boot is a fresh launch that still holds the saved
        // session.
        loggedIn().back().back(); // leaves the app
        server.answer("api/check_token", answer);
        // Taps the splash ad's skip label so the launch goes straight on to the main screen.
        phone = Phone.boot(server).launch().tap("#tvAdPass");
    }

    @Test
    public void anExpiredTokenLogsOutWhenMainIsCreated() {
        // The code is 2000, so the logout here comes from data.state being false, not from the
        // result-code handling.
        relaunchWithTokenCheck("{\"code\":2000,\"msg\":\"登录已过期\",\"data\":{\"state\":false}}");
        assertEquals(phone.screen(), "LoginActivity", phone.top().getClass().getSimpleName());
        assertTrue(phone.notes().contains("toast: 登录已过期"));
    }

    @Test
    public void aFailedTokenCheckKeepsTheSession() {
        relaunchWithTokenCheck("not json");
        phone.tap("暂不升级").tap("我的");
        assertTrue(phone.screen(), phone.shows("个人资料"));
    }
}
