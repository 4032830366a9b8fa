/*
 * Hosts two pages, a featured list and a live list, under a tab strip and a pager that has
 * setNoScroll(true) set. onCreateView lets the base class inflate the layout and then binds the
 * views. initView uses those bound fields to set the title and wire the adapter, pager and tabs,
 * so it depends on the binding having run. onClick handles the title-bar taps: the back icon opens
 * the search screen, and the right-hand text opens a vote popup only for a logged-in user. Each
 * popup row dismisses the popup before starting its vote activity.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVideoVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SearchActivity;
import org.pelsaria.zhangshiHao.ui.fragment.LiveFragment;
import org.pelsaria.zhangshiHao.ui.fragment.VideoFeatureFragment;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.widget.MyPopWindow;
import org.pelsaria.zhangshiHao.widget.NoScrollViewpager;

public class VideoMainFragment extends BaseFragment{
    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;
    ImageView commonTitleIvSetting;
    NoScrollViewpager viewPager;
    TabLayout tabs;
    RelativeLayout commonTitleLayout;
    TextView tvRight;
    private BaseFragmentAdapter fragmentAdapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        commonTitleTvTittle.setText("拍客");
        // Fragments and tab titles are matched by index, so "精选" labels VideoFeatureFragment and
        // "直播" labels LiveFragment. Both lists must keep the same order and length.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new VideoFeatureFragment());
        fragments.add(new LiveFragment());

        List<String> tabs = new ArrayList<>();
        tabs.add("精选");
        tabs.add("直播");
        fragmentAdapter = new BaseFragmentAdapter(getActivity().getSupportFragmentManager(), fragments, tabs);
        viewPager.setNoScroll(true);
        viewPager.setAdapter(fragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        viewPager.setOffscreenPageLimit(2);
        // The field needs "this." because the local title list is also named tabs.
        // setupWithViewPager takes its tab labels from the adapter's page titles.
        this.tabs.setupWithViewPager(viewPager);
        // Adjusts the tab strip's mode for this activity after the tabs have been created from the
        // pager.
        MyUtils.dynamicSetTabLayoutModeFix(this.tabs, getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view first, and binding needs that view, so the two calls
        // must stay in this order.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * The binder sends three views here. The settings icon has no case, so its clicks do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                SearchActivity.startAction(getActivity(),SearchActivity.class);
                break;
            case R.id.tv_right:
                // When the login check fails, the method returns before the popup is built.
                if(!MyUtils.isLogin(getActivity()))return;
                showVotePop();
                break;
        }
    }

    private void showVotePop() {
        // Inflates the layout with no parent, so the popup's own wrap-content size decides its
        // bounds.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_vote, null);
        final MyPopWindow popWnd = new MyPopWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWnd.setOutsideTouchable(true);
        // An outside-touchable popup also gets a background drawable so that taps outside it
        // dismiss it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup directly below the right-hand title text.
        popWnd.showAsDropDown(tvRight);
        view.findViewById(R.id.rl_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before the next activity starts, so it is not left open over
                // this screen.
                if (popWnd != null && popWnd.isShowing()) {
                    popWnd.dismiss();
                }
                PunishVoteActivity.startAction(getActivity(), PunishVoteActivity.class);
            }
        });
        view.findViewById(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWnd != null && popWnd.isShowing()) {
                    popWnd.dismiss();
                }
                PunishVideoVoteActivity.startAction(getActivity(), PunishVideoVoteActivity.class);
            }
        });
    }
}
