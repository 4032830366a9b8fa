package org.pelsaria.zhangshiHao.widget;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

/** Paging of the base list screens (BaseNewsFragment, BaseRefreshActivity): refresh, load more, the end, errors. */
public class PagingTest extends AppTest {

    @Test
    public void refreshReplacesLoadMoreAppendsAndAnEmptyPageEnds() {
        home().tap("#tv_tittle").back(); // opening the first article counts a view on the server
        assertTrue(phone.screen(), phone.screen().contains("#tv_num 120"));
        phone.swipe("down", null); // pull to refresh: page 1 again, in place of the rows shown
        assertTrue(phone.screen(), phone.screen().contains("#tv_num 121") && !phone.screen().contains("#tv_num 120"));
        scrollTo("没有更多了"); // page 2 (the last four items), then an empty page 3
        assertTrue(phone.screen(), phone.shows("教育｜新学期开学第一课"));
        phone.swipe("down", null); // back up: page 1's rows are still there, above page 2's
        assertTrue(phone.screen(), phone.shows("广告｜漳州文旅推介"));
    }

    @Test
    public void aFailedPageShowsTheErrorTipOrFooterAndRetries() throws Exception {
        home();
        int port = server.getPort();
        server.stop();
        scrollTo("加载失败"); // load more fails: the footer says so and the rows stay
        phone.tap("直播"); // a first page fails: the error tip
        assertTrue(phone.screen(), phone.shows("加载失败，点击重试"));
        phone.tap("推荐");
        scrollTo("专题｜乡村振兴在漳州").tap("专题｜乡村振兴在漳州"); // the same in a list screen
        assertTrue(phone.screen(), phone.shows("加载失败，点击重试"));
        server.start(port);
        phone.tap("加载失败，点击重试");
        assertTrue(phone.screen(), phone.shows("漳州港迎来首艘万吨级货轮"));
        phone.back().tap("直播").tap("加载失败，点击重试");
        assertTrue(phone.screen(), phone.shows("回看｜花博会开幕式"));
    }
}
