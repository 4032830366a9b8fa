package org.pelsaria.zhangshiHao.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.robolectric.RuntimeEnvironment;

/** The list rules: the rows each channel's template picks, and where a tap on a row goes. */
public class ListRoutingTest extends AppTest {

    /** "My channels" as an earlier run saved them (Home puts the fixed ones first). */
    private static void myChannels(String... ids) {
        ArrayList<NewsChannelInfo.CategoryListEntity> mine = new ArrayList<>();
        for (String id : ids) {
            NewsChannelInfo.CategoryListEntity channel = new NewsChannelInfo.CategoryListEntity();
            channel.setId(id);
            mine.add(channel);
        }
        SPUtils.saveObject(RuntimeEnvironment.getApplication(), "CHANNEL_MINE", mine);
    }

    /** Where this view sits on the screen. */
    private int[] at(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }

    /** How far right of its title the thumbnail of a row sits. */
    private int thumbRightOfTitle(String title) {
        View row = phone.find(title);
        while (row.getId() != R.id.rl_item) {
            row = (View) row.getParent();
        }
        return at(row.findViewById(R.id.iv_photo))[0] - at(phone.find(title))[0];
    }

    @Test
    public void eachTemplateAndTheLiveChannelShowTheirOwnRows() {
        myChannels("21", "22", "23", "66");
        home().tap("文旅"); // 小红书: cards two by two
        assertEquals(phone.screen(), at(phone.find("九龙江畔春色美"))[1], at(phone.find("图集｜古城夜景"))[1]);
        phone.tap("生活"); // 右缩略图: even a big-image item gets the thumbnail on the right
        assertTrue(phone.screen(), thumbRightOfTitle("漳州港迎来首艘万吨级货轮") > 0);
        phone.tap("财经"); // 左缩略图
        assertTrue(phone.screen(), thumbRightOfTitle("财经｜一季度外贸数据发布") < 0);
        phone.tap("拍客"); // 朋友圈: posts with their comments
        assertTrue(phone.screen(), phone.shows("拍客小王 回复 漳州网友: 谢谢"));
        phone.tap("直播"); // channel 12: live rows without the news list's live badge
        assertTrue(phone.screen(), phone.shows("#tv_title") && !phone.shows("#tv_state"));
    }

    @Test
    public void aRowOpensByItsLinkChannelSpecialOrType() {
        myChannels("66");
        home().swipe("up", null); // past the banner and notice, which show some of these titles too
        String[][] routes = {{"图集｜古城夜景", "NewsPhotoDetailActivity"}, {"视频｜花博会开幕", "VideoDetailActivity"},
                {"直播｜市民议事厅", "LiveDetailActivity"}, {"音频｜闽南语新闻播报", "AudioContentActivity"},
                {"专题｜乡村振兴在漳州", "SpecialActivity"}, {"广告｜漳州文旅推介", "WebActivity"},
                {"评论｜让城市更有温度", "NewsDetailActivity"}};
        for (String[] route : routes) {
            scrollTo(route[0]).tap(route[0]);
            assertEquals(phone.screen(), route[1], phone.top().getClass().getSimpleName());
            phone.back();
        }
        phone.tap("直播").tap("直播｜漳州新闻联播"); // the live channel opens only links
        assertTrue(phone.screen(), phone.screen().contains("(web) 直播｜漳州新闻联播"));
        phone.back().tap("拍客").tap("今天的九龙江真美！"); // a post of channel 66
        assertEquals(phone.screen(), "PaikeDetailsActivity", phone.top().getClass().getSimpleName());
    }
}
