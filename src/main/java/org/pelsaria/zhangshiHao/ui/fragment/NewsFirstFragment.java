/*
 * Shows one news category as a list with a header built from the first page of results. init reads
 * the category from the arguments. Each load calls getRefreshData, which asks Api for a page of
 * ten items. Page 1 is kept in newsInfo, builds the header once and fills the banner carousel, the
 * scrolling notice and the child-category grid. Taps on banner or notice items open a web page, a
 * special page or a detail screen chosen by the item's type. Lifecycle callbacks start and stop
 * the carousel and notice and release video playback; most list and loading state comes from
 * inherited fields.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SearchActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SpecialActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.NewsSecondAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseNewsFirstFragment;
import org.pelsaria.zhangshiHao.widget.MarqueeView;

import rx.Subscriber;

/**
 * 新闻栏目
 *
 */
@Deprecated
public class NewsFirstFragment extends BaseNewsFirstFragment {
    private ImageView ivLogo;
    private RelativeLayout rlBanner;
    private LinearLayout llNotice, llSecond;
    private TextView tvContent;
    private MarqueeView marqueeView;
    /**
     * Carousel helper, rebuilt on every page-1 response; while it is null, initHeadView also
     * attaches the header to the list.
     */
    private AdViewpagerUtil adViewpagerUtil;
    /**
     * Titles buffer reused by the notice marquee; it is cleared before each refill, so repeated
     * refreshes don't pile up entries.
     */
    private ArrayList<String> adData;
    /**
     * Inflated once by initHeadView; a non-null value means the header views and the fields found
     * inside it are ready.
     */
    private View headView;
    ViewPager viewPager;
    LinearLayout llDots;
    /**
     * Screen width in pixels, set in initHeadView and used as the banner height; it stays 0 until
     * the first header is built.
     */
    private int width;
    private RecyclerView rvSecond;
    /**
     * Latest page-1 response, replaced on each refresh.
     */
    private NewsInfo newsInfo;
    /**
     * Category passed under the "info" argument; getRefreshData and initHeadView read its id and
     * children with no null check.
     */
    private NewsChannelInfo.CategoryListEntity categoryListEntity;

    @Override
    protected void init() {
        // With no arguments, categoryListEntity stays null.
        if (getArguments() != null) {
            categoryListEntity = (NewsChannelInfo.CategoryListEntity) getArguments().getSerializable("info");
        }
        // Starts false; returnAdData sets it to true only when there is neither a banner nor any
        // child category.
        showEmpty = false;
        adData = new ArrayList<>();
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment.startAction(getActivity(), SearchActivity.class);
            }
        });
    }

    @Override
    protected void initAdapter() {
        // The adapter is built over the inherited datas list that the list view shows.
        commonAdapter = new NewListAdapter(getActivity(), datas);
    }

    @Override
    protected void initListener() {
        //视频全屏，播放状态的处理
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // listener() returns the player that currently holds playback; the cast assumes it
                // is a JCVideoPlayer.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // indexOfChild gives -1 unless the player is a direct child of the detached
                    // row. Playback is released only when that row scrolls off while playing;
                    // detaching other rows leaves the video running.
                    int index = ((ViewGroup) view).indexOfChild(jcVideoPlayer);
                    // 2: playing
                    if (index != -1 && jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int yDistance = getScollYDistance();
                int alphaDis = width;
                if (newsInfo != null && newsInfo.getHdp().size() > 0) {
                    alphaDis = width;
                }

            }
        });
    }


    @Override
    protected void loadDataForNet() {
        // Every network load, first page or later, goes through getRefreshData, which reads
        // startPage to tell them apart.
        getRefreshData();
    }


    /**
     * RecyclerView移动距离
     */
    private int getScollYDistance() {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // All rows before the first visible one are taken to have its height, plus twice the gap
        // between width and that height. For example, with width 1080, itemHeight 300, position 3
        // and top -50, this gives 900 + 50 + 1560 = 2510. At positions 0 and 1 only the plain sum
        // counts: position 0 with top -30 gives 30.
        if (position > 1) {
            return position * itemHeight - firstVisiableChildView.getTop() + 2 * (width - itemHeight);
        } else {
            return position * itemHeight - firstVisiableChildView.getTop();
        }
    }

    private void getRefreshData() {
        // Requests page startPage with ten items for the category id; the second argument is sent
        // as an empty string.
        Api.getInstance(getActivity()).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onError(Throwable e) {
                // On failure the loading indicator stops and the error tip is shown; no data is
                // changed.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                stopLoading(loadedTip);
                if (null != newsInfo) {
                    // Only page 1 refreshes newsInfo and the header content; later pages only pass
                    // their list on to returnData.
                    if (startPage == 1) {
                        NewsFirstFragment.this.newsInfo = newsInfo;
                        if (headView == null) {
                            // The header must exist before returnAdData, which uses rlBanner,
                            // viewPager, llDots, tvContent, llNotice and headView.
                            initHeadView();
                        }
                         returnAdData(newsInfo);
                    }
                    returnData(newsInfo.getList());
                }
            }
        }, categoryListEntity.getId(), "", startPage, 10);
    }


    private void initHeadView() {
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_first_head_view, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        // Written here first, so width is only meaningful after the first page-1 response.
        width = DensityUtil.getScreenMetrics(getActivity()).x;
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // Setting the banner height to the screen width makes it square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        rlBanner.setLayoutParams(params);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llSecond = (LinearLayout) headView.findViewById(R.id.ll_second);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        rvSecond = (RecyclerView) headView.findViewById(R.id.rv_second);

        // If children is null, the grid gets no adapter and llSecond keeps its layout visibility.
        // Otherwise llSecond is hidden whether or not there are children.
        if (categoryListEntity.getChildren()!=null) {
            if (categoryListEntity.getChildren().size() > 0) {
                llSecond.setVisibility(View.GONE);
                // Child categories are shown in three columns, filled by replaceAll.
                rvSecond.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                NewsSecondAdapter adapter = new NewsSecondAdapter(getActivity(), R.layout.item_news_second);
                rvSecond.setAdapter(adapter);
                adapter.replaceAll(categoryListEntity.getChildren());
            } else {
                llSecond.setVisibility(View.GONE);
            }
        }
        // headView is inflated only once, and adViewpagerUtil is still null on that first call, so
        // the header is attached exactly once.
        if (adViewpagerUtil == null) {
            rvContent.addHeaderView(headView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both helpers stay null until the first page-1 response with banner items, so nothing
        // restarts before data has arrived.
        if (adViewpagerUtil != null) {
            adViewpagerUtil.startLoopViewPager();
        }
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adViewpagerUtil != null) {
            adViewpagerUtil.stopLoopViewPager();
        }
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every video, whichever row holds it.
        JCVideoPlayer.releaseAllVideos();
    }


    private void returnAdData(final NewsInfo newsInfo) {
        // With banner items, the list fills its parent with no top margin.
        if (newsInfo.getHdp().size() > 0) {
            showEmpty=false;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, 0, 0, 0);
            rvContent.setLayoutParams(params1);

            // The arrays are sized to the hdp list. Items without thumbs leave null at their
            // index, so each index still matches its hdp item for the click handler.
            String[] adUrl = new String[newsInfo.getHdp().size()];
            String[] title = new String[newsInfo.getHdp().size()];
            for (int i = 0; i < newsInfo.getHdp().size(); i++) {
                if (newsInfo.getHdp().get(i).getThumbs().size() > 0) {
                    adUrl[i] = newsInfo.getHdp().get(i).getThumbs().get(0);
                    title[i] = newsInfo.getHdp().get(i).getTitle();
                }
            }
            rlBanner.setVisibility(View.VISIBLE);
            // The old carousel's loop is stopped before it is replaced, so two loops never drive
            // the same ViewPager.
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            // default1_1 is the placeholder drawable passed to the carousel.
            adViewpagerUtil = new AdViewpagerUtil(getActivity(), viewPager, llDots, adUrl, tvContent, title, R.drawable.default1_1);
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String url) {
                    // Routing order: a non-empty link opens WebActivity with a slide animation.
                    // Otherwise, an is_special value of "是" opens SpecialActivity, and only when a
                    // thumb exists; if there is none, the tap does nothing. Any other item is
                    // routed by its type.
                    if (!TextUtils.isEmpty(newsInfo.getHdp().get(position).getLink())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", newsInfo.getHdp().get(position).getLink());
                        intent.putExtra("title", newsInfo.getHdp().get(position).getTitle());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    } else if (newsInfo.getHdp().get(position).getIs_special().equals("是")) {
                        if (newsInfo.getHdp().get(position).getThumbs().size() > 0) {
                            SpecialActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getSpecial_id(), newsInfo.getHdp().get(position).getTitle(), newsInfo.getHdp().get(position).getThumbs().get(0), newsInfo.getHdp().get(position).getShareurl(), newsInfo.getHdp().get(position).getId());
                        }
                    } else {
                        // The type is compared to fixed Chinese strings that map to the photo,
                        // video, audio and live screens. Any other type opens NewsDetailActivity.
                        // The audio screen also receives two zero arguments and the title.
                        if (newsInfo.getHdp().get(position).getType().equals("图集")) {
                            NewsPhotoDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());
                        } else if (newsInfo.getHdp().get(position).getType().equals("视频")) {
                            VideoDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());
                        } else if (newsInfo.getHdp().get(position).getType().equals("音频")) {
                            AudioContentActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId(), 0, 0, newsInfo.getHdp().get(position).getTitle());
                        } else if (newsInfo.getHdp().get(position).getType().equals("直播")) {
                            LiveDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());
                        } else {
                            NewsDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());
                        }
                    }
                }
            });


            // The notice is handled only in the branch with banner items, so scroll items are
            // never shown when hdp is empty.
            if (newsInfo.getScroll().size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                // The view is looked up again on each refresh, and any running flip is stopped
                // before the new list starts.
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                adData.clear();
                for (int i = 0; i < newsInfo.getScroll().size(); i++) {
                    adData.add(newsInfo.getScroll().get(i).getTitle());
                }
                if (marqueeView != null) {
                    marqueeView.stopFlipping();
                }
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                // Notice taps follow the same routing as banner taps, but read from the scroll
                // list by the marquee position.
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        if (!TextUtils.isEmpty(newsInfo.getScroll().get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", newsInfo.getScroll().get(position).getLink());
                            intent.putExtra("title", newsInfo.getScroll().get(position).getTitle());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        } else if (newsInfo.getScroll().get(position).getIs_special().equals("是")) {
                            if (newsInfo.getScroll().get(position).getThumbs().size() > 0) {
                                SpecialActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getSpecial_id(), newsInfo.getScroll().get(position).getTitle(), newsInfo.getScroll().get(position).getThumbs().get(0), newsInfo.getScroll().get(position).getShareurl(), newsInfo.getScroll().get(position).getId());
                            }
                        } else {
                            if (newsInfo.getScroll().get(position).getType().equals("图集")) {
                                NewsPhotoDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                            } else if (newsInfo.getScroll().get(position).getType().equals("视频")) {
                                VideoDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                            } else if (newsInfo.getScroll().get(position).getType().equals("音频")) {
                                AudioContentActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId(), 0, 0, newsInfo.getScroll().get(position).getTitle());
                            } else if (newsInfo.getScroll().get(position).getType().equals("直播")) {
                                LiveDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                            } else {
                                //普通新闻
                                NewsDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                            }
                        }
                    }
                });
            } else {
                // Without scroll items the notice row is hidden, but the last marquee is not
                // stopped here.
                llNotice.setVisibility(View.GONE);
            }
        } else {
            // Without banner items, both the banner and the notice are hidden, and the list's top
            // margin is 0 dp.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, DensityUtil.dip2px(getActivity(), 0), 0, 0);
            rvContent.setLayoutParams(params1);
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
            // Empty state is shown only when there are no banner items and the category's children
            // are null or empty.
            if (categoryListEntity.getChildren()!=null){
                if (categoryListEntity.getChildren().size() <= 0) {
                    showEmpty=true;
                }
            }else {
                showEmpty=true;
            }

        }
    }
}
