/*
 * Checks media screens against the scripted server. Video and live items are checked for their
 * player URL, intro page and comments, and the live timer must tick. Audio must play and pause on
 * its page while its list row's icon follows. Also covered are a special topic's header and
 * articles, search with hot words, suggestions, paging and history, and web pages with their
 * titles. watch and showsPage gather the repeated assertions.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.service.AudioPlayer;

/** Video, live, audio, special topic, search, web pages. */
public class MediaJobsTest extends AppTest {

    /** Opens a list item on its screen: the player holds the item's url, then the intro and comments tabs. */
    private void watch(String title, String screen, String intro, String comment) {
        home();
        scrollTo(title).tap(title);
        assertEquals(screen, phone.top().getClass().getSimpleName());
        // The player must hold the server's files/video.mp4 for both video and live items.
        assertEquals(server.getBaseUrl() + "files/video.mp4", ((JCVideoPlayer) phone.top().findViewById(R.id.videoplayer)).url);
        assertTrue(phone.screen(), phone.screen().contains("#webview (web) " + title) && phone.screen().contains(intro));
        assertTrue(phone.screen(), phone.tap("评论").shows(comment));
    }

    @Test
    public void aVideoPlaysItsUrlWithIntroAndComments() {
        watch("视频｜花博会开幕", "VideoDetailActivity", "第二十届花博会今日开幕。", "花博会太美了");
        WebView intro = phone.top().findViewById(R.id.webview);
        phone.back(); // the intro's page goes with the screen
        // Leaving the screen must destroy the intro's WebView.
        assertTrue(shadowOf(intro).wasDestroyCalled());
    }

    @Test
    public void aLiveItemPlaysItsStreamWithIntroAndComments() {
        watch("直播｜市民议事厅", "LiveDetailActivity", "市民议事厅正在直播。", "暂无数据");
        TextView timer = (TextView) phone.find("#chronometer"); // ticks with the clock while shown
        String shown = timer.getText().toString();
        // After a one-second idle the timer text must change within two more seconds and read as
        // HH:MM:SS.
        assertTrue(shown, phone.idle(1000).waitFor(() -> !timer.getText().toString().equals(shown), 2000)
                && timer.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    private static boolean playing(ImageView voice) { // the row's voice icon: a GIF while its audio plays
        Drawable icon = voice.getDrawable();
        // Glide may still hold a crossfade TransitionDrawable, whose layer 1 is the loaded image,
        // so that layer is checked for a GIF.
        return (icon instanceof TransitionDrawable ? ((TransitionDrawable) icon).getDrawable(1) : icon) instanceof GifDrawable;
    }

    @Test
    public void anAudioItemPlaysAndPausesOnItsPageAndItsRowShowsIt() {
        home();
        ImageView voice = (ImageView) scrollTo("音频｜闽南语新闻播报").find("#iv_voice");
        phone.tap("音频｜闽南语新闻播报");
        assertTrue(phone.screen(), phone.shows("音频｜闽南语新闻播报") && phone.shows("00:20"));
        phone.tap("#iv_pause");
        assertEquals(R.mipmap.icon_pause, icon("#iv_pause"));
        assertEquals(server.getBaseUrl() + "files/audio.wav", AudioPlayer.getInstance().getEntity().source);
        // The player may have moved from started to playing already, so either state passes.
        int state = AudioPlayer.getInstance().getEntity().curState; // started, or already reporting its position
        assertTrue(state == AudioPlayer.STATESTART || state == AudioPlayer.STATEPLAYING);
        phone.back();
        // Back on the list, the row's icon must turn into a GIF while the audio plays.
        assertTrue(phone.waitFor(() -> playing(voice), 5000));
        phone.settle();
        // Child 2 of the icon's parent is the count view; a visible rect shows the row was not
        // collapsed.
        View count = ((ViewGroup) voice.getParent()).getChildAt(2); // its #tv_num
        assertTrue("the row keeps its height", count.getGlobalVisibleRect(new Rect()));
        phone.tap("音频｜闽南语新闻播报").tap("#iv_pause");
        assertEquals(R.mipmap.icon_play, icon("#iv_pause"));
        assertEquals(AudioPlayer.STATEPAUSE, AudioPlayer.getInstance().getEntity().curState);
        phone.back();
        assertTrue(phone.waitFor(() -> !playing(voice), 5000));
    }

    @Test
    public void openingAVideoPausesThePlayingAudio() {
        home();
        scrollTo("音频｜闽南语新闻播报").tap("音频｜闽南语新闻播报").tap("#iv_pause").back();
        // Opening the video from search results must pause the audio started above.
        phone.tap("搜索").type("#et_search", "花博会").tap("视频｜花博会开幕").tap("#tv_title"); // the result
        assertEquals(AudioPlayer.STATEPAUSE, AudioPlayer.getInstance().getEntity().curState);
    }

    @Test
    public void aSpecialTopicShowsItsHeaderTitleAndArticles() {
        home();
        scrollTo("专题｜乡村振兴在漳州").tap("专题｜乡村振兴在漳州");
        // Waits up to 5 seconds until the placeholder default1_2 is replaced by the topic's
        // picture.
        assertTrue(phone.waitFor(() -> icon("#iv_photo") != R.drawable.default1_2, 5000)); // the topic's picture came
        assertEquals("乡村振兴在漳州", title());
        assertTrue(phone.screen(), phone.shows("漳州市召开2024年经济工作会议") && phone.shows("九龙江畔春色美")
                && phone.shows("漳州港迎来首艘万吨级货轮"));
    }

    @Test
    public void searchShowsHotWordsSuggestionsResultsAndHistory() {
        // Enter on an empty box toasts and leaves the hot words, such as 花博会, showing.
        home().tap("搜索").enter("#et_search");
        assertTrue(phone.notes().contains("toast: 请输入有效的关键词"));
        assertTrue(phone.screen(), phone.shows("花博会"));
        // The full-width bar appears in many titles, so suggestions list the audio item.
        phone.type("#et_search", "｜");
        assertTrue(phone.screen(), phone.shows("音频｜闽南语新闻播报"));
        phone.enter("#et_search"); // the keyboard's search key
        assertTrue(phone.screen(), phone.shows("直播｜漳州新闻联播"));
        // Scrolling to this title loads the second page of results.
        scrollTo("教育｜新学期开学第一课"); // on the second page
        phone.tap("#iv_cancel");
        assertTrue(phone.screen(), phone.shows("搜索历史") && phone.shows("｜"));
        // Clearing history removes the term and leaves the hot words.
        phone.tap("#iv_clear");
        assertTrue(phone.screen(), !phone.shows("｜") && phone.shows("花博会"));
    }

    @Test
    public void aLinkTheAgreementAndAboutOpenTheirPageWithTheirTitle() {
        home();
        scrollTo("广告｜漳州文旅推介").tap("广告｜漳州文旅推介");
        showsPage("广告｜漳州文旅推介", "山海漳州");
        phone.back().tap("我的").tap("《用户服务协议》");
        showsPage("用户服务协议", "请您在注册、登录前仔细阅读本协议");
        phone.back().tap("#commonTitle_iv_setting").tap("关于我们");
        showsPage("关于我们", "本新闻客户端提供本地新闻");
    }

    private String title() {
        return ((TextView) phone.find("#commonTitle_tv_tittle")).getText().toString();
    }

    private void showsPage(String title, String text) {
        assertEquals("WebActivity", phone.top().getClass().getSimpleName());
        assertEquals(title, title());
        assertTrue(phone.screen(), phone.screen().contains(text));
    }
}
