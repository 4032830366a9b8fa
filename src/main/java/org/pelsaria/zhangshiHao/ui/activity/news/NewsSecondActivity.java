/*
 * Shows one news category as a refreshable list whose header holds a half-screen-high banner
 * carousel, a scrolling notice marquee and a horizontal strip of sub-category tags, with the list
 * itself and paging handled by BaseRefreshActivity. Loading starts in loadDataForNet: while
 * type_id is empty it fetches the tags for cateId, initTagView selects the first tag and then
 * calls getNewsList; once a tag is selected, loads go straight to getNewsList. The first page of
 * each news response also rebuilds the banner and marquee through returnAdData. Picking a tag from
 * the strip or from the grid popup sets the shared type_id, repaints the strip so the selected tag
 * turns red, and reloads. Video playback is released when its row scrolls away and on pause, and
 * back presses go to the player first.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.DisplayUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.bean.SecondTagInfo;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;
import org.pelsaria.zhangshiHao.widget.MarqueeView;
import org.pelsaria.zhangshiHao.widget.MyPopWindow;

import rx.Subscriber;

public class NewsSecondActivity extends BaseRefreshActivity {
    private LinearLayout llMenu;
    ViewPager viewPager;
    LinearLayout llDots;
    private TextView tvContent;
    private RelativeLayout rlBanner;
    private ArrayList<String> adData;
    private MyPopWindow popupWindow;
    private CommonRecycleViewAdapterNormal adapterNormal;
    private View headView;

    private LinearLayout llNotice;
    private View viewSecond;
    private MarqueeView marqueeView;
    private CommonRecycleViewAdapterNormal<SecondTagInfo.TypeListEntity> adapterSecond;
    /**
     * Id of the selected sub-category, sent with every news request and compared in both tag
     * adapters to pick the red highlight; empty means tags are not loaded yet or the category has
     * none, which makes loadDataForNet fetch tags instead of news.
     */
    private String type_id = "";
    /**
     * Read from the "cate_id" extra and sent with both the tag and news requests; the value "65"
     * also switches on the custom empty message in returnData.
     */
    private String cateId;
    /**
     * Read from the "tpl_state" extra and handed to NewListAdapter.createAdapter to choose how
     * list rows are built.
     */
    private String mTplState;
    private ImageView ivChoose;
    /**
     * Tags of the current category, replaced by initTagView; the popup grid shows this list, and a
     * non-empty list keeps showEmpty false.
     */
    private List<SecondTagInfo.TypeListEntity> menuDatas;
    private RecyclerView rvSecond;
    /**
     * Banner controller, replaced on each first-page load and stopped in onStop.
     */
    private AdViewpagerUtil adViewpagerUtil;

    /**
     * Passes only cate_id and title on to NewsActivity.launch, then plays the slide-from-right
     * transition.
     */
    public static void startAction(Activity activity, String cate_id, String title, String tpl_state) {
        NewsActivity.launch(activity, cate_id, title);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        // Starts false; getNewsList recomputes it from each response before returnData reads it.
        showEmpty = false;
        adData = new ArrayList<>();
        menuDatas = new ArrayList<>();
        // All three values come from intent extras; "name" becomes the title bar text.
        cateId = getIntent().getStringExtra("cate_id");
        mTplState = getIntent().getStringExtra("tpl_state");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        // Must run during init because it adds the header to rvContent before any data arrives.
        initHeadView();

    }


    @Override
    protected void initAdapter() {
        // Binds the base class's shared datas list and rvContent to an adapter chosen by
        // mTplState.
        commonAdapter = NewListAdapter.createAdapter(this, mTplState, datas, rvContent);
    }

    @Override
    protected void initListener() {
        // Stops a playing video as soon as the row holding it leaves the window, so audio does not
        // keep going off-screen.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A null listener means no player is active, so there is nothing to release.
                if (JCVideoPlayerManager.listener() == null) {
                    return;
                }

                JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                // indexOfChild only checks direct children, so only a player placed directly in
                // the row view is found; the cast means each detached row view must be a
                // ViewGroup.
                if (((ViewGroup) view).indexOfChild(videoPlayer) != -1) {//如果是正在播放的则销毁

                    if ((videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING)) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
    }


    @Override
    protected void loadDataForNet() {
        // The first load fetches tags, and getTagData ends by calling getNewsList itself. If a
        // category has no tags, type_id stays empty and every later refresh fetches the tags
        // again.
        if (TextUtils.isEmpty(type_id)) {
            getTagData();
        } else {
            getNewsList();
        }
    }

    @Override
    public void returnData(List list) {
        // The base class handles the list first; afterwards category "65" gets its own tip when
        // nothing arrived. Example: cateId "65", no items, no banner, no tags gives showEmpty true
        // and size 0, so the tip shows the empty-news icon with a "not open yet, stay tuned"
        // message.
        super.returnData(list);
        if (showEmpty && "65".equals(cateId)) {
            if (commonAdapter.getSize() == 0) {
                TextView tv_tips = loadedTip.getTv_tips();
                tv_tips.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 10));
                tv_tips.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_news_empty, 0, 0);
                tv_tips.setText("功能暂未开放，敬请期待！");
            }
        }
    }

    private void getNewsList() {
        Api.getInstance(this).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Loading stops on both success and failure; an error only shows the error tip and
                // leaves the existing rows alone.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                Log.e("info", "" + newsInfo);
                stopLoading(loadedTip);
                if (newsInfo != null) {
                    // The banner and marquee are rebuilt only for page 1, so loading later pages
                    // does not reset the header.
                    if (startPage == 1) {
                        //返回广告信息，如果存在加载
                        returnAdData(newsInfo);
                    }
                    // True only when items, banner and tags are all missing. Example: no items but
                    // two banner entries gives false, because the header still has content.
                    showEmpty = (newsInfo.getList() == null || newsInfo.getList().isEmpty())
                            && (newsInfo.getHdp() == null || newsInfo.getHdp().isEmpty())
                            && (menuDatas == null || menuDatas.isEmpty());
                    returnData(newsInfo.getList());
                }
            }
        }, cateId,type_id, startPage, 10);

    }

    private void initHeadView() {
        // Inflated with a null parent, so the layout's root parameters are ignored; the banner
        // gets explicit parameters below.
        headView = getLayoutInflater().inflate(R.layout.view_banner_head_view, null);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // The banner height is half the screen width, a 2:1 ratio; for example a 1080px-wide
        // screen gives a 540px banner.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2);
        rlBanner.setLayoutParams(lp);
        rvSecond = (RecyclerView) headView.findViewById(R.id.rv_menu);
        // The tag strip scrolls horizontally as a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSecond.setLayoutManager(linearLayoutManager);

        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        llMenu = (LinearLayout) headView.findViewById(R.id.ll_menu);
        viewSecond = headView.findViewById(R.id.view_second);
        ivChoose = (ImageView) headView.findViewById(R.id.iv_choose);
        // Tapping the chooser area opens the full tag grid as a popup under the strip.
        headView.findViewById(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        adapterSecond = new CommonRecycleViewAdapterNormal<SecondTagInfo.TypeListEntity>(this, R.layout.item_news_tag) {
            @Override
            public void convert(ViewHolderHelper helper, SecondTagInfo.TypeListEntity data) {
                helper.setText(R.id.news_channel_tv, data.getType());
                // Compares with equals on the tag id, so each tag must carry a non-null id.
                if (data.getId().equals(type_id)){
                    helper.setTextColor(R.id.news_channel_tv,getResources().getColor(R.color.text_red));
                }else {
                    helper.setTextColor(R.id.news_channel_tv,getResources().getColor(R.color.text_gray_deep));
                }
            }
        };
        adapterSecond.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Closes the popup if open, stores the new tag, repaints the strip so the red
                // highlight moves, then reloads through the base class.
                if (popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                SecondTagInfo.TypeListEntity data = (SecondTagInfo.TypeListEntity) o;
                type_id =  data.getId();
                adapterSecond.notifyDataSetChanged();
                rereshData();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        rvSecond.setAdapter(adapterSecond);
        rvContent.addHeaderView(headView);
    }

    private void showPop() {
        // The popup, its adapter and its listeners are rebuilt on every open, so the grid always
        // reflects the current menuDatas and type_id.
        View view = getLayoutInflater().inflate(R.layout.popwin_second, null, false);
        popupWindow = new MyPopWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        RecyclerView rvPopup = (RecyclerView) view.findViewById(R.id.rv_content);
        adapterNormal = new CommonRecycleViewAdapterNormal<SecondTagInfo.TypeListEntity>(this, R.layout.item_news_channel) {
            @Override
            public void convert(ViewHolderHelper helper, SecondTagInfo.TypeListEntity data) {
                String type = data.getType();
                TextView itemView = (TextView) helper.getView(R.id.news_channel_tv);
                helper.setText(R.id.news_channel_tv, type);
                if (data.getId().equals(type_id)){
                    helper.setTextColor(R.id.news_channel_tv,getResources().getColor(R.color.text_red));
                }else {
                    helper.setTextColor(R.id.news_channel_tv,getResources().getColor(R.color.text_gray_deep));
                }
                // Font size shrinks with title length so long names fit the four-column grid: 5
                // characters use 12, 6 use 11, more than 6 use 9, and anything shorter uses 14.
                if (type.length() == 6) {
                    itemView.setTextSize(11);
                } else if (type.length() == 5) {
                    itemView.setTextSize(12);
                } else if (type.length() > 6) {
                    itemView.setTextSize(9);
                } else {
                    itemView.setTextSize(14);
                }
            }
        };
        adapterNormal.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                SecondTagInfo.TypeListEntity data = (SecondTagInfo.TypeListEntity) o;
                type_id =  data.getId();
                // The grid and the strip show the same menuDatas in the same order, so the grid
                // position also locates the tag in the strip.
                rvSecond.scrollToPosition(position);
                adapterSecond.notifyDataSetChanged();
                rereshData();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // Tapping the empty area below the grid closes the popup without changing the tag.
        view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the popup and drops the reference on any touch of the popup's root;
                // returning false lets the touch carry on to other handlers.
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        rvPopup.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rvPopup.setAdapter(adapterNormal);

        // Fills the grid with the current tags and drops the popup below the menu row.
        adapterNormal.replaceAll(menuDatas);
        popupWindow.showAsDropDown(llMenu);
    }



    @Override
    public void onStop() {
        super.onStop();
        // The banner loop and marquee flipping stop while the screen is hidden; returnAdData
        // starts them again on the next first-page load.
        if(adViewpagerUtil != null) {
            adViewpagerUtil.stopLoopViewPager();
        }
        if (marqueeView!=null){
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and then the screen
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // If MainActivity is not in the AppManager stack, it is started first so that finishing
        // this screen still leaves the main screen open.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        this.finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    private void getTagData() {
        Api.getInstance(this).getSecondTagInfo(new Subscriber<SecondTagInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A tag failure only shows the error tip; no news request is made.
                showErrorTip();
            }

            @Override
            public void onNext(SecondTagInfo secondTagInfo) {
                if (secondTagInfo != null) {
                    // A non-null reply hands the tags to initTagView, which selects one and loads
                    // news.
                    initTagView(secondTagInfo.getType_list());
                }
            }
        },cateId);

    }
    /**
     * Builds a banner from hdp and a marquee from scroll. A click on either follows the same
     * order: an entry with a link opens WebActivity; otherwise a special entry ("是") opens
     * SpecialActivity if it has a thumbnail; otherwise the type picks the screen: photo set (图集),
     * video (视频), audio (音频), live (直播), or an article for any other type.
     */
    private void returnAdData(final NewsInfo newsInfo) {
        if (newsInfo.getHdp().size() > 0) {
            // Entries without thumbnails leave null at their index. Example: three banner entries
            // where the second has no thumbnail give urls [a, null, c].
            String url[] = new String[newsInfo.getHdp().size()];
            final String[] title = new String[newsInfo.getHdp().size()];
            for (int i = 0; i < newsInfo.getHdp().size(); i++) {
                if (newsInfo.getHdp().get(i).getThumbs().size() > 0) {
                    url[i] = newsInfo.getHdp().get(i).getThumbs().get(0);
                    title[i] = newsInfo.getHdp().get(i).getTitle();
                }
            }
            rlBanner.setVisibility(View.VISIBLE);
            //控制轮播图的播放
            if (adViewpagerUtil!=null){
                // The old carousel is stopped before a new one is built, so two loops never drive
                // the same ViewPager.
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil = new AdViewpagerUtil(this,viewPager,llDots,url,tvContent,title);
             adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                 @Override
                 public void onItemClick(View v, int position, String title) {
                     // The click position indexes hdp directly, so carousel pages follow hdp
                     // order.
                     if (!TextUtils.isEmpty(newsInfo.getHdp().get(position).getLink())){
                         Intent intent = new Intent(NewsSecondActivity.this, WebActivity.class);
                         intent.putExtra("url",newsInfo.getHdp().get(position).getLink());
                         intent.putExtra("title",newsInfo.getHdp().get(position).getTitle());
                         startActivity(intent);
                         overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                     }else if (newsInfo.getHdp().get(position).getIs_special().equals("是")){
                         if (newsInfo.getHdp().get(position).getThumbs().size() > 0) {
                             SpecialActivity.startAction(NewsSecondActivity.this, newsInfo.getHdp().get(position).getSpecial_id(), newsInfo.getHdp().get(position).getTitle(),
                                     newsInfo.getHdp().get(position).getThumbs().get(0), newsInfo.getHdp().get(position).getShareurl(),newsInfo.getHdp().get(position).getId());
                         }
                     }else if (newsInfo.getHdp().get(position).getType().equals("图集")) {
                         NewsPhotoDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getHdp().get(position).getId());
                     } else if (newsInfo.getHdp().get(position).getType().equals("视频")) {
                         VideoDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getHdp().get(position).getId());
                     } else if (newsInfo.getHdp().get(position).getType().equals("音频")) {
                         AudioContentActivity.startAction(NewsSecondActivity.this, newsInfo.getHdp().get(position).getId(), 0, 0, newsInfo.getHdp().get(position).getTitle());
                     } else if (newsInfo.getHdp().get(position).getType().equals("直播")) {
                         LiveDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getHdp().get(position).getId());
                     } else {
                         NewsDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getHdp().get(position).getId());
                     }
                 }
             });
            // The marquee is only considered when the banner has entries; with an empty hdp, both
            // are hidden even if scroll has items.
            if (newsInfo.getScroll().size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                // Cleared first so titles from a previous load do not pile up in the marquee.
                adData.clear();
                for (int i = 0; i < newsInfo.getScroll().size(); i++) {
                    adData.add(newsInfo.getScroll().get(i).getTitle());
                }
                if (marqueeView!=null){
                    marqueeView.stopFlipping();
                }
                marqueeView.startWithList(adData,R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                // Clicks resolve against the scroll list using the same rules as banner clicks.
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        if (!TextUtils.isEmpty(newsInfo.getScroll().get(position).getLink())){
                            Intent intent = new Intent(NewsSecondActivity.this, WebActivity.class);
                            intent.putExtra("url",newsInfo.getScroll().get(position).getLink());
                            intent.putExtra("title",newsInfo.getScroll().get(position).getTitle());
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        }else if (newsInfo.getScroll().get(position).getIs_special().equals("是")){
                            if (newsInfo.getScroll().get(position).getThumbs().size() > 0) {
                                SpecialActivity.startAction(NewsSecondActivity.this, newsInfo.getScroll().get(position).getSpecial_id(), newsInfo.getScroll().get(position).getTitle(),
                                        newsInfo.getScroll().get(position).getThumbs().get(0), newsInfo.getScroll().get(position).getShareurl(),newsInfo.getScroll().get(position).getId());
                            }
                        }else if (newsInfo.getScroll().get(position).getType().equals("图集")) {
                            NewsPhotoDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getScroll().get(position).getId());
                        } else if (newsInfo.getScroll().get(position).getType().equals("视频")) {
                            VideoDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getScroll().get(position).getId());
                        } else if (newsInfo.getScroll().get(position).getType().equals("音频")) {
                            AudioContentActivity.startAction(NewsSecondActivity.this, newsInfo.getScroll().get(position).getId(), 0, 0, newsInfo.getScroll().get(position).getTitle());
                        } else if (newsInfo.getScroll().get(position).getType().equals("直播")) {
                            LiveDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getScroll().get(position).getId());
                        } else {
                            NewsDetailActivity.startAction(NewsSecondActivity.this, newsInfo.getScroll().get(position).getId());
                        }
                    }
                });
            } else {
                llNotice.setVisibility(View.GONE);
            }
        } else {
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
        }
    }
    private void initTagView(List<SecondTagInfo.TypeListEntity> menuDatas) {
        // The first tag becomes the selection. With an empty list the selection is cleared, and
        // the menu row and divider keep their current visibility. Example: tags with ids "12" and
        // "15" select "12", color that chip red, and request news for cateId plus "12".
        if (menuDatas.size()>0){
            llMenu.setVisibility(View.VISIBLE);
            viewSecond.setVisibility(View.VISIBLE);
            type_id = menuDatas.get(0).getId();
        }else {
            type_id = "";
        }
        // The strip is filled before the field is replaced, then news is requested, so the tag and
        // news loads always follow each other.
        adapterSecond.replaceAll(menuDatas);
        this.menuDatas = menuDatas;
        getNewsList();
    }

}
