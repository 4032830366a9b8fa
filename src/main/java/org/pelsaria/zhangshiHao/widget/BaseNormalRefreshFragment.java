/*
 * Abstract fragment for a paged, pull-to-refresh list that locates its IRecyclerView and loading
 * tip in BaseFragment's rootView. The first initView creates the list, registers this class for
 * refresh and load-more, runs the subclass's init, initAdapter and initListener hooks, shows the
 * loading tip and requests the first page. The subclass loads page startPage and reports through
 * returnData or showErrorTip. Those use the adapter's page-bean refresh flag to replace or append,
 * while refreshPending blocks load-more until a refresh has answered.
 */
package org.pelsaria.zhangshiHao.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * 使用步骤：
 * 创建view{@link #init()}，再在此方法初始化{@link #commonAdapter}和其他view
 * 如果需要绑定事件，重写{@link #initListener()},就是初始化完adapter后就{@link BaseNormalRefreshFragment#initAdapter()}方法，调用{@link BaseNormalRefreshFragment#initListener()}就行
 * 实现{@link #loadDataForNet()}，在这里去请求数据，请求成功调用方法{@link #returnData(List)}，请求失败调用方法{@link #showErrorTip()}
 */
public abstract class BaseNormalRefreshFragment<T> extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;

    //填充的数据数据集合
    protected List<T> datas;
    /**
     * Created by the subclass in initAdapter; a non-null value marks the fragment as set up.
     */
    protected CommonRecycleViewAdapter<T> commonAdapter;
    /**
     * Next page to request: 1 initially and after each refresh, and one higher after each non-null
     * result.
     */
    protected int startPage = 1;
    /**
     * Turn off to stop an empty adapter from switching the loading tip to its empty state.
     */
    protected boolean showEmpty = true;
    /**
     * Raised by a refresh, cleared by either result callback, and checked first in onLoadMore.
     */
    private boolean refreshPending;

    @Override
    public void initView() {
        // Guarded so that set-up and the first request happen only once, while no adapter exists.
        if (commonAdapter == null) {
            // rootView must already hold the inflated layout, or these lookups cannot find the
            // list and the tip.
            rvContent = (IRecyclerView) rootView.findViewById(R.id.rv_content);
            loadedTip = (LoadingTip) rootView.findViewById(R.id.loadedTip);
            datas = new ArrayList<>();
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvContent.setRefreshEnabled(true);
            rvContent.setLoadMoreEnabled(true);
            rvContent.setOnRefreshListener(this);
            rvContent.setOnLoadMoreListener(this);
            // The hooks run in order; initAdapter must assign commonAdapter before setAdapter and
            // replaceAll below.
            init();
            initAdapter();
            initListener();
            rvContent.setAdapter(commonAdapter);
            commonAdapter.replaceAll(datas);
            // The loading tip stays up until returnData or showEmptyTip changes it, or
            // showErrorTip reports a refresh failure.
            showLoading(loadedTip);
            loadDataForNet();
        }
    }

    /**
     * 刷新数据
     */
    public void rereshData() {
        // Restarts at page 1 as a refresh, with no pull-down indicator.
        commonAdapter.getPageBean().setRefresh(true);
        refreshPending = true;
        startPage = 1;
        loadDataForNet();
    }

    /**
     * 请求数据失败
     */
    public void showErrorTip() {
        // Load-more is re-enabled first. A failed refresh shows the error tip with retry; a failed
        // load-more sets the footer to ERROR.
        refreshPending = false;
        if (rvContent != null) {
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    //设置重新加载监听
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // Nothing about the request changed, so the retry asks for the same
                            // page.
                            loadDataForNet();
                        }
                    });
                }
                rvContent.setRefreshing(false);

            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }

        }
    }

    /**
     * 初始化，findviewById
     */
    protected abstract void init();

    /**
     * 初始化adapter，一般是new一个sAoapter
     */
    protected abstract void initAdapter();

    /**
     * 设置view的监听事件
     */
    protected abstract void initListener();

    /**
     * 加载网络数据
     */
    protected abstract void loadDataForNet();


    @Override
    public void onRefresh() {
        commonAdapter.getPageBean().setRefresh(true);
        // Set before the rvContent check, so it stays set even when no request is sent.
        refreshPending = true;
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);
            loadDataForNet();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // During a refresh this returns before setRefresh(false), which would otherwise cause the
        // refresh result to be appended.
        if (refreshPending) return;
        commonAdapter.getPageBean().setRefresh(false);
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null &&
                rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView) {
            LoadMoreFooterView footerView = (LoadMoreFooterView) rvContent.getLoadMoreFooterView();
            // No new request while the footer is already LOADING.
            if (footerView.getStatus() != LoadMoreFooterView.Status.LOADING) {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                loadDataForNet();
            }
        }
    }

    /**
     * 加载数据成功后，处理数据
     *
     * @param datas
     */
    public void returnData(List<T> datas) {
        // Cleared even when the result is dropped, so load-more is not left blocked.
        refreshPending = false;
        if (datas == null || rvContent == null) return;
        // Example: a page 1 result makes startPage 2, which the next load-more requests.
        startPage += 1;
        if (commonAdapter.getPageBean().isRefresh()) {
            rvContent.setRefreshing(false);//下拉刷新，显示刷新数据
            commonAdapter.replaceAll(datas);
        } else {
            if (datas.size() > 0) {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);//上拉刷新，显示刷新加载数据
                // The parameter hides the field; duplicates already in the adapter are removed
                // from the received list before it is appended.
                datas.removeAll(commonAdapter.getAll());
                commonAdapter.addAll(datas);
            } else {
                // An empty load-more page shows the end-of-list footer, while startPage still
                // advances.
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);//显示加载到底数据
            }
        }
        // Checked after both branches, so an empty refresh also shows the empty tip.
        if (showEmpty) {
            if (commonAdapter.getSize() == 0) {
                showEmptyTip(loadedTip);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment to the inflated view that super.onCreateView returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

}
