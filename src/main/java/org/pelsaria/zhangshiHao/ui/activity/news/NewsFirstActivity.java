/*
 * Shows a refreshable news list for one category, built on BaseRefreshActivity, with a header
 * above the rows. The header holds an image banner carousel, a scrolling notice marquee and a
 * four-column grid of subcategories. init reads the category from the "info" extra and builds the
 * header. loadDataForNet requests the category's list page by page, ten items each, and on page 1
 * also rebuilds the banner and marquee from the same response. The carousel and marquee stop in
 * onStop and resume in onRestart. A playing video is released when its row leaves the window or
 * when the screen pauses.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.LogUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.NewsSecondAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;
import org.pelsaria.zhangshiHao.widget.MarqueeView;

import rx.Subscriber;

/**
 * Description:新闻第一个分类的界面
 */
@Deprecated
public class NewsFirstActivity extends BaseRefreshActivity {
    ViewPager viewPager;
    LinearLayout llDots;
    private AdViewpagerUtil adViewpagerUtil;
    private TextView tvContent;
    /**
     * This is the category passed in by startAction. Its id keys every list request and its
     * children fill the subcategory grid. It must be set before initHeadView and loadDataForNet,
     * which both dereference it.
     */
    private NewsChannelInfo.CategoryListEntity info;

    private LinearLayout llNotice;
    private MarqueeView marqueeView;
    /**
     * Holds the marquee titles; it is cleared and refilled each time page 1 arrives with notice
     * items.
     */
    private ArrayList<String> adData;
    private View headView;
    private RelativeLayout rlBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        showEmpty = false;
        adData = new ArrayList<>();
        // This expects a CategoryListEntity under "info", which startAction supplies. A missing
        // extra makes the next line throw.
        info = (NewsChannelInfo.CategoryListEntity) getIntent().getSerializableExtra("info");
        commonTitleTvTittle.setText(info.getName());
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new NewListAdapter(this, datas);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Releases the video only when the detached row directly contains the current player
            // and that player is playing. Scrolling a playing video off screen stops it, while
            // other rows leave it alone.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                // 2: the player is currently playing
                if (videoPlayer != null &&
                        ((ViewGroup) view).indexOfChild(videoPlayer) != -1 &&
                        videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // The info.getId() in the trailing arguments refers to the category field. The NewsInfo
        // parameter also named info is in scope only inside onNext. The request is for page
        // startPage with 10 items.
        Api.getInstance(this).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("错误" + e.toString());
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(final NewsInfo info) {
                // The loader is hidden before the null check, so it also goes away when the
                // response is null.
                stopLoading(loadedTip);
                if (info != null) {
                    // Banner and notice data are taken only from the first page, and later pages
                    // only add list rows through returnData.
                    if (startPage == 1) {
                        returnAdData(info);
                    }
                    returnData(info.getList());
                }
            }
        }, info.getId(), "", startPage, 10);
    }


    /**
     * Slides the new screen in from the right. onBackPressed plays the reverse slide when leaving.
     */
    public static void startAction(Activity context,
                                   NewsChannelInfo.CategoryListEntity info,
                                   String title) {
        Intent intent = new Intent(context, NewsFirstActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("name", title);
        context.startActivity(intent);
        //开启动画
        context.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.view_banner_first_head_view, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);

        // The banner height is half the screen width. For example, a screen 1080 pixels wide gives
        // a banner 540 pixels high.
        int width = DensityUtil.getScreenMetrics(this).x;
        //根据屏幕宽度，显示2：1效果。
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 2);
        rlBanner.setLayoutParams(params);

        //头条新闻轮播
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);

        LinearLayout llList = (LinearLayout) headView.findViewById(R.id.ll_second);
        // The subcategory grid is shown only when the category has at least one child; a null or
        // empty list hides it.
        if (info.getChildren() != null) {
            if (info.getChildren().size() > 0) {
                llList.setVisibility(View.VISIBLE);
                RecyclerView secondRv = (RecyclerView) headView.findViewById(
                        R.id.rv_second);
                secondRv.setLayoutManager(new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL));
                NewsSecondAdapter secondAdapter = new NewsSecondAdapter(
                        this, R.layout.item_news_first);
                secondRv.setAdapter(secondAdapter);
                secondAdapter.replaceAll(info.getChildren());

            } else {
                llList.setVisibility(View.GONE);
            }

        } else {
            llList.setVisibility(View.GONE);
        }
        // The header sits above the list rows and is added once, when init runs.
        rvContent.addHeaderView(headView);
    }


    /**
     * viewpager停止自动轮播
     */
    @Override
    public void onStop() {
        super.onStop();
        // These fields stay null until a page-1 response with banner (and, for the marquee,
        // notice) items arrives, hence the null checks.
        if (adViewpagerUtil != null) {
            adViewpagerUtil.stopLoopViewPager();
        }
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    /**
     * viewpager恢复自动轮播
     */
    @Override
    public void onRestart() {
        // The loops resume in onRestart rather than onStart, so only a return from the stopped
        // state restarts them. The first start is left to returnAdData.
        super.onRestart();
        if (adViewpagerUtil != null) {
            adViewpagerUtil.startLoopViewPager();
        }
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing video is stopped whenever the screen loses the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, this activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // If MainActivity is not in the app's tracked activities, it is started before this screen
        // finishes, so going back lands on it.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        //结束动画
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * 获取轮播和公告
     */
    private void returnAdData(final NewsInfo info) {
        // num starts at 0, so this check means "at least one banner item". The loop then reuses
        // num as its index.
        int num = 0;
        if (info.getHdp().size() > num) {
            showEmpty = false;
            // Both arrays are sized to every banner item. An item without thumbnails leaves null
            // at its index in both arrays. For example, three items where item 1 has no thumbnails
            // give adImages {thumb0, null, thumb2}.
            String[] adImages = new String[info.getHdp().size()];
            final String[] adTexts = new String[info.getHdp().size()];
            for (num = 0; num < info.getHdp().size(); num++) {
                if (info.getHdp().get(num).getThumbs().size() > 0) {
                    adImages[num] = info.getHdp().get(num).getThumbs().get(0);
                    adTexts[num] = info.getHdp().get(num).getTitle();
                }
            }

            rlBanner.setVisibility(View.VISIBLE);
            // The previous carousel's loop is stopped before it is replaced, so a refresh does not
            // leave the old one running.
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil = new AdViewpagerUtil(NewsFirstActivity.this, viewPager, llDots,
                    adImages, tvContent, adTexts);
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, String imgurl) {
                    // Handles a clicked banner item. A non-empty link opens it in WebActivity.
                    // Otherwise the type string picks the photo-set, video, audio, live or, for
                    // any other type, article screen, each opened with the item id. When the link
                    // is empty, getType() must not be null.
                    if (!TextUtils.isEmpty(info.getHdp().get(pos).getLink())) {
                        Intent intent = new Intent(NewsFirstActivity.this,
                                WebActivity.class);
                        intent.putExtra("url", info.getHdp().get(pos).getLink());
                        intent.putExtra("title", info.getHdp().get(pos).getTitle());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slider_right_in,
                                R.anim.anim_slider_left_out);
                    } else if (info.getHdp().get(pos).getType().equals("图集")) {
                        NewsPhotoDetailActivity.startAction(NewsFirstActivity.this,
                                info.getHdp().get(pos).getId());
                    } else if (info.getHdp().get(pos).getType().equals("视频")) {
                        VideoDetailActivity.startAction(NewsFirstActivity.this,
                                info.getHdp().get(pos).getId());
                    } else if (info.getHdp().get(pos).getType().equals("音频")) {
                        AudioContentActivity.startAction(NewsFirstActivity.this,
                                info.getHdp().get(pos).getId(), 0, 0,
                                info.getHdp().get(pos).getTitle());
                    } else if (info.getHdp().get(pos).getType().equals("直播")) {
                        LiveDetailActivity.startAction(NewsFirstActivity.this,
                                info.getHdp().get(pos).getId());
                    } else {
                        NewsDetailActivity.startAction(NewsFirstActivity.this,
                                info.getHdp().get(pos).getId());
                    }
                }
            });

            // The notice bar is set up only inside the banner branch. With no banner items it is
            // hidden even when notice items exist.
            if (info.getScroll().size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                adData.clear();
                for (int i = 0; i < info.getScroll().size(); i++) {
                    adData.add(info.getScroll().get(i).getTitle());
                }
                // marqueeView was just assigned from the header. Stopping it first halts any
                // flipping left over from an earlier page-1 load before the new list is installed.
                if (marqueeView != null) {
                    marqueeView.stopFlipping();
                }
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();

                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        // This uses the same dispatch as the banner, with the marquee position
                        // indexing into the notice list.
                        if (!TextUtils.isEmpty(info.getScroll().get(position).getLink())) {
                            Intent intent = new Intent(NewsFirstActivity.this,
                                    WebActivity.class);
                            intent.putExtra("url", info.getScroll().get(position).getLink());
                            intent.putExtra("title", info.getScroll().get(position).getTitle());
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        } else if (info.getScroll().get(position).getType().equals("图集")) {
                            NewsPhotoDetailActivity.startAction(NewsFirstActivity.this,
                                    info.getScroll().get(position).getId());
                        } else if (info.getScroll().get(position).getType().equals("视频")) {
                            VideoDetailActivity.startAction(NewsFirstActivity.this,
                                    info.getScroll().get(position).getId());
                        } else if (info.getScroll().get(position).getType().equals("音频")) {
                            AudioContentActivity.startAction(NewsFirstActivity.this,
                                    info.getScroll().get(position).getId(), 0, 0,
                                    info.getScroll().get(position).getTitle());
                        } else if (info.getScroll().get(position).getType().equals("直播")) {
                            LiveDetailActivity.startAction(NewsFirstActivity.this,
                                    info.getScroll().get(position).getId());
                        } else {
                            NewsDetailActivity.startAction(NewsFirstActivity.this,
                                    info.getScroll().get(position).getId());
                        }
                    }
                });

            } else {
                // With banner items but no notice items, only the notice bar is hidden and the
                // banner stays visible.
                llNotice.setVisibility(View.GONE);
            }


        } else {
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
        }

    }

}
