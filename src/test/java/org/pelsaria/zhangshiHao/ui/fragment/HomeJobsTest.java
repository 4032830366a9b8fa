/*
 * Exercises the Home tab on the simulated phone: the recommended feed's tab row, notice, ad and
 * row types scrolled to the end footer; the hot strip, banner and notice opening articles;
 * sub-channel cells opening a list, a link or the portal; channel management changing the tab
 * order; and the Column tab's sub-columns. Assertions read Phone.screen(), where each visible view
 * is one line with a two-space indent, its #id or "-", and its text.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

/** The Home tab's channel lists, opening items, sub-channels, channel management, the Column tab. */
public class HomeJobsTest extends AppTest {

    private String top() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void eachChannelShowsItsHeaderAndRowsByTypeToTheEnd() {
        home();
        // Captured once on the first screen, then extended by each swipe below, so rows that
        // scroll out of view still count.
        String seen = phone.screen();
        assertTrue(seen, seen.contains("- 漳州市召开2024年经济工作会议")); // the notice flips to its second item
        assertTrue(phone.waitFor(() -> phone.shows("广告｜漳州文旅推介"), 5000));
        // (?s) lets .* cross line breaks: the tabs must appear in this order, with the add button
        // after them and the section heading later.
        assertTrue(seen, seen.matches("(?s).*推荐.*本地.*政要.*直播.*#iv_add.*热点精选.*"));
        // At most eight swipes, ending early once the end footer shows.
        for (int i = 0; i < 8 && !phone.shows("没有更多了"); i++) {
            seen += phone.swipe("up", null).screen();
        }
        for (String row : new String[] {"#tv_lable_pic 图集", "#tv_title 视频｜花博会开幕", "#tv_state 直播中",
                "#tv_lable_special 专题", "#tv_tittle 教育｜新学期开学第一课", "没有更多了"}) {
            assertTrue(row + "\n" + seen, seen.contains(row));
        }
        // Fails when the special label's line is directly followed by a photo-set label, that is,
        // a special item also drawn as a photo set.
        assertFalse("a special row is no photo set\n" + seen, seen.contains("#tv_lable_special 专题\n  #tv_lable_pic 图集"));
        phone.tap("本地"); // banner, notice, hot strip and the sub-channel grid
        assertTrue(phone.screen(), phone.shows("#marqueeView") && phone.shows("本地热点") && phone.shows("漳州通"));
        phone.tap("政要");
        assertTrue(phone.screen(), phone.shows("张明"));
    }

    @Test
    public void theHotStripBannerAndNoticeOpenTheirArticles() {
        home().swipe("left", "#rvHot").tap("九龙江畔春色美"); // the hot strip, moved on by a finger
        assertEquals(phone.screen(), "NewsDetailActivity", top());
        // With that sum, 88 = 86 + 1 + inc_views only holds when the server's inc_views is 1 here.
        phone.back().tap("#tv_tittle"); // the first row: its "相关推荐" show the hot item's views, 86 + 1 + inc_views
        assertTrue(phone.screen(), phone.screen().contains("#tv_tittle 九龙江畔春色美\n  #tv_time 2024-06-03\n  #tv_num 88"));
        phone.back().tap("本地");
        // Read before the tap so the opened page can be checked for the same caption.
        String caption = ((TextView) phone.find("#tv_content")).getText().toString();
        phone.tap("#viewPager");
        assertTrue(phone.screen(), top().equals("NewsDetailActivity") && phone.screen().contains("(web) " + caption));
        phone.back().tap("漳州港迎来首艘万吨级货轮"); // the scrolling notice
        assertTrue(phone.screen(), phone.screen().contains("(web) 漳州港迎来首艘万吨级货轮"));
    }

    @Test
    public void subChannelCellsOpenTheirListLinkOrPortal() {
        home().tap("本地").tap("教育");
        assertEquals(phone.screen(), "NewsActivity", top());
        assertTrue(phone.screen(), phone.shows("教育｜新学期开学第一课"));
        phone.back().tap("文旅推介");
        assertTrue(phone.screen(), phone.screen().contains("(web) 漳州文旅推介"));
        phone.back().tap("漳州通");
        assertTrue(phone.screen(), phone.screen().contains("(web) 漳州通 漳州通门户（替身页面）"));
    }

    @Test
    public void channelsMovedAndReorderedBecomeTheHomeTabs() {
        home().tap("#iv_add").tap("专栏").tap("财经").tap("文旅"); // from "more channels" to mine
        phone.tap("文旅").drag("财经", "专栏"); // back to "more"; then reorder
        phone.drag("财经", "政要"); // onto the fixed top row: the drag ends, nothing moves
        phone.back();
        String tabs = phone.screen();
        // The fixed four stay first, the moved channels follow in their dragged order, and 文旅,
        // sent back to "more", is gone.
        assertTrue(tabs, tabs.contains("- 推荐\n  - 本地\n  - 政要\n  - 直播\n  - 财经\n  - 专栏\n  #iv_add"));
        phone.tap("财经");
        assertTrue(phone.screen(), phone.shows("财经｜一季度外贸数据发布"));
    }

    @Test
    public void theColumnTabShowsItsSubColumnsAndArticles() {
        home().tap("专栏");
        assertTrue(phone.screen(), phone.shows("漳州评论") && phone.shows("闽南文化") && phone.shows("评论｜让城市更有温度"));
        phone.tap("闽南文化");
        assertEquals(phone.screen(), "NewsActivity", top());
        assertTrue(phone.screen(), phone.shows("闽南文化｜木偶戏的传承") && !phone.shows("评论｜让城市更有温度"));
    }
}
