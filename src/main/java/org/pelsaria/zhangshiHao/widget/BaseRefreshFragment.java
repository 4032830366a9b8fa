/*
 * Fragment version of the paged refresh list, with the same flow of initView, loadDataForNet, and
 * then returnData or showErrorTip, driven by the page bean's refresh flag. Views are bound to the
 * inflated root in onCreateView and released in onDestroyView. Because the view fields are null
 * after onDestroyView, a response that arrives later passes through returnData and showErrorTip
 * without touching any view. refreshPending is cleared only on the refresh paths, so a null
 * response or a load-more result leaves it unchanged.
 */
package org.pelsaria.zhangshiHao.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;

public abstract class BaseRefreshFragment<T> extends BaseFragment implements
        OnLoadMoreListener, OnRefreshListener {
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;
    protected List<T> datas;
    protected int startPage = 1;
    protected CommonRecycleViewAdapter<T> commonAdapter;
    protected boolean showEmpty = true;
    protected LinearLayout llTop;
    protected LinearLayout llSearch;
    protected RelativeLayout rlTitle;
    /**
     * Set while a refresh or reload fetch is outstanding; onLoadMore checks it and skips load-more
     * requests in the meantime.
     */
    private boolean refreshPending;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Setup runs once per fragment instance: after commonAdapter has been assigned, later
        // initView calls skip this block and keep the list and adapter built the first time.
        if (commonAdapter == null) {
            datas = new ArrayList<>();
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity
                    ()));
            rvContent.setRefreshEnabled(true);
            rvContent.setLoadMoreEnabled(true);
            rvContent.setOnRefreshListener(this);
            rvContent.setOnLoadMoreListener(this);
            init();
            initAdapter();
            initListener();
            rvContent.setAdapter(commonAdapter);
            commonAdapter.replaceAll(datas);
            showLoading(loadedTip);
            loadDataForNet();
        }
    }

    public void rereshData() {
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        refreshPending = true;
        loadDataForNet();
    }

    public void showErrorTip() {
        if (rvContent != null) {
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // Unlike the activity, the reload marks a refresh as pending, so
                            // load-more stays blocked until the retried fetch reports back.
                            refreshPending = true;
                            loadDataForNet();// 再次加载数据
                        }
                    });
                }
                refreshPending = false;
                rvContent.setRefreshing(false);
            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }
    }

    @Override
    public void onRefresh() {
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        if (rvContent != null) {
            // The pending flag is raised only when a fetch actually starts, since nothing is
            // requested when there is no list view.
            refreshPending = true;
            rvContent.setRefreshing(true);// 显示刷新
            loadDataForNet();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // While a refresh is pending the request is ignored, and the page bean keeps its refresh
        // mode.
        if (refreshPending) {
            return;
        }
        commonAdapter.getPageBean().setRefresh(false);
        // 加载更多
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null
                && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView
                && ((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() !=
                LoadMoreFooterView.Status.LOADING) {
            rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadDataForNet();
        }
    }

    public void returnData(List<T> response) {
        if (response != null && rvContent != null) {
            // Raised for every non-null response, empty or not; a refresh has reset it to 1, so
            // the first page leaves it at 2.
            startPage++;
            if (commonAdapter.getPageBean().isRefresh()) {
                refreshPending = false;
                rvContent.setRefreshing(false);
                commonAdapter.replaceAll(response);
            } else {
                if (response.size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // removeAll compares by equals and edits the response list itself, dropping
                    // rows the adapter already holds before they are appended.
                    response.removeAll(commonAdapter.getAll());
                    commonAdapter.addAll(response);
                } else {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status
                            .THE_END);
                }

            }
            // The empty tip depends on the adapter's total size, so an empty load-more page after
            // existing rows shows the end footer, not the tip.
            if (showEmpty && commonAdapter.getSize() == 0) {
                showEmptyTip(loadedTip);
            }
        }
    }


    protected abstract void loadDataForNet();

    protected abstract void initAdapter();

    protected abstract void initListener();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=super.onCreateView(inflater,container,savedInstanceState);
        // Views are looked up in the root view the base class inflated, and every required id must
        // be present in it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the callbacks above check rvContent before
        // using it.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_refresh;
    }
}
