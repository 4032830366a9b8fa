/*
 * Exercises the Mine tab's screens with the seed account: comments, history, likes, shares, posts
 * filtered by date and messages with their unread badge. Settings are covered too: font size,
 * cache, push and wifi switches, info pages and sharing. Cache size is turned from its shown text
 * into bytes so a clear can be compared. The chosen font size is finally checked in an article's
 * web view.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.Calendar;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.pelsaria.zhangshiHao.R;

/** The Mine tab's screens and Settings, logged in with the seed account. */
public class MineJobsTest extends AppTest {
    private static final String ARTICLE = "漳州市召开2024年经济工作会议";

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** A size as the settings screen shows it ("4.78KB") in bytes. */
    private static double bytes(String size) {
        // The number is the text minus its unit, and the unit's first letter is looked up in
        // "BKMG" as a power of 1024: "4.78KB" gives 4.78 × 1024 = 4894.72, and "512B" gives 512 ×
        // 1 = 512.
        return Double.parseDouble(size.replaceAll("[KMG]?B$", "")) * Math.pow(1024, "BKMG".indexOf(size.replaceAll("[\\d.]", "").charAt(0)));
    }

    @Test
    public void myCommentsOpenTheCommentedArticleAndDeleteAfterConfirming() {
        loggedIn().tap("我的").tap("我的评论");
        assertFalse(phone.screen(), phone.shows("查看更多回复"));
        phone.tap("谢谢支持");
        assertTrue(phone.screen(), phone.screen().startsWith("== NewsDetailActivity") && phone.screen().contains(ARTICLE));
        // A long tap opens the delete confirmation; the other comment must stay listed.
        phone.back().longTap("花博会太美了").tap("确认");
        assertTrue(phone.screen(), phone.notes().contains("toast: 删除成功") && !phone.shows("花博会太美了") && phone.shows("谢谢支持"));
    }

    @Test
    public void historyListsTheArticlesReadAndClears() {
        loggedIn().tap(ARTICLE).back().tap("我的").tap("浏览历史");
        assertTrue(phone.screen(), phone.shows(ARTICLE));
        phone.tap("清空").tap("确认");
        assertTrue(phone.screen(), !phone.shows(ARTICLE) && phone.shows("暂无数据"));
    }

    @Test
    public void myLikesListTheLikedArticle() {
        loggedIn().tap("我的").tap("我的点赞");
        assertTrue(phone.screen(), phone.shows("暂无数据"));
        phone.back().tap("首页").tap(ARTICLE).tap("#iv_like").back().tap("我的").tap("我的点赞");
        assertTrue(phone.screen(), phone.shows(ARTICLE));
    }

    @Test
    public void mySharesListTheSharedArticle() {
        loggedIn().tap(ARTICLE).tap("微信").back().tap("我的").tap("我的分享");
        assertTrue(phone.screen(), phone.shows(ARTICLE));
    }

    @Test
    public void myPostsAreFilteredByTheTwoDates() {
        loggedIn().tap("我的").tap("我的投稿").tap("#et_startTime");
        // Steps the year wheel down one year per tap, from last year to 2023.
        for (int year = Calendar.getInstance().get(Calendar.YEAR) - 1; year >= 2023; year--) {
            phone.tap(String.valueOf(year)); // the year above the current one: the post is of 2024-06-03
        }
        phone.tap("确定").tap("#et_endTime").tap("确定").tap("查询");
        // The count label "(1)" and the title show the range now holds the 2024 post.
        assertTrue(phone.screen(), text("#et_startTime").startsWith("2023-") && phone.shows("(1)") && phone.find("花博会现场实拍") != null);
        // Confirming the start picker again gives a range without the post, so the count is "(0)".
        phone.tap("#et_startTime").tap("确定").tap("查询");
        assertTrue(phone.screen(), phone.shows("(0)") && phone.find("花博会现场实拍") == null);
    }

    @Test
    public void myMessagesListTheNoticesAndClearTheBadge() {
        loggedIn().tap("我的");
        // A message arriving while on the Mine tab lights the unread badge; opening the messages
        // list clears it.
        phone.message("{\"news_type\":\"系统\"}");
        assertTrue(phone.screen(), phone.shows("#iv_unread"));
        phone.tap("我的消息");
        assertTrue(phone.screen(), phone.shows("您的投稿已通过审核。") && phone.shows("欢迎使用本新闻客户端。"));
        phone.back();
        assertFalse(phone.screen(), phone.shows("#iv_unread"));
    }

    @Test
    public void settingsShowTheVersionAndKeepTheChosenOptions() {
        loggedIn().tap("我的").tap("设置");
        assertEquals("V1.0", text("#tv_version"));
        phone.tap("字体大小").tap("大").back();
        assertEquals("大", text("#tv_textsize"));
        double cache = bytes(text("#tv_size"));
        // The 2500 ms idle lets the cache clearing finish before push is switched off.
        phone.tap("清除缓存").idle(2500).tap("#setting_slideSwitch_push");
        assertTrue(JPushInterface.isPushStopped(phone.top()) && !(Boolean) SPUtils.get(phone.top(), "isPush", true));
        // With push stopped, a push opens nothing and Settings stays on top.
        phone.push("{\"news_type\":\"文章\",\"news_id\":\"101\",\"adurl\":\"\"}");
        assertTrue(phone.notes().toString(), phone.top() instanceof SettingActivity);
        phone.tap("#setting_slideSwitch_push").tap("#setting_slideSwitch_wifi");
        assertTrue(!JPushInterface.isPushStopped(phone.top()) && (Boolean) SPUtils.get(phone.top(), "isPush", false)
                && (Boolean) SPUtils.get(phone.top(), "iswifi", false));
        for (String[] page : new String[][]{{"关于我们", "本新闻客户端提供"}, {"《用户服务协议》", "请您在注册、登录前仔细阅读本协议"}, {"《隐私政策》", "我们重视您的个人信息保护"}}) {
            phone.tap(page[0]);
            assertTrue(phone.screen(), phone.screen().contains(page[1]));
            phone.back();
        }
        phone.tap("分享给好友").tap("微信");
        assertTrue(phone.notes().contains("toast: 分享成功"));
        phone.back().tap("设置");
        // The cache shown after clearing must be smaller in bytes than before.
        assertTrue(phone.screen(), bytes(text("#tv_size")) < cache);
        phone.back().tap("首页").tap(ARTICLE);
        // The "大" font size setting is applied as WebSettings.TextSize.LARGER in the article's web
        // view.
        assertEquals(WebSettings.TextSize.LARGER, ((WebView) phone.top().findViewById(R.id.webView)).getSettings().getTextSize());
    }
}
