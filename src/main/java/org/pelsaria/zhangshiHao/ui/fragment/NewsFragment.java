/*
 * Shows one news channel as a paged list under a header that holds an image/video banner, a
 * scrolling notice marquee, a grid of sub-channels and a horizontally auto-scrolling hot list.
 * init reads the channel from the arguments and builds the header, then loadDataForNet requests a
 * page and onNext passes the header data to returnAdData and setHotList before handing the list
 * items to returnData. The first-page reset of mIsAdSet decides when the header is rebuilt.
 * Lifecycle and visibility callbacks share adViewpagerUtil, marqueeView and mValueAnimator to
 * start or stop banner looping, marquee flipping and the hot-list scroll, and they release banner
 * videos.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerBanner;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pelsaria.zhangshiHao.GlideApp;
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
import org.pelsaria.zhangshiHao.ui.adapter.LiveListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.NewsHotListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.NewsSecondAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.PaikeListAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseNewsFragment;
import org.pelsaria.zhangshiHao.widget.MarqueeView;

import rx.Subscriber;

public class NewsFragment extends BaseNewsFragment {

    private static final String TAG = "NewsFragment";
    ViewPager viewPager;
    LinearLayout llDots;

    /**
     * Marquee titles, rebuilt from the scroll list each time returnAdData runs, so marquee
     * position N is scroll item N.
     */
    private ArrayList<String> adData;

    private RelativeLayout rlBanner;
    private View driver;
    private TextView tvContent;
    private RecyclerView rvSecond;
    private NewsChannelInfo.CategoryListEntity categoryListEntity;
    /**
     * Stays null until returnAdData first builds a banner; later builds replace it after stopping
     * the old loop. Most callbacks null-check it for that reason.
     */
    private AdViewpagerUtil adViewpagerUtil;
    private LinearLayout llNotice;
    private LinearLayout llSecond;
    private MarqueeView marqueeView;
    private View headView;
    private View mLlHots;
    private RecyclerView mRvHot;
    /**
     * True once a response has filled the banner, marquee and hot list for the current refresh;
     * loadDataForNet clears it when startPage is 1.
     */
    private boolean mIsAdSet;
    private TextView mTvHotTitle;
    private LinearLayout llZhAll;
    private LinearLayout llZhNews;
    private LinearLayout llZhVideo;
    private LinearLayout llZhReporter;
    /**
     * Read from the arguments in init; when true, the list's top margin is zeroed.
     */
    private boolean mIsShowInMainTab;
    /**
     * Drives the hot list's auto-scroll; null when the hot list has fewer than three items or is
     * hidden.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Cleared each time the banner is rebuilt.
     */
    private Map<Integer, View> bannerViews = new LinkedHashMap<>();

    public static NewsFragment newInstance(NewsChannelInfo.CategoryListEntity info) {
        return newInstance(info, false);
    }

    /**
     * The flag is stored as a serializable Boolean; init reads it back with getBoolean, which
     * returns false if the key is absent.
     */
    public static NewsFragment newInstance(NewsChannelInfo.CategoryListEntity info, boolean isShowInMainTab) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putSerializable("isShowInMainTab", isShowInMainTab);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryListEntity = (NewsChannelInfo.CategoryListEntity) bundle.getSerializable
                    ("info");
            mIsShowInMainTab = bundle.getBoolean("isShowInMainTab");
        }
        // showEmpty and the other unprefixed fields used here (llTop, rvContent, llSearch) are
        // inherited from BaseNewsFragment.
        showEmpty = false;
        adData = new ArrayList<>();
        llTop.setVisibility(View.GONE);
        if (mIsShowInMainTab) {
            // The existing layout params object is changed in place rather than replaced, so the
            // list's own params now carry a zero top margin.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup
                    .MarginLayoutParams) rvContent.getLayoutParams();
            marginLayoutParams.topMargin = 0;
        }
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction(getActivity(), SearchActivity.class);
            }
        });

        // Must run after the arguments are read, because initHeadView dereferences
        // categoryListEntity for its child icon state and children.
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        // The live adapter is chosen when the channel id equals "12"; every other channel gets an
        // adapter picked by the channel's tpl_state, bound to the shared datas list and rvContent.
        if (isLiveTab()) {
            commonAdapter = new LiveListAdapter(getActivity());
        } else {
            commonAdapter = NewListAdapter.createAdapter(getActivity(), categoryListEntity.getTpl_state(), datas, rvContent);
        }
    }

    @Override
    protected void initListener() {
        // Stops a playing video when its row scrolls out of the list, so no audio keeps playing
        // from a row that can't be seen.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer player = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // indexOfChild only finds the player if it is a direct child of the detached
                    // row; a player nested deeper, or one in another row, gives -1 and is left
                    // alone.
                    int i = ((ViewGroup) view).indexOfChild(player);
                    if (i != -1) {
                        // 2: playing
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
        // A refresh (page 1) clears the flag, so the next response repopulates the header; later
        // pages keep whatever the header already shows.
        if (startPage == 1) {
            mIsAdSet = false;
        }
        getRefreshData();
    }

    private void getRefreshData() {
        // The arguments after the subscriber are the channel id, an empty string, the current page
        // and a page size of 10.
        Api.getInstance(getActivity()).getNewsRefreshList(
                new Subscriber<NewsInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading(loadedTip);
                        showErrorTip();
                    }

                    @Override
                    public void onNext(NewsInfo newsInfo) {
                        stopLoading(loadedTip);

                        if (newsInfo != null) {
                            // Example: a refresh sets startPage to 1, so the first response fills
                            // the banner, marquee and hot list and sets mIsAdSet. A following
                            // response for page 2 skips them and only appends items.
                            if (startPage == 1 || !mIsAdSet) {
                                mIsAdSet = true;
                                // Rebuilds the banner from getHdp() and the marquee from
                                // getScroll().
                                returnAdData(newsInfo.getHdp(), newsInfo.getScroll());
                                // Passes getRmjx_header() as the section title and getRmjx() as
                                // the item list.
                                setHotList(newsInfo.getRmjx_header(), newsInfo.getRmjx());
                            }
                            // The list items are passed on every response, including pages where
                            // the header was skipped.
                            returnData(newsInfo.getList());
                        }
                    }
                }, categoryListEntity.getId(), "", startPage, 10);

    }

    private boolean isRecommendTab() {
        return categoryListEntity != null && "3".equals(categoryListEntity.getId());
    }

    private boolean isLiveTab() {
        return categoryListEntity != null && "12".equals(categoryListEntity.getId());
    }

    /**
     * 初始化顶部view
     */
    private void initHeadView() {
        // Inflated with no parent, so the header's root layout params come from the code below
        // rather than the XML.
        headView = getActivity().getLayoutInflater
                ().inflate(R.layout.view_banner_head_view, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        driver = headView.findViewById(R.id.view_head_line);
        // Banner height is half the screen width in pixels, using integer division. For example, a
        // 1080 px wide screen gives a 540 px tall banner.
        int screenWidth = DensityUtil.getScreenMetrics(getActivity()).x;
        //动态设置广告图片的高度为屏幕宽度的一半
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 2);
        rlBanner.setLayoutParams(params);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llSecond = (LinearLayout) headView.findViewById(R.id.ll_second);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        rvSecond = (RecyclerView) headView.findViewById(R.id.rv_second);
        // doubleRow is true only when the channel's child icon state equals the literal compared
        // here. It then selects a 2-column grid with the big-image item layout and 6 dp side
        // padding. Otherwise the grid uses 4 columns, the small item layout and no padding.
        boolean doubleRow = "双列".equals(categoryListEntity.getChild_icon_state());
        if (doubleRow) {
            int leftRightPadding = DisplayUtil.dip2px(getContext(), 6);
            rvSecond.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        } else {
            rvSecond.setPadding(0, 0, 0, 0);
        }
        rvSecond.setLayoutManager(new GridLayoutManager(getActivity(), doubleRow ? 2 : 4));
        NewsSecondAdapter newsSecondAdapter = new NewsSecondAdapter(getActivity(), doubleRow ? R.layout.item_news_second_big_image : R.layout.item_news_second);
        newsSecondAdapter.setDoubleRow(doubleRow);
        rvSecond.setAdapter(newsSecondAdapter);
        // When the children list is null, the sub-channel row keeps the visibility set in the
        // layout.
        if (categoryListEntity.getChildren() != null) {
            if (categoryListEntity.getChildren().size() > 0) {
                llSecond.setVisibility(View.VISIBLE);
                newsSecondAdapter.replaceAll(categoryListEntity.getChildren());
            } else {
                llSecond.setVisibility(View.GONE);
            }
        }
        // The header is added only while no banner helper exists yet, which holds until
        // returnAdData first builds one.
        if (adViewpagerUtil == null) {
            rvContent.addHeaderView(headView);
        }
        mLlHots = headView.findViewById(R.id.ll_hots);
        mRvHot = (RecyclerView) headView.findViewById(R.id.rvHot);
        mTvHotTitle = (TextView) headView.findViewById(R.id.tv_hot_title);

        mRvHot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds an 8 dp transparent gap between hot-list items.
        mRvHot.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .size(DisplayUtil.dip2px(getActivity(), 8))
                .colorResId(R.color.transparent)
                .build());
    }

    /**
     * 子标签页更新
     *
     * @param entity
     */
    public void refreshSecondList(NewsChannelInfo.CategoryListEntity entity) {
        // Acts only for a non-null entity with at least one child. It copies the children into the
        // current channel, shows the grid, replaces the grid items and clears the empty state. A
        // null entity or empty children leaves the grid as it was.
        if (entity != null) {
            if (entity.getChildren() != null && entity.getChildren().size() > 0) {
                categoryListEntity.setChildren(entity.getChildren());
                llSecond.setVisibility(View.VISIBLE);
                RecyclerView.Adapter adapter = rvSecond.getAdapter();
                if (adapter instanceof NewsSecondAdapter) {
                    ((NewsSecondAdapter) adapter).replaceAll(entity.getChildren());
                }
                showEmpty = false;
                stopLoading(loadedTip);
            }
        }
    }

    private void setHotList(String title, List<NewsInfo.ListEntity> rmjx_header) {
        // Any previous animator is cancelled and dropped before the new data is applied, so two
        // animators never scroll the list at once.
        stopHotScroll();
        mValueAnimator = null;
        if (rmjx_header != null && !rmjx_header.isEmpty()) {
            stopLoading(loadedTip);
            showEmpty = false;
            mTvHotTitle.setText(title);
            mLlHots.setVisibility(View.VISIBLE);
            mRvHot.setAdapter(new NewsHotListAdapter(getActivity(), rmjx_header));

            // Returning false leaves the touch to the RecyclerView, so manual scrolling still
            // works. Auto-scroll pauses on down or move and resumes on up.
            mRvHot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            startHotScroll();
                            break;
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            stopHotScroll();
                            break;
                    }
                    return false;
                }
            });
            // Auto-scroll starts only with three or more items. Each animation frame scrolls by 1
            // px, and the 0 to 1 value is not used, so speed follows the frame rate (about 60 px
            // per second at 60 frames per second). The animation repeats forever and starts here
            // whatever the visibility hint.
            if (rmjx_header.size() >= 3) {

                mValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000L);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mRvHot.scrollBy(1, 0);
                    }
                });
                mValueAnimator.setInterpolator(new LinearInterpolator());
                mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
                mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mValueAnimator.start();
            }
        } else {
            // With no hot items the section is hidden and mValueAnimator stays null, so
            // startHotScroll does nothing.
            mLlHots.setVisibility(View.GONE);
        }
    }

    private void startHotScroll() {
        // Resumes only while the fragment is marked visible to the user and an animator exists;
        // the isStarted check avoids restarting one that is already running.
        if (getUserVisibleHint() && mValueAnimator != null) {
            if (!mValueAnimator.isStarted()) {
                mValueAnimator.start();
            }
        }
    }

    private void stopHotScroll() {
        // Cancelling keeps the animator object, so startHotScroll can start it again later.
        if (mValueAnimator != null) {
            if (mValueAnimator.isStarted()) {
                mValueAnimator.cancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds views on the inherited root view; onDestroyView unbinds them.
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
        // Banner looping and marquee flipping run between onStart and onStop; the hot scroll and
        // videos are tied to onResume and onPause instead.
        if (adViewpagerUtil != null) {
            adViewpagerUtil.startLoopViewPager();
        }
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startHotScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every video, including a banner video that autoplayed.
        JCVideoPlayer.releaseAllVideos();
        stopHotScroll();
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

    private void returnAdData(final List<NewsInfo.ListEntity> list,
                              final List<NewsInfo.ListEntity> scroll) {

        // An empty or null banner list takes the else branch, which hides the banner, marquee and
        // divider.
        if (list != null && list.size() > 0) {
            showEmpty = false;


            int count = list.size();
            final String imgUrls[] = new String[count];
            String[] text = new String[count];
            //顶部图片数据
            for (int i = 0; i < count; i++) {
                if (list.get(i).getThumbs().size() > 0) {
                    imgUrls[i] = list.get(i).getThumbs().get(0);
                    text[i] = list.get(i).getTitle();
                }
            }
            rlBanner.setVisibility(View.VISIBLE);
            driver.setVisibility(View.VISIBLE);

            // The old helper's loop is stopped before it is replaced, so its timer no longer
            // drives the pager.
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            bannerViews.clear();
            adViewpagerUtil = new AdViewpagerUtil(getActivity(),
                    viewPager, llDots, imgUrls, tvContent,
                    text, new AdViewpagerUtil.OnCreateViewListener() {
                // Builds each page by index: items with a play URL become banner video players,
                // and the rest become center-cropped images that open through jumpByBanner.
                @Override
                public View onCreateItemView(final int index) {
                    final NewsInfo.ListEntity listEntity = list.get(index);
                    final String playUrl = listEntity.getPlayurl();
                    final String imgUrl = imgUrls[index];

                    final View finalView;
                    if (!TextUtils.isEmpty(playUrl)) {
                        JCVideoPlayerBanner videoPlayer = new
                                JCVideoPlayerBanner(getActivity());
                        // Loads the thumbnail with full disk caching, center crop, an error
                        // drawable and a 500 ms cross-fade; an item without an image URL gets a
                        // fixed default drawable.
                        if (!TextUtils.isEmpty(imgUrl)) {
                            GlideApp.with(getActivity())
                                    .load(imgUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .error(R.drawable.default16_9)
                                    .transition(DrawableTransitionOptions.withCrossFade(500))
                                    .into(videoPlayer.thumbImageView);
                        } else {
                            videoPlayer.thumbImageView.setImageDrawable(getResources().getDrawable(R.drawable.default1_2));
                        }
                        // Tapping the thumbnail or the video surface opens the item's details
                        // instead of controlling playback in place.
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PaikeListAdapter.launchDetails(view.getContext(), listEntity, false);
                            }
                        };
                        videoPlayer.thumbImageView.setOnClickListener(clickListener);
                        videoPlayer.textureViewContainer.setOnClickListener(clickListener);
                        videoPlayer.setEventCallback(new JCBuriedPoint() {
                            @Override
                            public void onEvent(int type, String url, int screen, Object... objects) {
                                // resume banner looping on events 3 and 6, pause it on 0, 1, 2 and 4
                                switch (type) {
                                    case 3:
                                    case 6:
                                        if (adViewpagerUtil != null) {
                                            adViewpagerUtil.startLoopViewPager();
                                        }
                                        break;
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 4:
                                        if (adViewpagerUtil != null) {
                                            adViewpagerUtil.stopLoopViewPager();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        videoPlayer.setUp(playUrl, 0, "");
                        finalView = videoPlayer;
                    } else {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setLayoutParams(
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoaderUtils.display(getContext(), imageView, imgUrl,
                                R.drawable
                                        .default16_9);

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpByBanner(index, list);
                            }
                        });
                        finalView = imageView;
                    }
                    return finalView;
                }
            });

            // Each page change restarts autoplay for the newly selected page.
            adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil.OnAdPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    Log.i(TAG, "onPageSelected: " + i + " " + this);
                    playIfVideoInBanner(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Tries to autoplay the first page right away, because no page-selected event fires
            // for the initial page.
            playIfVideoInBanner(0);

            // Looping starts only if the fragment is currently visible; setUserVisibleHint starts
            // it later otherwise.
            if (getUserVisibleHint()) {
                adViewpagerUtil.startLoopViewPager();
            } else {
                adViewpagerUtil.stopLoopViewPager();
            }
            // Page clicks reported by the helper use the same navigation as a tap on an image
            // page.
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int postion, String url) {
                    jumpByBanner(postion, list);
                }
            });

            //轮播
            if (scroll != null && scroll.size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                // Looked up each time the marquee is filled; the fragment's lifecycle methods use
                // it once this has run.
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                adData.clear();
                for (int i = 0; i < scroll.size(); i++) {

                    adData.add(scroll.get(i).getTitle());
                }


                if (marqueeView != null) {
                    marqueeView.stopFlipping();
                }
                // The list is loaded before flipping starts, so the marquee never flips an empty
                // or stale list.
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        // Tap handling, in order: a non-empty link opens the web page with the
                        // link and title and a slide transition. Otherwise an item marked as
                        // special opens the special page, but only if it has a thumbnail, and does
                        // nothing without one. All other items are routed by type, with the
                        // article detail page as the fallback.
                        if (!TextUtils.isEmpty(scroll.get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", scroll.get(position).getLink());
                            intent.putExtra("title", scroll.get(position).getTitle());
                            getActivity().startActivity(intent);
                            getActivity()
                                    .overridePendingTransition(R.anim
                                            .anim_slider_right_in, R.anim
                                            .anim_slider_left_out);
                        } else {
                            if ("是".equals(scroll.get(position).getIs_special())) {//专题
                                if (scroll.get(position).getThumbs().size() > 0) {
                                    SpecialActivity.startAction(getActivity(),
                                            scroll.get(position).getSpecial_id(), scroll.get(position).getTitle(), scroll.get(position).getThumbs().get(0), scroll.get(position)
                                                    .getShareurl(), scroll.get
                                                    (position).getId());
                                }

                            } else {


                                if ("图集".equals(scroll.get(position).getType())) {
                                    NewsPhotoDetailActivity.startAction(getActivity(), scroll.get(position).getId());
                                } else if ("视频".equals(scroll.get(position).getType())) {
                                    VideoDetailActivity.startAction(getActivity(), scroll.get(position).getId());
                                } else if ("音频".equals(scroll.get(position).getType())) {
                                    AudioContentActivity.startAction(getActivity(), scroll.get(position).getId(), 0, 0, scroll.get(position).getTitle());
                                } else if ("直播".equals(scroll.get(position).getType())) {
                                    LiveDetailActivity.startAction(getActivity(), scroll.get(position).getId());
                                } else {
                                    NewsDetailActivity.startAction(getActivity(), scroll.get(position).getId());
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
            driver.setVisibility(View.GONE);
            // The empty state is shown only when the channel has no sub-channels, so a channel
            // that has children still shows its sub-channel grid.
            if (categoryListEntity.getChildren() != null) {
                if (categoryListEntity.getChildren().size() <= 0) {
                    showEmpty = true;
                }
            } else {
                showEmpty = true;
            }
        }

    }

    private void playIfVideoInBanner(int position) {
        // Autoplay is skipped while the fragment is not visible or before any banner exists.
        if (!getUserVisibleHint()) {
            return;
        }
        if (adViewpagerUtil == null) {
            return;
        }
        Log.i(TAG, "playIfVideoInBanner: releaseAllVideos.");
        // All videos are released before the Wi-Fi check, so changing pages stops the previous
        // video even when the new one won't autoplay.
        JCVideoPlayer.releaseAllVideos();
        if (!JCUtils.isWifiConnected(getContext())) {
            return;
        }
        // Only a page built as a video player is started. The start-button click is posted so it
        // runs after the current layout pass, once the page view is in place.
        if (adViewpagerUtil.getRealCount() > 0) {
            View finalView = adViewpagerUtil.getItem(position);
            if (finalView instanceof JCVideoPlayer) {
                final JCVideoPlayer finalPlayer = (JCVideoPlayer) finalView;
                Log.i(TAG, "playIfVideoInBanner: start play: " + position);
                finalPlayer.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                finalPlayer.startButton.performClick();
                            }
                        });
            }
        }

    }

    private void jumpByBanner(int position, List<NewsInfo.ListEntity> list) {
        // Uses the same order of checks as the marquee tap: link first, then the special flag with
        // a thumbnail, then the item type.
        if (!TextUtils.isEmpty(list.get(position).getLink())) {
            WebActivity.launch(getActivity(), list.get(position).getTitle(), list.get(position).getLink());
            getActivity()
                    .overridePendingTransition(R.anim
                            .anim_slider_right_in, R.anim
                            .anim_slider_left_out);
        } else {
            if ("是".equals(list.get(position).getIs_special())) {//专题
                if (list.get(position).getThumbs().size() > 0) {
                    SpecialActivity.startAction(getActivity(),
                            list.get(position).getSpecial_id(), list.get(position).getTitle(), list.get(position).getThumbs().get(0), list.get(position)
                                    .getShareurl(), list.get(position).getId());
                }

            } else {


                String type = list.get(position).getType();
                // A null type is turned into an empty string because a switch on a null String
                // throws NullPointerException; the empty string then falls to the article detail
                // default.
                if (type == null) {
                    type = "";
                }
                switch (type) {
                    case "图集":
                        NewsPhotoDetailActivity.startAction(getActivity(), list.get(position).getId());
                        break;
                    case "视频":
                        VideoDetailActivity.startAction(getActivity(), list.get(position).getId());
                        break;
                    case "音频":
                        AudioContentActivity.startAction(getActivity(), list.get(position).getId(), 0, 0, list.get(position).getTitle());
                        break;
                    case "直播":
                        LiveDetailActivity.startAction(getActivity(), list.get(position).getId());
                        break;
                    // Items of this type do nothing when tapped.
                    case "推荐直播banner":
                        break;
                    default:
                        NewsDetailActivity.startAction(getActivity(), list.get(position).getId());
                        break;
                }

            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adViewpagerUtil != null) {
                adViewpagerUtil.startLoopViewPager();
            }
            if (viewPager != null) {
                playIfVideoInBanner(viewPager.getCurrentItem());
            }
            startHotScroll();
        } else {
            if (adViewpagerUtil != null) {
                adViewpagerUtil.stopLoopViewPager();
            }
            stopHotScroll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions, which don't go through setUserVisibleHint; only the
        // hot-list scroll is toggled here, and banner looping is left unchanged.
        if (!hidden) {
            startHotScroll();
        } else {
            stopHotScroll();
        }
    }

}
