/*
 * Shows a pull-to-refresh list of service groups fetched through Api. Each row shows a group's
 * name and getE_name text above a grid of its children, which have circular icons. These overrides
 * fill the hooks of BaseNormalRefreshFragment: init sets up the title and list modes, initAdapter
 * builds the row adapter, and loadDataForNet fetches the data and hands it to returnData. Tapping
 * a grid entry with a link opens it in WebActivity. The title bar's right text opens a vote popup
 * for logged-in users.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.ServiceInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVideoVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.PunishVoteActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SearchActivity;
import org.pelsaria.zhangshiHao.utils.CommonAdapter;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ViewHolders;
import org.pelsaria.zhangshiHao.widget.BaseNormalRefreshFragment;
import org.pelsaria.zhangshiHao.widget.MyPopWindow;

import rx.Subscriber;

/**
 * 服务
 */

public class ServiceFragment extends BaseNormalRefreshFragment {


    /**
     * Set by the view binder in onCreateView and set to null in onDestroyView.
     */
    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;
    TextView tvRight;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void init() {
        // Refresh is on and load-more is off: the whole list comes from one call, with no paging.
        commonTitleTvTittle.setText("服务");
        rvContent.setRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(false);
    }

    @Override
    protected void initAdapter() {
        // Each conversion gives the row's grid a new adapter over the current group's children, so
        // a recycled row never shows an earlier group's entries.
        commonAdapter = new CommonRecycleViewAdapter<ServiceInfo>(getActivity(), R.layout.item_service) {
            @Override
            public void convert(ViewHolderHelper helper, final ServiceInfo info) {
                helper.setText(R.id.tv_name, info.getName())
                        .setText(R.id.tv_english_name, info.getE_name());
                NoScrollGridView gvContent = helper.getView(R.id.gv_content);
                // Falls back to an empty list when the children are null or empty, so the grid
                // adapter never receives null.
                List<ServiceInfo.ChildrenEntity> chils = new ArrayList<>();
                if (info.getChildren() != null && info.getChildren().size() > 0) {
                    chils = info.getChildren();
                }

                CommonAdapter<ServiceInfo.ChildrenEntity> adapter = new CommonAdapter<ServiceInfo.ChildrenEntity>(getActivity(), chils, R.layout.item_service_grid) {
                    @Override
                    public void convert(ViewHolders holder, ServiceInfo.ChildrenEntity entity) {
                        holder.setText(R.id.tv_name, entity.getName());
                        ImageView ivPic = holder.getView(R.id.iv_pic);
                        ImageLoaderUtils.displayCircle(getActivity(), ivPic, entity.getIcon_link());
                    }
                };
                // The click handler reads info.getChildren() again rather than chils. The grid
                // only has entries when that list is non-empty, so each position indexes the same
                // list.
                gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // An entry with a null or empty link does nothing. Any other entry opens
                        // WebActivity titled with the entry's name.
                        if (!TextUtils.isEmpty(info.getChildren().get(position).getLink())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title", info.getChildren().get(position).getName());
                            intent.putExtra("url", info.getChildren().get(position).getLink());
                            BaseFragment.startAction(getActivity(), intent);
                        }

                    }
                });
                gvContent.setAdapter(adapter);
            }
        };
    }

    @Override
    protected void loadDataForNet() {

        // Both outcomes hide the loading tip. An error also shows the error tip. A null list
        // leaves the current rows unchanged.
        Api.getInstance(getActivity()).getServiceList(new Subscriber<List<ServiceInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(List<ServiceInfo> serviceInfos) {
                stopLoading(loadedTip);
                if (serviceInfos != null) {
                    returnData(serviceInfos);
                }
            }
        });


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds after super.onCreateView returns the inflated layout; the fields stay set until
        // onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The commonTitle_iv_back image opens SearchActivity. tv_right shows the vote popup only when
     * MyUtils.isLogin is true; otherwise the tap does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:

                SearchActivity.startAction(getActivity(), SearchActivity.class);
                break;
            case R.id.tv_right:
                if (MyUtils.isLogin(getActivity())) {
                    showVotePop();
                }
                break;
        }
    }

    /**
     * Builds a focusable popup sized to its content and shows it below tvRight. Each of its two
     * rows closes it and then starts its own vote activity.
     */
    private void showVotePop() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_vote, null);
        final MyPopWindow popWnd = new MyPopWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //此处使用Outside()与设置setBackgroundDrawable配合可以实现点击Pop外部关闭Pop
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.showAsDropDown(tvRight);

        popView.findViewById(R.id.rl_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check skips dismiss when an outside touch has already closed the
                // popup.
                if (popWnd != null && popWnd.isShowing()) {
                    popWnd.dismiss();
                }
                PunishVoteActivity.startAction(getActivity(), PunishVoteActivity.class);
            }
        });
        popView.findViewById(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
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
