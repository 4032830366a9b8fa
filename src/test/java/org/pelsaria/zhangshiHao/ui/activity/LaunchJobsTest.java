/*
 * Covers launch flows on a booted phone. These are the privacy dialog with its two web pages,
 * guide pages and the splash ad of a second launch, and the update download that is checked and
 * handed to the installer. Pushes open the screen of their news type. offerUpdate rewrites the
 * server's version answer so a test can point the download at a chosen file.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.robolectric.RuntimeEnvironment;

import standin.device.Phone;

/** First launch, splash and guide, update, push notifications. */
public class LaunchJobsTest extends AppTest {

    private String top() {
        // Null when the app has closed and no activity is on top.
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    /** The server offers version 1.1.0 as this file of its files/ folder. */
    private void offerUpdate(String file) {
        // Version code 2 with force false, so the dialog offers a decline; downurl points at the
        // server's files/ folder.
        server.answer("api/version/check", "{\"code\":2000,\"msg\":\"\",\"data\":{\"version\":{\"version\":\"2\","
                + "\"version_name\":\"1.1.0\",\"file_size\":\"2KB\",\"info\":\"\",\"force\":false,"
                + "\"downurl\":\"" + server.getBaseUrl() + "files/" + file + "\"}}}");
    }

    @Test
    public void privacyTermsAreReadRefusedThenAgreed() {
        phone = Phone.boot(server).launch().tap("《服务协议》");
        assertTrue(phone.screen(), phone.screen().contains("(web) 用户服务协议"));
        phone.back().tap("《隐私政策》");
        assertTrue(phone.screen(), phone.screen().contains("(web) 隐私政策"));
        phone.back().tap("不同意");
        // Refusing closes the app, so no activity is left on top.
        assertNull("the app is closed", top());
        phone = Phone.boot(server).launch().tap("同意");
        assertEquals(phone.screen(), "GuideActivity", top());
    }

    @Test
    public void guidePagesFromTheAdsThenTheSplashAdOnTheNextLaunch() {
        phone = Phone.boot(server).launch().tap("同意").tap("立即体验");
        // Tapping the enter label on the first guide page leaves the guide showing.
        assertEquals("only the last of the two guide pages enters", "GuideActivity", top());
        phone.swipe("left", null).tap("立即体验").tap("暂不升级");
        assertTrue(phone.screen(), phone.shows("热点精选"));
        phone = phone.back().back().reopen(); // leaves the app, then opens it again
        // The splash countdown is read while it runs, so any value from 1 to 4 before skip passes.
        assertTrue(phone.screen(), ((android.widget.TextView) phone.find("#tvAdPass")).getText().toString().matches("[1-4] 跳过"));
        // Five seconds exceeds the countdown, so the splash ad moves on by itself.
        phone.idle(5000).tap("暂不升级"); // the countdown runs out
        assertTrue(phone.screen(), phone.shows("热点精选"));
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        phone = Phone.boot(server).launch().tap("同意").swipe("left", null).tap("立即体验");
        // Waits up to 5 seconds for the dialog built from the server's own version answer, which
        // differs from offerUpdate's empty info.
        assertTrue(phone.screen(), phone.waitFor(() -> phone.shows("检查到可升级版本：1.1.0\n大小：2KB\n本次更新内容：\n1. 新增拍客频道\n2. 修复已知问题"), 5000));
        phone.tap("立即升级").idle(2000);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zhangshiHao.apk");
        // The saved package must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/update-2.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // The installer is reached through a VIEW intent on a content URI of the app's own
        // authority.
        String installer = "act=android.intent.action.VIEW dat=content://org.pelsaria.zhangshiHao/";
        assertTrue(phone.notes().toString().contains(installer));
        // Settings finds the package already downloaded and hands it to the installer again.
        phone.tap("我的").tap("#commonTitle_iv_setting").tap("#rl_update").idle(2000).tap("立即升级").idle(2000);
        assertTrue("Settings offers the cached version too", phone.notes().toString().contains(installer));
    }

    @Test
    public void aPackageSignedByAnotherKeyIsRefused() {
        offerUpdate("foreign-2.apk");
        phone = Phone.boot(server).launch().tap("同意").swipe("left", null).tap("立即体验").tap("立即升级").idle(2000);
        String notes = phone.notes().toString();
        // A package signed by another key ends in the download error toast and no VIEW intent.
        assertTrue(notes, notes.contains("toast: 文件下载出错，请重新下载") && !notes.contains("VIEW"));
    }

    @Test
    public void aFailedDownloadEndsItsProgressNotification() {
        offerUpdate("missing-2.apk");
        phone = Phone.boot(server).launch().tap("同意").swipe("left", null).tap("立即体验").tap("立即升级").idle(3000);
        assertTrue(phone.notes().contains("toast: 下载地址无效：404"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // After the 404, no progress notification is left behind.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aTappedPushOpensItsScreen() {
        home();
        // Each row gives the news type, its id and the screen the push is expected to open.
        String[][] pushes = {{"文章", "101", "NewsDetailActivity"}, {"图集", "104", "NewsPhotoDetailActivity"},
                {"视频", "105", "VideoDetailActivity"}, {"音频", "107", "AudioContentActivity"}};
        for (String[] p : pushes) {
            phone.push("{\"news_type\":\"" + p[0] + "\",\"news_id\":\"" + p[1] + "\",\"adurl\":\"\"}");
            assertEquals(p[0], p[2], top());
        }
        // An empty news_id with an adurl opens that address as a web page.
        phone.push("{\"news_type\":\"文章\",\"news_id\":\"\",\"adurl\":\"" + server.getBaseUrl() + "api/page?id=6\"}");
        assertTrue(phone.screen(), phone.screen().contains("(web) 漳州文旅推介"));
        // A system push while logged out opens login first; after logging in, the message text
        // shows.
        phone.push("{\"news_type\":\"系统\",\"news_id\":\"\",\"adurl\":\"\"}");
        assertEquals("logged out: Login first", "LoginActivity", top());
        phone.type("#et_account", PHONE).type("#et_password", PASSWORD).tap("#cbAgree").tap("#tv_login");
        assertTrue(phone.screen(), phone.shows("欢迎使用本新闻客户端。"));
    }

    @Test
    public void aSpecialTopicOpenedByPushSharesItsArticle() {
        // A push flagged is_special with special_id opens the topic rather than article 108.
        loggedIn().push("{\"news_type\":\"文章\",\"news_id\":\"108\",\"adurl\":\"\",\"is_special\":\"是\",\"special_id\":\"1\",\"shareurl\":\"\"}");
        assertTrue(phone.screen(), phone.shows("乡村振兴在漳州"));
        phone.tap("#commonTitle_iv_setting").tap("微信").back().tap("我的").tap("我的分享");
        assertTrue(phone.screen(), phone.shows("专题｜乡村振兴在漳州"));
    }
}
