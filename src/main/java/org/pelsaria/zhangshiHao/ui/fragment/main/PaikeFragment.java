/*
 * Shows one news list under the title "拍客", built on BaseNewsFragment and overriding its hooks:
 * init sets up the header, initAdapter supplies the starting adapter, and loadDataForNet fetches a
 * page. The reply may replace the adapter with one that matches the list style the server reports,
 * and only then are the items handed to returnData. The right-hand header text opens the same vote
 * popup as HomeFragment, and only for logged-in users.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zero.smallvideorecord.StringUtils;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVideoVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVoteActivity;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.PaikeListAdapter;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.widget.BaseNewsFragment;
import org.pelsaria.zhangshiHao.widget.MyPopWindow;

import rx.Subscriber;

public class PaikeFragment extends BaseNewsFragment {

    TextView commonTitleTvTittle;
    TextView tg;

    RelativeLayout rlSearch;
    private Dialog dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_paike;
    }

    @Override
    protected void init() {
        // The shared header layout also holds a search box, hidden here; the title and the
        // right-hand text are shown instead.
        rlSearch.setVisibility(View.GONE);
        commonTitleTvTittle.setVisibility(View.VISIBLE);
        commonTitleTvTittle.setText("拍客");
        tg.setVisibility(View.VISIBLE);
        tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No popup opens unless MyUtils.isLogin reports a logged-in user.
                if (MyUtils.isLogin(getActivity())) {
                    showVotePop();
                }

            }
        });


    }

    @Override
    protected void initAdapter() {
        // PaikeListAdapter is only the starting adapter; getRefreshData may swap it for one of
        // another class.
        commonAdapter = new PaikeListAdapter(getActivity());
    }

    @Override
    protected void loadDataForNet() {
        getRefreshData();
    }


    /**
     * 刷新数据
     */
    private void getRefreshData() {

        // Requests page startPage of the list using the paging state inherited from
        // BaseNewsFragment. Both callbacks stop the loading tip first, and an error switches the
        // tip to its error state.
        Api.getInstance(getActivity())
                .getNewsRefreshList(new Subscriber<NewsInfo>() {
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
                            // Only on the first page, and only when the server names a style other
                            // than "朋友圈", is an adapter created for that style. It replaces the
                            // current one only if its class differs, so a reload with the same
                            // style keeps the existing adapter and its contents.
                            if (startPage == 1 && !StringUtils.isEmpty(newsInfo.getTpl_state()) && !"朋友圈".equals(newsInfo.getTpl_state())) { //列表样式可能会变需重置adapter，朋友圈样式不重置

                                CommonRecycleViewAdapter adapter = NewListAdapter.createAdapter(getActivity(), newsInfo.getTpl_state(), new ArrayList<NewsInfo.ListEntity>(), rvContent);

                                if (adapter.getClass() != commonAdapter.getClass()) {
                                    commonAdapter = adapter;
                                    rvContent.setAdapter(commonAdapter);
                                }
                            }
                            // Items are handed to the inherited returnData after any adapter swap,
                            // so returnData sees the adapter that is now set.
                            returnData(newsInfo.getList());
                        }
                    }
                }, "66", "", startPage, 10);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * The same popup as HomeFragment.showVotePop, but anchored below tg. Each entry dismisses the
     * popup if it is showing, then opens its vote screen.
     */
    private void showVotePop() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_vote, null);
        final MyPopWindow popWnd = new MyPopWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.showAsDropDown(tg);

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
}
