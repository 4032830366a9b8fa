/*
 * Shows video thumbnails in a two-column staggered grid under a header holding an auto-looping
 * image banner and a flipping notice line. loadDataForNet fetches a page; on the first page
 * returnAdData rebuilds the banner from the hdp list and the notice from the scroll list, and
 * every page's list is handed to returnData for the adapter built in initAdapter. onStart and
 * onStop resume and halt the banner loop and notice flipping, while onPause and item detachment
 * release video playback. Banner and notice clicks share one routing rule: a non-empty link opens
 * WebActivity, otherwise the special flag and then the type string pick a detail activity.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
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
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshFragment;
import org.pelsaria.zhangshiHao.widget.MarqueeView;

import rx.Subscriber;

/**
 * Description : 视频缩略图列表
 */
public class SmallVideoFragment extends BaseRefreshFragment {

    private LinearLayout llNotice;
    private RelativeLayout rlBanner;
    private LinearLayout llSecond;
    LinearLayout llDots;
    ViewPager viewPager;
    private TextView tvContent;

    private View headView;
    /**
     * Notice titles for the marquee, cleared and refilled on each first-page load so old titles
     * never pile up.
     */
    private ArrayList<String> adData;
    private MarqueeView marqueeView;

    /**
     * Null until the first page with banner entries arrives; its null state also decides whether
     * the header gets added in initHeadView.
     */
    private AdViewpagerUtil adViewpagerUtil;

    @Override
    protected void init() {
        adData = new ArrayList<>();
        // Two vertical columns; with the item size set in convert, each tile fills half the screen
        // width.
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // Must run after the layout manager is set, because it attaches the header view to
        // rvContent.
        initHeadView();
    }

    @Override
    protected void initAdapter() {

        // Binds one list entry per grid tile; the first thumbnail is the tile image and clicking
        // the whole tile opens the video detail by id.
        commonAdapter = new CommonRecycleViewAdapter<NewsInfo.ListEntity>(getActivity(), R.layout.item_small_video) {
            @Override
            public void convert(ViewHolderHelper helper, final NewsInfo.ListEntity info) {
                ImageView ivPhoto = helper.getView(R.id.iv_photo);

                //获取屏幕的宽、高
                Point p = DensityUtil.getScreenMetrics(getActivity());

                // Tile width is half the screen width and height is the full width, giving a 1:2
                // portrait tile; on a 1080-pixel-wide screen each image is 540 by 1080.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(p.x / 2, p.x);
                ivPhoto.setLayoutParams(params2);
                // An entry with no thumbnails gets the default drawable directly, avoiding get(0)
                // on an empty list.
                if (info.getThumbs().size()>0){
                    ImageLoaderUtils.display(getActivity(), ivPhoto, info.getThumbs().get(0), R.drawable.default2_1);
                } else {
                    ivPhoto.setImageResource(R.drawable.default2_1);
                }
                helper.setText(R.id.tv_lookNum, info.getViews())
                        .setText(R.id.tv_loveNum, info.getViews());

                // The click is bound on the tile root, not the image, so taps on the count labels
                // also open the video.
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoDetailActivity.startAction(getActivity(), info.getId());
                    }
                });
            }
        };
    }

    @Override
    protected void initListener() {

        // Stops playback when a tile scrolls off screen, so a video does not keep playing in a
        // recycled view.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // JCVideoPlayerManager.listener() is the currently active player, if any; without
                // one there is nothing to release.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // indexOfChild only finds the player when it is a direct child of the detached
                    // tile, so only that tile's own player triggers the release.
                    if (((ViewGroup) view).indexOfChild(videoPlayer) != -1) {
                        // Only a playing video is released; a paused or idle player in the
                        // detached tile is left as is.
                        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void loadDataForNet() {

        // Requests the page given by startPage; the category code, empty string and 10 are passed
        // through to the API unchanged.
        Api.getInstance(getActivity()).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading tip is hidden on both error and success, so the screen never stays
                // in the loading state after a reply.
                stopLoading(loadedTip);
                LogUtils.loge("视频" + e.toString());
                showErrorTip();
            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                stopLoading(loadedTip);
                if (newsInfo != null) {
                    // Banner and notice are rebuilt only for page 1, so loading more pages leaves
                    // the header as it is.
                    if (startPage == 1) {
                        returnAdData(newsInfo);
                    }
                    returnData(newsInfo.getList());
                }
            }
        }, "53", "" ,startPage, 10);
    }

    private void initHeadView() {
        // Inflated with a null parent, so the header's layout params are set in code below rather
        // than taken from a parent.
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_banner_head_view, null);

        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        //获取屏幕的宽、高
        Point p = DensityUtil.getScreenMetrics(getActivity());
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // Banner height is half the screen width; on a 1080-pixel-wide screen the banner is 540
        // pixels tall.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, p.x / 2);
        rlBanner.setLayoutParams(params2);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llSecond = (LinearLayout) headView.findViewById(R.id.ll_second);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // The header is added only while no banner helper exists, so it is attached before any
        // banner data has been shown.
        if (adViewpagerUtil == null) {
            rvContent.addHeaderView(headView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has created the view, since binding needs the inflated view
        // tree.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base teardown so bound views are dropped together with the destroyed
        // view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both helpers may still be null if no first page has loaded yet, hence the checks.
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
        // Halts the banner timer and notice flipping while the fragment is not visible, matching
        // the restart in onStart.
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
        // Any video playing from this list stops as soon as the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void returnAdData(final NewsInfo info) {

        // An empty banner list hides both banner and notice; the notice is only filled inside this
        // branch.
        if (info.getHdp().size() > 0) {
            String[] url = new String[info.getHdp().size()];
            String[] title = new String[info.getHdp().size()];
            for (int i = 0; i < info.getHdp().size(); i++) {
                // An entry without thumbnails leaves both its url and title slots null, while the
                // arrays keep one slot per entry so positions still line up with getHdp().
                if (info.getHdp().get(i).getThumbs().size() > 0) {
                    url[i] = info.getHdp().get(i).getThumbs().get(0);
                    title[i] = info.getHdp().get(i).getTitle();
                }
            }

            rlBanner.setVisibility(View.VISIBLE);
            // The previous helper's loop is halted before it is replaced, so two timers do not
            // drive the same ViewPager after a refresh.
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil = new AdViewpagerUtil(getActivity(), viewPager, llDots, url, tvContent, title);
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String title) {
                    // Routing order for a banner tap: a non-empty link wins and opens a web page
                    // with the link and title; only without a link are the special flag and type
                    // consulted.
                    if (!TextUtils.isEmpty(info.getHdp().get(position).getLink())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", info.getHdp().get(position).getLink());
                        intent.putExtra("title", info.getHdp().get(position).getTitle());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    } else {
                        // A special entry opens SpecialActivity only when it has a thumbnail,
                        // since the first thumbnail is passed on; with none the tap does nothing.
                        // Other entries are routed by exact match of the type string, falling back
                        // to the news detail page.
                        if (info.getHdp().get(position).getIs_special().equals("是")) {//专题
                            if (info.getHdp().get(position).getThumbs().size() > 0) {
                                SpecialActivity.startAction(getActivity(),
                                        info.getHdp().get(position).getSpecial_id(),
                                        info.getHdp().get(position).getTitle(),
                                        info.getHdp().get(position).getThumbs().get(0),
                                        info.getHdp().get(position).getShareurl(),
                                        info.getHdp().get(position).getId());
                            }
                        } else if (info.getHdp().get(position).getType().equals("图集")) {
                            NewsPhotoDetailActivity.startAction(getActivity(), info.getHdp().get(position).getId());
                        } else if (info.getHdp().get(position).getType().equals("视频")) {
                            VideoDetailActivity.startAction(getActivity(), info.getHdp().get(position).getId());
                        } else if (info.getHdp().get(position).getType().equals("音频")) {
                            AudioContentActivity.startAction(getActivity(), info.getHdp().get(position).getId(), 0, 0, info.getHdp().get(position).getTitle());
                        } else if (info.getHdp().get(position).getType().equals("直播")) {
                            LiveDetailActivity.startAction(getActivity(), info.getHdp().get(position).getId());
                        } else {
                            NewsDetailActivity.startAction(getActivity(), info.getHdp().get(position).getId());
                        }
                    }
                }
            });
            // The notice line is shown only when the scroll list is non-empty; otherwise it is
            // hidden.
            if (info.getScroll().size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                // Looked up here, on first use, rather than in initHeadView, so it stays null
                // until notice data exists and onStart skips it before then.
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                // Cleared first so a repeated page-1 load replaces, rather than appends to, the
                // earlier titles.
                adData.clear();
                for (int i = 0; i < info.getScroll().size(); i++) {
                    adData.add(info.getScroll().get(i).getTitle());
                }
                if (marqueeView != null) {
                    marqueeView.stopFlipping();
                }
                // The list is set before flipping starts, with bottom-in and top-out animations
                // for each change.
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView tv) {
                        // Same routing as the banner, applied to the tapped notice entry: link
                        // first, then special flag, then type.
                        if (!TextUtils.isEmpty(info.getScroll().get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", info.getScroll().get(position).getLink());
                            intent.putExtra("title", info.getScroll().get(position).getTitle());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        } else {
                            if (info.getScroll().get(position).getIs_special().equals("是")) {
                                if (info.getScroll().get(position).getThumbs().size() > 0) {
                                    SpecialActivity.startAction(getActivity(),
                                            info.getScroll().get(position).getSpecial_id(),
                                            info.getScroll().get(position).getTitle(),
                                            info.getScroll().get(position).getThumbs().get(0),
                                            info.getScroll().get(position).getShareurl(),
                                            info.getScroll().get(position).getId());
                                }
                            } else if (info.getScroll().get(position).getType().equals("图集")) {
                                NewsPhotoDetailActivity.startAction(getActivity(), info.getScroll().get(position).getId());
                            } else if (info.getScroll().get(position).getType().equals("视频")) {
                                VideoDetailActivity.startAction(getActivity(), info.getScroll().get(position).getId());
                            } else if (info.getScroll().get(position).getType().equals("音频")) {
                                AudioContentActivity.startAction(getActivity(), info.getScroll().get(position).getId(), 0, 0, info.getScroll().get(position).getTitle());
                            } else if (info.getScroll().get(position).getType().equals("直播")) {
                                LiveDetailActivity.startAction(getActivity(), info.getScroll().get(position).getId());
                            } else {
                                NewsDetailActivity.startAction(getActivity(), info.getScroll().get(position).getId());
                            }
                        }
                    }
                });
            } else {
                // A banner without notice entries hides just the notice line, leaving the banner
                // visible.
                llNotice.setVisibility(View.GONE);
            }
        } else {
            // With no banner entries the whole header content is hidden, though the header view
            // itself stays attached.
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
        }
    }

}
