/*
 * Checks an article's social actions against the scripted server. Comments are posted with a
 * banned word refused, listed on top, liked and unliked, and replied to and opened as a thread.
 * Comments are also posted under a video. The article's like and collect icons are toggled and
 * checked against the server's counts and My collections, and a header share is recorded in My
 * shares.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.pelsaria.zhangshiHao.R;

/** Comments and replies, likes, collects and shares of an article. */
public class CommentJobsTest extends AppTest {
    private static final String ARTICLE = "漳州市召开2024年经济工作会议";

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void commentsArePostedRepliedLikedAndOpenedAsAThread() {
        // Replying while logged out opens login first; after login the reply bar is tapped again.
        home().tap(ARTICLE).tap("#rl_reply");
        assertEquals("LoginActivity", phone.top().getClass().getSimpleName());
        phone.type("#et_account", PHONE).type("#et_password", PASSWORD).tap("#cbAgree").tap("#tv_login");
        phone.tap("#rl_reply").type("#et_search", "赌博好").tap("#tv_send");
        // One second lets both toasts arrive: the banned-word refusal and the article's failure
        // message.
        List<String> notes = phone.idle(1000).notes(); // the refusal, then the article's own error
        assertTrue(notes.toString(), notes.contains("toast: 内容包含敏感词“赌博”，请修改后再提交") && notes.contains("toast: 评论失败"));
        phone.type("#et_search", "说得对").tap("#tv_send");
        scrollTo("写得很好，点赞！");
        // The first #tv_content found is the newest comment, shown on top.
        assertEquals("说得对", text("#tv_content")); // on top
        phone.tap("#rl_like");
        // Each tap toggles the like: the icon turns red and the count goes 0, then 1, then back to
        // 0.
        assertEquals(R.mipmap.icon_samllgood_red, icon("#iv_like"));
        assertEquals("1", text("#tv_like_num"));
        phone.tap("#rl_like");
        assertEquals("0", text("#tv_like_num"));
        phone.tap("写得很好，点赞！").type("#et_search", "同意楼上").tap("#tv_send");
        scrollTo("查看更多回复");
        // A reply is shown as "author @ target：text", and the thread's more count rises to 2.
        assertTrue(phone.screen(), phone.shows("漳州网友 @ 拍客小王：同意楼上") && text("#tv_more_num").equals("2"));
        phone.tap("查看更多回复");
        assertEquals("NewsReplyActivity", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.screen().contains("谢谢支持") && phone.screen().contains("同意楼上"));
    }

    @Test
    public void aCommentPostedUnderAVideoTopsItsCommentsTab() {
        loggedIn();
        scrollTo("视频｜花博会开幕").tap("视频｜花博会开幕").tap("评论");
        phone.tap("#rl_reply").type("#et_search", "好看").tap("#tv_send");
        assertEquals("好看", text("#tv_content"));
    }

    @Test
    public void theLikeIconTogglesTheArticlesLike() {
        loggedIn().tap(ARTICLE).tap("#iv_like");
        assertEquals(R.mipmap.icon_likes_click, icon("#iv_like"));
        // Reopening reloads the article, so 4 is the like count as the server now holds it, and
        // unliking brings it to 3.
        phone.back().tap(ARTICLE); // as the server now holds it
        assertEquals("4", text("#tv_like_num"));
        phone.tap("#iv_like");
        assertEquals(R.mipmap.icon_like, icon("#iv_like"));
        assertEquals("3", text("#tv_like_num"));
    }

    @Test
    public void aCollectedArticleIsListedOpenedAndRemovedInMyCollections() {
        loggedIn().tap(ARTICLE).tap("#iv_collect");
        assertEquals(R.mipmap.icon_save_click, icon("#iv_collect"));
        phone.back().tap("我的").tap("我的收藏");
        assertTrue(phone.screen(), phone.shows(ARTICLE));
        phone.tap(ARTICLE);
        assertEquals(R.mipmap.icon_save_click, icon("#iv_collect"));
        // A long tap and confirm removes the article from My collections.
        phone.back().longTap(ARTICLE).tap("确定");
        assertFalse(phone.screen(), phone.shows(ARTICLE));
    }

    @Test
    public void aShareFromTheHeaderIsRecordedInMyShares() {
        loggedIn().tap(ARTICLE).tap("更多").tap("#iv_wx");
        assertTrue(phone.notes().contains("toast: 分享成功"));
        phone.back().tap("我的").tap("我的分享");
        assertTrue(phone.screen(), phone.shows(ARTICLE));
    }
}
