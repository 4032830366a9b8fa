/*
 * Shows the home tab strip: it fetches the channel list from the server, merges it with the user's
 * saved channel choice, and builds one page per chosen channel in a ViewPager with XTabLayout
 * tabs. initView shows the loading tip and starts the request. The reply flows through returnData,
 * which decides and saves the mine and more channel lists, into returnMineNewsChannels, which
 * creates the pages and records the tab index of some channels in fragMap. Events received through
 * mRxManager use fragMap to jump to those tabs and change the header's visibility and alpha, as
 * page changes also do.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.ui.activity.ReportActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.ChannelActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVideoVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SearchActivity;
import org.pelsaria.zhangshiHao.ui.fragment.NewsFragment;
import org.pelsaria.zhangshiHao.ui.fragment.PoliticiansFragment;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.widget.MyPopWindow;

import rx.Subscriber;
import rx.functions.Action1;

public class HomeFragment extends BaseFragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    XTabLayout tabs;
    ImageView ivAdd;
    ViewPager viewPager;
    LoadingTip loadedTip;
    TextView tvRight;

    LinearLayout llTop;
    RelativeLayout rlSearch;
    RelativeLayout commonTitleLayout;
    /**
     * Holds the pages built by the last returnMineNewsChannels; it stays null until a channel
     * reply arrives, which onHiddenChanged checks.
     */
    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Static, so shared by all instances and kept across fragment re-creation; replaced whenever a
     * channel with id "43" is built into a page.
     */
    private static NewsChannelInfo.CategoryListEntity sColumnCategoryListEntity; //专栏
    /**
     * Maps the keys ZHS_VIDEO, ZHS_NEWS, ZHS_REPORT and ZHS_ALL to the tab position of the channel
     * with id "62", "63", "64" or "65"; entries are only added or overwritten.
     */
    private HashMap<String, Integer> fragMap = new HashMap<>();

    /**
     * Returns the stored channel with id "43". If none is stored yet, it creates a default with
     * that id and child icon state "双列", so callers never get null.
     */
    public static NewsChannelInfo.CategoryListEntity getColumnCategoryListEntity() {
        if (sColumnCategoryListEntity == null) {
            sColumnCategoryListEntity = new NewsChannelInfo.CategoryListEntity();
            sColumnCategoryListEntity.setId("43");
            sColumnCategoryListEntity.setChild_icon_state("双列");
        }
        return sColumnCategoryListEntity;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The loading tip is shown before the request so it covers the empty pager until
        // getNewChannel's callbacks stop it.
        showLoading(loadedTip);
        getNewChannel();
    }

    private void getNewChannel() {
        Api.getInstance(getActivity())
                .getChanel(new Subscriber<NewsChannelInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner first, then switches the tip to its error state, whose
                        // reload button repeats the same request.
                        stopLoading(loadedTip);
                        LogUtils.loge("频道列表" + e.toString());
                        showErrorTip();
                    }

                    @Override
                    public void onNext(NewsChannelInfo newsChannelInfo) {
                        stopLoading(loadedTip);
                        if (newsChannelInfo != null)
                            returnData(newsChannelInfo);
                    }
                });
    }


    /**
     * Does nothing while loadedTip is null. Otherwise each reload calls getNewChannel again, and a
     * repeated failure comes back through this same path.
     */
    public void showErrorTip() {
        if (null != loadedTip) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getNewChannel();
                }
            });
        }
    }

    /**
     * Merges the server channels with the list saved under CHANNEL_MINE. The result starts with
     * every channel whose fix state is "是", in server order, followed by the saved non-fixed
     * channels the server still offers, in saved order. Example: server A(fixed), B, C, D and
     * saved C, B, X give mine A, C, B and more D; X is dropped because the server no longer lists
     * it.
     */
    private void returnData(NewsChannelInfo newChannel) {
        ArrayList<NewsChannelInfo.CategoryListEntity> categoryListEntities = (ArrayList<NewsChannelInfo.CategoryListEntity>) SPUtils.readObject(getActivity(), "CHANNEL_MINE");

        if (CollectionUtils.isNullOrEmpty(categoryListEntities)) {
            ArrayList<NewsChannelInfo.CategoryListEntity> fix_CategoryListEntities = new ArrayList<>();
            //分出固定频道和非固定的频道
            for (int i = 0; i < newChannel.getCategory_list().size(); i++) {
                if (newChannel.getCategory_list().get(i).getFix_state().equals("是"))
                    fix_CategoryListEntities.add(newChannel.getCategory_list().get(i));
            }
            //将固定频道赋值到 我的频道
            returnMineNewsChannels(fix_CategoryListEntities);
            SPUtils.saveObject(getActivity(), "CHANNEL_MINE", fix_CategoryListEntities);
            // Removing the chosen channels from the server reply leaves the unchosen ones, which
            // are saved as CHANNEL_MORE; the pages were already built from the separate fixed
            // list.
            newChannel.getCategory_list().removeAll(fix_CategoryListEntities);
            SPUtils.saveObject(getActivity(), "CHANNEL_MORE", newChannel.getCategory_list());
        } else {

            //先取出固定频道
            ArrayList<NewsChannelInfo.CategoryListEntity> fix_CategoryListEntities = new ArrayList<>();
            for (int i = 0; i < newChannel.getCategory_list().size(); i++) {
                if (newChannel.getCategory_list().get(i).getFix_state().equals("是"))
                    fix_CategoryListEntities.add(newChannel.getCategory_list().get(i));
            }

            //再加入仍存在的已选非固定频道
            for (int i = 0; i < categoryListEntities.size(); i++) {
                for (int j = 0; j < newChannel.getCategory_list().size(); j++) {
                    if (categoryListEntities.get(i).getId().equals(newChannel.getCategory_list().get(j).getId())) {
                        if (!newChannel.getCategory_list().get(j).getFix_state().equals("是")) { //不是常量
                            fix_CategoryListEntities.add(newChannel.getCategory_list().get(j));

                        }
                    }
                }
            }

            // The merge comes out empty only if the server lists no fixed channel and none of the
            // saved channels appears among its non-fixed ones. In that case the saved list is
            // shown as it is and nothing is re-saved.
            if (fix_CategoryListEntities.size() > 0) {
                returnMineNewsChannels(fix_CategoryListEntities);
                SPUtils.saveObject(getActivity(), "CHANNEL_MINE", fix_CategoryListEntities);

                newChannel.getCategory_list().removeAll(fix_CategoryListEntities);
                SPUtils.saveObject(getActivity(), "CHANNEL_MORE", newChannel.getCategory_list());

            } else {
                returnMineNewsChannels(categoryListEntities);
            }


        }
    }


    /**
     * Builds one title and one fragment per channel in the same order, so list position i is also
     * the tab and page index, which is why fragMap records i. Channels whose tpl state is "政要" get
     * a PoliticiansFragment; all others get a NewsFragment built from the channel.
     */
    private void returnMineNewsChannels(ArrayList<NewsChannelInfo.CategoryListEntity> categoryListEntities) {
        List<String> titlePager = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categoryListEntities.size(); i++) {
            NewsChannelInfo.CategoryListEntity categoryListEntity = categoryListEntities.get(i);
            titlePager.add(categoryListEntity.getName());
            if (categoryListEntity.getTpl_state().equals("政要")) {
                PoliticiansFragment frag = new PoliticiansFragment();
                fragments.add(frag);
            } else {
                String id = categoryListEntity.getId();
                if (id.equals("62")) {
                    fragMap.put("ZHS_VIDEO", i);
                } else if (id.equals("63")) {
                    fragMap.put("ZHS_NEWS", i);
                } else if (id.equals("64")) {
                    fragMap.put("ZHS_REPORT", i);
                } else if (id.equals("65")) {
                    fragMap.put("ZHS_ALL", i);
                } else if (id.equals("43")) {
                    sColumnCategoryListEntity = categoryListEntity;
                }

                Fragment fragment = NewsFragment.newInstance(categoryListEntity);
                fragments.add(fragment);
            }
        }
        // Events may have hidden or faded the header before the data arrived, so it is reset to
        // fully visible and opaque.
        commonTitleLayout.setVisibility(View.VISIBLE);
        llTop.setVisibility(View.VISIBLE);
        commonTitleLayout.setAlpha(1);
        llTop.setAlpha(1);

        // The adapter uses the child fragment manager, so the pages belong to this fragment rather
        // than to the activity.
        fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titlePager);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so it must follow
        // setAdapter.
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        setPageChangeListener();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the subscriptions below, whose handlers touch the bound views.
        ButterKnife.bind(this, view);
        // For each of these four tags, the event's value rather than the tag is the fragMap key. A
        // value with no entry, as before the channels load, is ignored; otherwise the pager jumps
        // to that tab.
        mRxManager.on("ZHS_NEWS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null && fragMap.get(event.getValue()) != null)
                    viewPager.setCurrentItem(fragMap.get(event.getValue()));
            }
        });

        mRxManager.on("ZHS_VIDEO", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null && fragMap.get(event.getValue()) != null)
                    viewPager.setCurrentItem(fragMap.get(event.getValue()));
            }
        });
        mRxManager.on("ZHS_REPORT", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null && fragMap.get(event.getValue()) != null)
                    viewPager.setCurrentItem(fragMap.get(event.getValue()));
            }
        });

        mRxManager.on("ZHS_ALL", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null && fragMap.get(event.getValue()) != null)
                    viewPager.setCurrentItem(fragMap.get(event.getValue()));
            }
        });


        // HIDE_NOTICE and SHOW_NOTIC set both header views fully hidden or fully shown, through
        // both visibility and alpha.
        mRxManager.on("HIDE_NOTICE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    commonTitleLayout.setVisibility(View.INVISIBLE);
                    llTop.setVisibility(View.INVISIBLE);
                    commonTitleLayout.setAlpha(0);
                    llTop.setAlpha(0);

                }

            }
        });
        mRxManager.on("SHOW_NOTIC", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    commonTitleLayout.setVisibility(View.VISIBLE);
                    llTop.setVisibility(View.VISIBLE);
                    commonTitleLayout.setAlpha(1);
                    llTop.setAlpha(1);

                }

            }
        });

        mRxManager.on("SCROLL_HIDE_NOTICE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    // The value is parsed as a pixel count, and Float.valueOf throws
                    // NumberFormatException if it is not numeric. Alpha is the value divided by
                    // 78dp in pixels, so a value equal to that pixel count gives 1 and half of it
                    // gives 0.5.
                    float a = Float.valueOf(event.getValue());
                    commonTitleLayout.setVisibility(View.VISIBLE);
                    llTop.setVisibility(View.VISIBLE);
                    commonTitleLayout.setAlpha(a * 1.0f / DensityUtil.dip2px(getActivity(), 78));
                    llTop.setAlpha(a * 1.0f / DensityUtil.dip2px(getActivity(), 78));

                }

            }
        });

        return view;
    }

    /**
     * Selecting any page restores the header fully and calls JCVideoPlayer.releaseAllVideos on
     * every page change.
     */
    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTitleLayout.setVisibility(View.VISIBLE);
                llTop.setVisibility(View.VISIBLE);
                commonTitleLayout.setAlpha(1);
                llTop.setAlpha(1);
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }


    /**
     * Single handler for all header views the binder wires for clicks. tv_right1 opens the vote
     * popup only when MyUtils.isLogin reports a logged-in user; otherwise the tap does nothing
     * here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                ChannelActivity.startAction(getActivity());
                break;
            case R.id.rl_search1:
                SearchActivity.startAction(getActivity(), SearchActivity.class);
                break;
            case R.id.tv_right1:
                if (MyUtils.isLogin(getActivity())) {
                    showVotePop();
                }
                break;

            case R.id.ivReport:
                ReportActivity.launch(getActivity());
                break;

        }
    }

    /**
     * 显示投票
     */
    private void showVotePop() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_vote, null);
        // A focusable popup sized to its content and anchored below tvRight. Each of its two
        // entries dismisses the popup if it is showing, then opens PunishVoteActivity or
        // PunishVideoVoteActivity.
        final MyPopWindow popWnd = new MyPopWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.showAsDropDown(tvRight);

        contentView.findViewById(R.id.rl_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWnd != null && popWnd.isShowing()) {

                    popWnd.dismiss();
                }

                PunishVoteActivity.startAction(getActivity(), PunishVoteActivity.class);
            }
        });
        contentView.findViewById(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWnd != null && popWnd.isShowing()) {

                    popWnd.dismiss();
                }

                PunishVideoVoteActivity.startAction(getActivity(), PunishVideoVoteActivity.class);
            }
        });
    }


    /**
     * Passes the hidden state on to the page currently showing so it can react as well. Before the
     * channel data loads there is no adapter, so nothing is forwarded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        int pos = viewPager.getCurrentItem();
        if (fragmentAdapter != null) {
            Fragment fragment = fragmentAdapter.getItem(pos);
            //调用fragment的对应方法
            fragment.onHiddenChanged(hidden);
        }
    }

}
