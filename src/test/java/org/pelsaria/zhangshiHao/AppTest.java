package org.pelsaria.zhangshiHao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaydenxiao.common.commonutils.SPUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.Phone;
import standin.server.NewsServer;

/** The app on the phone stand-in against a fresh in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed account of the stand-in server. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "Abc12345";

    protected NewsServer server;
    protected Phone phone;

    @Before
    public void startServer() throws Exception {
        server = new NewsServer(new File("stubs/server/data"));
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Puts a value in the app's SharedPreferences, as an earlier run of the app would have. */
    protected static void pref(String key, Object value) {
        SPUtils.put(RuntimeEnvironment.getApplication(), key, value);
    }

    /** A first launch: agrees to the privacy terms, passes the guide and declines the update. */
    protected Phone home() {
        phone = Phone.boot(server).launch();
        phone.tap("同意").swipe("left", null).tap("立即体验").tap("暂不升级");
        assertEquals("MainActivity", phone.top().getClass().getSimpleName());
        return phone;
    }

    /** Swipes the screen up (at most ten times) until this text or {@code #id} shows. */
    protected Phone scrollTo(String textOrId) {
        for (int i = 0; i < 10 && !phone.shows(textOrId); i++) {
            phone.swipe("up", null);
        }
        assertTrue(phone.screen(), phone.shows(textOrId));
        return phone;
    }

    /** The resource the visible image with this {@code #id} shows (e.g. a like or play icon). */
    protected int icon(String id) {
        return org.robolectric.Shadows.shadowOf(((android.widget.ImageView) phone.find(id)).getDrawable())
                .getCreatedFromResId();
    }

    /** {@link #home()}, then a password login with the seed account from the Mine tab. */
    protected Phone loggedIn() {
        home().tap("我的");
        phone.type("#et_account", PHONE).type("#et_password", PASSWORD).tap("#cbAgree").tap("#tv_login");
        assertEquals("MainActivity", phone.top().getClass().getSimpleName());
        return phone;
    }
}
