/*
 * Shows a refreshable list of news rows drawn by NewVideoListAdapter, under a header that holds an
 * image carousel and a scrolling notice strip. loadDataForNet requests one page. Its onNext passes
 * page 1 to returnAdData, which rebuilds the header, and passes every page's list to returnData.
 * adViewpagerUtil and marqueeView are created by returnAdData and also used by onStart and onStop,
 * which start and stop the carousel loop and the marquee flipping. Inline video playback is
 * released when its row detaches while playing, and again in onPause. A tap on a header entry
 * opens its link in WebActivity, or else a detail screen chosen from the entry's fields.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.content.Intent;
import android.graphics.Point;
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

public class LiveFragment extends BaseRefreshFragment {


    /**
     * Carousel container: initHeadView sets its height to half the screen width, and returnAdData
     * hides it when the response has no carousel entries.
     */
    private RelativeLayout rlBanner;
    /**
     * Notice strip: visible only when the first page has both carousel entries and scroll entries.
     */
    private LinearLayout llNotice;
    private LinearLayout llSecond;
    LinearLayout llDots;
    private TextView tvContent;
    ViewPager viewPager;
    private View headView;
    /**
     * Null until a first page with carousel entries arrives, and replaced on each later page-1
     * load; the lifecycle methods act on it only once it is set.
     */
    private AdViewpagerUtil adViewpagerUtil;
    /**
     * Titles shown by the marquee; cleared before each refill so a refresh replaces them instead
     * of appending duplicates.
     */
    private ArrayList<String> adData;
    /**
     * Looked up only when scroll entries exist, so it stays null otherwise and onStart and onStop
     * skip it.
     */
    private MarqueeView marqueeView;

    @Override
    protected void init() {
        // adData must exist before any response arrives, because returnAdData clears it; the
        // header is also inflated and attached here so responses only need to fill it.
        adData = new ArrayList<>();
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        // Rows are rendered by NewVideoListAdapter over the datas list.
        commonAdapter = new NewVideoListAdapter(getActivity(), datas);
    }

    @Override
    protected void initListener() {
        // Attaching a row needs no action; detaching one may stop the video inside it so it does
        // not keep playing off-screen.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Acts only when the player manager holds a listener, which is cast to
                // JCVideoPlayer to read its state.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // The detached row is treated as a ViewGroup, and playback is touched only if
                    // the active player is a direct child of that row, so detaching other rows
                    // leaves it alone.
                    if (((ViewGroup) view).indexOfChild(jcVideoPlayer) != -1) {
                        // 2: playing
                        if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            // Only a playing player is released; a player in any other state
                            // inside a detached row is left as it is.
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // Fetches page startPage with 10 items per page; the results come back through this
        // subscriber.
        Api.getInstance(getActivity()).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading tip is stopped on failure as well as on success, so it never stays
                // up after a response.
                stopLoading(loadedTip);
                LogUtils.loge("视频" + e.toString());
                showErrorTip();
            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                stopLoading(loadedTip);
                // A null response only stops the loader, and returnData is not called.
                if (newsInfo != null) {
                    if (startPage == 1) {
                        //预加载banner
                        returnAdData(newsInfo);
                    }
                    // Every page goes to returnData, but only page 1 rebuilds the header, so
                    // loading later pages does not reset the carousel.
                    returnData(newsInfo.getList());
                }
            }
        }, "12", "", startPage, 10);
    }

    private void initHeadView() {
        // Inflated with no parent, so the banner's layout params are set in code below.
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_banner_head_view, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        Point point = DensityUtil.getScreenMetrics(getActivity());
        // The banner height is half the screen width, giving a 2:1 shape: a 1080-pixel-wide screen
        // gets a 540-pixel banner.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, point.x / 2);
        rlBanner.setLayoutParams(ps);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llSecond = (LinearLayout) headView.findViewById(R.id.ll_second);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // On the call from init, adViewpagerUtil is still null, so the header is added to the list
        // here. Once a carousel exists, the header is not added again.
        if (adViewpagerUtil == null) {
            rvContent.addHeaderView(headView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bound here and unbound in onDestroyView, so the binding lasts exactly as long as the
        // view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Carousel and marquee resume only if a first page has built them; onStop pauses the same
        // two while the fragment is not visible.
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
        // All inline videos are released whenever the fragment pauses, so none keeps playing
        // behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 预加载banner
     *
     * @param newsInfo
     */

    private void returnAdData(final NewsInfo newsInfo) {
        // With no carousel entries, both the banner and the notice strip are hidden and showEmpty
        // is set; otherwise showEmpty is cleared.
        if (newsInfo.getHdp().size() > 0) {
            showEmpty = false;
            // Both arrays are sized to the full carousel list. An entry with no thumbnails leaves
            // null at its index in both arrays, so each position still matches the list the click
            // handler reads.
            String[] imageUrlArr = new String[newsInfo.getHdp().size()];
            String[] adTitleArr = new String[newsInfo.getHdp().size()];
            for (int i = 0; i < newsInfo.getHdp().size(); i++) {
                if (newsInfo.getHdp().get(i).getThumbs().size() > 0) {
                    imageUrlArr[i] = newsInfo.getHdp().get(i).getThumbs().get(0);
                    adTitleArr[i] = newsInfo.getHdp().get(i).getTitle();
                }
            }

            rlBanner.setVisibility(View.VISIBLE);
            // The previous util's loop is stopped before the util is replaced, so two instances do
            // not cycle the same ViewPager.
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil = new AdViewpagerUtil(getActivity(), viewPager, llDots, imageUrlArr, tvContent, adTitleArr);
            // Clicks read newsInfo from this response, so position indexes the same carousel list
            // that the arrays were built from.
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String imageUrl) {

                    // A non-empty link takes priority and opens WebActivity with the link as "url"
                    // and the entry title as "title".
                    if (!TextUtils.isEmpty(newsInfo.getHdp().get(position).getLink())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", newsInfo.getHdp().get(position).getLink());
                        intent.putExtra("title", newsInfo.getHdp().get(position).getTitle());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    } else {


                        // Entries whose is_special field equals the marker string open
                        // SpecialActivity, but only when they have a thumbnail; without one the
                        // tap does nothing.
                        if ("是".equals(newsInfo.getHdp().get(position).getIs_special())) {
                            if (newsInfo.getHdp().get(position).getThumbs().size() > 0) {
                                SpecialActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getSpecial_id(), newsInfo.getHdp().get(position).getTitle(), newsInfo.getHdp().get(position).getThumbs().get(0), newsInfo.getHdp().get(position).getShareurl(), newsInfo.getHdp().get(position).getId());
                            }
                        } else {
                            //判断不同的是类型执行跳转
                            if ("图集".equals(newsInfo.getHdp().get(position).getType())) {
                                // The type string picks the target: the photo, video, audio or
                                // live detail screen. AudioContentActivity is passed two zero
                                // arguments along with the id and title.
                                NewsPhotoDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());

                            } else if ("视频".equals(newsInfo.getHdp().get(position).getType())) {
                                VideoDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());

                            } else if ("音频".equals(newsInfo.getHdp().get(position).getType())) {
                                AudioContentActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId(), 0, 0, newsInfo.getHdp().get(position).getTitle());

                            } else if ("直播".equals(newsInfo.getHdp().get(position).getType())) {
                                LiveDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());

                            } else {
                                // Any type not matched above, including a null one, falls through
                                // to NewsDetailActivity, because equals on a literal returns false
                                // for null.
                                NewsDetailActivity.startAction(getActivity(), newsInfo.getHdp().get(position).getId());

                            }
                        }
                    }
                }
            });

            //没广告就隐藏
            if (newsInfo.getScroll().size() > 0) {
                // This branch sits inside the carousel check, so scroll entries alone never show
                // the notice strip.
                llNotice.setVisibility(View.VISIBLE);
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                // Cleared so that a page-1 reload replaces the titles instead of appending to
                // them.
                adData.clear();
                for (int i = 0; i < newsInfo.getScroll().size(); i++) {
                    adData.add(newsInfo.getScroll().get(i).getTitle());
                }
                if (marqueeView != null) {
                    // Any earlier flipping is stopped before the new title list is loaded and
                    // flipping starts again.
                    marqueeView.stopFlipping();
                }
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                // Marquee taps use the same routing as carousel taps, but index into the scroll
                // entries.
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        if (!TextUtils.isEmpty(newsInfo.getScroll().get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", newsInfo.getScroll().get(position).getLink());
                            intent.putExtra("title", newsInfo.getScroll().get(position).getTitle());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        } else {


                            if ("是".equals(newsInfo.getScroll().get(position).getIs_special())) {
                                if (newsInfo.getScroll().get(position).getThumbs().size() > 0) {
                                    SpecialActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getSpecial_id(), newsInfo.getScroll().get(position).getTitle(), newsInfo.getScroll().get(position).getThumbs().get(0), newsInfo.getScroll().get(position).getShareurl(), newsInfo.getScroll().get(position).getId());
                                }
                            } else {

                                //判断不同的是类型执行跳转
                                if ("图集".equals(newsInfo.getScroll().get(position).getType())) {
                                    NewsPhotoDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());

                                } else if ("视频".equals(newsInfo.getScroll().get(position).getType())) {
                                    VideoDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());

                                } else if ("音频".equals(newsInfo.getScroll().get(position).getType())) {
                                    AudioContentActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId(), 0, 0, newsInfo.getScroll().get(position).getTitle());

                                } else if ("直播".equals(newsInfo.getScroll().get(position).getType())) {
                                    LiveDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());

                                } else {
                                    NewsDetailActivity.startAction(getActivity(), newsInfo.getScroll().get(position).getId());

                                }
                            }
                        }
                    }
                });
            } else {
                llNotice.setVisibility(View.GONE);
            }
        } else {
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
            showEmpty = true;

        }
    }
}
