/*
 * Shows a refreshable list of videos under a header that holds an image carousel and a scrolling
 * notice line. init builds the header once and attaches it to the list. loadDataForNet fetches one
 * page at a time. On the first page, returnAdData rebuilds the header from the response before the
 * items go to the base class through returnData. Lifecycle callbacks pause and resume the carousel
 * and notice animations and release video playback, and the list also releases a playing video
 * when the row holding it scrolls away.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.LogUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SpecialActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.ui.adapter.NewVideoListAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshFragment;
import org.pelsaria.zhangshiHao.widget.MarqueeView;

import rx.Subscriber;

public class VideoFeatureFragment extends BaseRefreshFragment {
    /**
     * Dot indicators and pager for the carousel. Both are looked up once in initHeadView and later
     * handed to each new AdViewpagerUtil.
     */
    LinearLayout llDots;
    ViewPager viewPager;
    private RelativeLayout rlBanner;
    private LinearLayout llNotice;
    private LinearLayout llSecond;
    private TextView tvContent;
    /**
     * Titles for the notice line. The same list is reused and cleared before each refill, so a
     * refresh replaces the old titles instead of appending to them.
     */
    private ArrayList<String> adData;
    private MarqueeView marqueeView;
    /**
     * Stays null until the first response with carousel items. After that it is replaced on each
     * first-page load, and the old instance's loop is stopped first.
     */
    private AdViewpagerUtil adViewpagerUtil;
    /**
     * Inflated once and kept so returnAdData can look up the marquee inside it later.
     */
    private View headView;

    @Override
    protected void init() {
        // Must exist before any response arrives, because returnAdData clears it rather than
        // creating it.
        adData = new ArrayList<>();
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        // commonAdapter and datas belong to the base class. The adapter renders whatever
        // returnData puts into that list.
        commonAdapter = new NewVideoListAdapter(getActivity(), datas);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window, a playing video is released only if the registered
                // player is a direct child of that row. indexOfChild does not search deeper, so a
                // player nested further down is not matched. The cast assumes every row view is a
                // ViewGroup.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer player = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    if (((ViewGroup)view).indexOfChild(player) != -1) {
                        if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // Requests page startPage with 10 items per page. The "11" and empty-string arguments are
        // passed to the API unchanged.
        Api.getInstance(getActivity()).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading tip is cleared on failure as well as on success, so it never stays
                // up after a request ends.
                stopLoading(loadedTip);
                LogUtils.loge("视频" + e.toString());
                showErrorTip();
            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                stopLoading(loadedTip);
                if (newsInfo != null) {
                    // Only the first page rebuilds the header. Loading later pages therefore never
                    // resets the carousel or the notice line.
                    if (startPage == 1) {
                        returnAdData(newsInfo);
                    }
                    returnData(newsInfo.getList());
                }
            }
        }, "11", "", startPage, 10);
    }

    private void initHeadView() {
        // Inflated with no parent, so the root's XML layout params are not applied here. The
        // banner height is set explicitly below instead.
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_banner_head_view, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        int screenWidth = DensityUtil.getScreenMetrics(getActivity()).x;
        // Keeps the banner at a 2:1 ratio: a screen 1080 px wide gives a banner 540 px tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2);
        rlBanner.setLayoutParams(params);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llSecond = (LinearLayout) headView.findViewById(R.id.ll_second);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // On the first call adViewpagerUtil is still null, because only returnAdData creates it,
        // so the header is attached to the list here.
        if (adViewpagerUtil == null)
            rvContent.addHeaderView(headView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds views into this fragment. Those bindings are released again in onDestroyView.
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
        // Resumes the carousel loop and the notice flipping when the fragment becomes visible
        // again. Either may still be null if no data has arrived yet.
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
        // Stops both animations while the fragment is not visible.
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
        // Stops any video playback as soon as the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void returnAdData(final NewsInfo newsInfo) {
        // A non-empty carousel list shows the banner and clears showEmpty. An empty one hides both
        // the banner and the notice line and sets showEmpty, so the header is then effectively
        // blank.
        if (newsInfo.getHdp().size() > 0) {
            showEmpty = false;
            // Both arrays have one slot per carousel entry. An entry with no thumbnail leaves null
            // at its index in both arrays, which keeps the indices aligned with getHdp() for the
            // click handler.
            String[] adUrls = new String[newsInfo.getHdp().size()];
            String[] adDescs = new String[newsInfo.getHdp().size()];
            for (int i = 0; i < newsInfo.getHdp().size(); i++) {
                if (newsInfo.getHdp().get(i).getThumbs().size() > 0) {
                    adUrls[i] = newsInfo.getHdp().get(i).getThumbs().get(0);
                    adDescs[i] = newsInfo.getHdp().get(i).getTitle();
                }
            }
            rlBanner.setVisibility(View.VISIBLE);
            // Stops the previous carousel's loop before replacing it, so the old instance does not
            // keep advancing the shared pager.
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil = new AdViewpagerUtil(getActivity(), viewPager, llDots, adUrls, tvContent, adDescs);
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int postion, String currentText) {
                    // The click position indexes directly into the captured response's carousel
                    // list. Routing goes in this order: a non-empty link opens WebActivity;
                    // otherwise the special flag opens SpecialActivity, but only when a thumbnail
                    // exists, and does nothing otherwise; otherwise each type string maps to its
                    // detail screen; anything unmatched opens NewsDetailActivity.
                    if (!TextUtils.isEmpty(newsInfo.getHdp().get(postion).getLink())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", newsInfo.getHdp().get(postion).getLink());
                        intent.putExtra("title", newsInfo.getHdp().get(postion).getTitle());
                        getActivity().startActivity(intent);
                        // Uses a slide-in-from-right transition for the web page.
                        getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    } else if ("是".equals(newsInfo.getHdp().get(postion).getIs_special())) {
                        if (newsInfo.getHdp().get(postion).getThumbs().size() > 0) {
                            SpecialActivity.startAction(getActivity(), newsInfo.getHdp().get(postion).getSpecial_id(), newsInfo.getHdp().get(postion).getTitle(), newsInfo.getHdp().get(postion).getThumbs().get(0), newsInfo.getHdp().get(postion).getShareurl(), newsInfo.getHdp().get(postion).getId());
                        }
                    } else if ("图集".equals(newsInfo.getHdp().get(postion).getType())) {
                        NewsPhotoDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(postion).getId());
                    } else if ("视频".equals(newsInfo.getHdp().get(postion).getType())) {
                        VideoDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(postion).getId());
                    } else if ("音频".equals(newsInfo.getHdp().get(postion).getType())) {
                        AudioContentActivity.startAction(getActivity(), newsInfo.getHdp().get(postion).getId(), 0, 0,newsInfo.getHdp().get(postion).getTitle());
                    } else if ("直播".equals(newsInfo.getHdp().get(postion).getType())) {
                        LiveDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(postion).getId());
                    } else {
                        NewsDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(postion).getId());
                    }
                }
            });
            // The notice line is handled only inside the banner branch, so it can appear only
            // while carousel items exist.
            if (newsInfo.getScroll().size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                // Looked up again from the stored header on every rebuild. Before the first
                // response the field is null, which is why onStart and onStop check it.
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                adData.clear();
                for (int i = 0; i < newsInfo.getScroll().size(); i++) {
                    adData.add(newsInfo.getScroll().get(i).getTitle());
                }
                if (marqueeView != null) {
                    // Stops the current flipping before loading the new title list, then restarts
                    // it with the new titles.
                    marqueeView.stopFlipping();
                }
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        // Uses the same routing order as the carousel, but indexes the captured
                        // response's scroll list instead.
                        if (!TextUtils.isEmpty(newsInfo.getScroll().get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", newsInfo.getScroll().get(position).getLink());
                            intent.putExtra("title", newsInfo.getScroll().get(position).getTitle());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        } else if ("是".equals(newsInfo.getScroll().get(position).getIs_special())) {
                            if (newsInfo.getScroll().get(position).getThumbs().size() > 0) {
                                SpecialActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getSpecial_id(), newsInfo.getScroll().get(position).getTitle(), newsInfo.getScroll().get(position).getThumbs().get(0), newsInfo.getScroll().get(position).getShareurl(), newsInfo.getScroll().get(position).getId());
                            }
                        } else if ("图集".equals(newsInfo.getScroll().get(position).getType())) {
                            NewsPhotoDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                        } else if ("视频".equals(newsInfo.getScroll().get(position).getType())) {
                            VideoDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                        } else if ("音频".equals(newsInfo.getScroll().get(position).getType())) {
                            AudioContentActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId(), 0, 0,newsInfo.getScroll().get(position).getTitle());
                        } else if ("直播".equals(newsInfo.getScroll().get(position).getType())) {
                            LiveDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                        } else {
                            NewsDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());
                        }
                    }
                });
            } else {
                // Scroll list is empty while carousel items exist: the banner stays visible and
                // only the notice line is hidden.
                llNotice.setVisibility(View.GONE);
            }
        } else {
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
            showEmpty = true;
        }
    }
}
