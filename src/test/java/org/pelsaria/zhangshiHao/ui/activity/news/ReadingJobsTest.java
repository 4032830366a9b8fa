/*
 * Drives the reading flows on the simulated phone and server inherited from AppTest. The flows are
 * an article's web text, related list, text size, comments, picture pager and history; grey mode
 * hiding like buttons; a photo set swiped and saved; and the politicians pages. Each Phone step
 * settles before it returns. Most asserts pass phone.screen() as the message, so a failure prints
 * the whole screen dump.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.pelsaria.zhangshiHao.R;

/** Reading an article, a photo set, the politicians. */
public class ReadingJobsTest extends AppTest {

    /**
     * Simple name of the top activity; throws a NullPointerException once the app has no activity
     * left, since phone.top() is then null.
     */
    private String top() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void anArticleShowsItsPageLikesAndCommentsAndGoesToHistory() {
        // Stored before the app is opened; the WebView check below expects this setting as
        // TextSize.LARGER.
        pref("textsize", "big");
        loggedIn().tap("首页").tap("#tv_tittle");
        // The "(web) " prefix is how the screen dump prints a WebView's page text, so this matches
        // the rendered article rather than a native view.
        assertTrue(phone.screen(), phone.screen().contains("(web) 漳州市召开2024年经济工作会议 2024-06-03 06:33:20 会议总结"));
        assertTrue(phone.screen(), phone.shows("相关推荐") && phone.shows("九龙江畔春色美"));
        phone.tap("换一换"); // another set, never the open article
        assertTrue(phone.screen(), !phone.shows("九龙江畔春色美") && phone.shows("音频｜闽南语新闻播报"));
        WebView web = phone.top().findViewById(R.id.webView);
        assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
        scrollTo("写得很好，点赞！");
        // No native view shows "[img 2]", so the tap falls through to the page's own items in the
        // web engine.
        phone.back().tap("九龙江畔春色美").tap("[img 2]"); // the second of its three pictures
        assertTrue(phone.screen(), top().equals("BigImagePagerActivity") && phone.shows("2/3"));
        phone.back().back().tap("我的").tap("浏览历史");
        assertTrue(phone.screen(), phone.shows("漳州市召开2024年经济工作会议"));
    }

    @Test
    public void greyModeHidesTheLikeButtonsOfTheArticleAndThePaikeFeed() {
        // Registered before home() so the grey reply is already in place when the app asks for it.
        server.answer("api/grep", "{\"code\":2000,\"msg\":\"\",\"data\":{\"grey\":true}}");
        home().tap("#tv_tittle");
        assertTrue(phone.screen(), phone.shows("#iv_collect") && !phone.shows("#iv_like"));
        phone.back().tap("拍客");
        assertTrue(phone.screen(), phone.shows("拍客小王") && !phone.shows("#tv_zancount"));
    }

    @Test
    public void aPhotoSetSwipesWithCaptionsAndSavesAPhoto() throws Exception {
        home().swipe("up", null).tap("图集｜古城夜景");
        // shows() needs a view whose whole text equals the argument, so "/3" passes only when the
        // total sits in its own view, apart from the index.
        assertTrue(phone.screen(), phone.shows("古城牌坊灯光璀璨") && phone.shows("/3"));
        phone.swipe("left", "#image").longTap("#image").tap("确认");
        assertTrue(phone.screen(), phone.shows("香港路上游人如织") && phone.notes().contains("toast: 保存图片成功"));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zhangshiHao").listFiles();
        assertEquals(1, saved.length);
        // The one saved file must equal the server's pink.png byte for byte, the photo shown after
        // one swipe; a re-encoded image would fail.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/img/pink.png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void politiciansByPostThenProfileNewsAndResume() {
        home().tap("政要");
        assertTrue(phone.screen(), phone.shows("张明") && !phone.screen().contains("市四大班子")); // that post is left out
        phone.tap("市政府领导");
        assertTrue(phone.screen(), phone.shows("李华") && phone.shows("王强"));
        phone.tap("#iv_photo"); // the post's first person
        assertEquals(phone.screen(), "PoliticiansDeatilActivity", top());
        assertTrue(phone.screen(), phone.shows("漳州市人民政府") && phone.shows("九龙江畔春色美"));
        phone.tap("简介");
        assertTrue(phone.screen(), top().equals("PoliticianInfoActivity") && phone.shows("任漳州市市长"));
    }
}
