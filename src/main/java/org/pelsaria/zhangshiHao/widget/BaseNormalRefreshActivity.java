/*
 * Abstract activity that shows a paged list with pull-to-refresh and load-more. initView looks up
 * the list and loading tip itself, hooks the back button, registers this class for both list
 * callbacks, and lets the subclass create its views, adapter and listeners before the first
 * loadDataForNet. The subclass requests page startPage and calls returnData or showErrorTip. The
 * adapter's page bean tells those callbacks whether to replace or append, and refreshPending
 * blocks load-more until a refresh answers.
 */
package org.pelsaria.zhangshiHao.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;

/**
 * 使用步骤：
 * 创建view{@link #init()}，再在此方法初始化{@link #commonAdapter}和其他view
 * 如果需要绑定事件，重写{@link #initListener()},就是初始化完adapter后就{@link #initAdapter()}方法，调用{@link #initListener()}就行
 * 实现{@link #loadDataForNet()}，在这里去请求数据，请求成功调用方法{@link #returnData(List)}，请求失败调用方法{@link #showErrorTip()}
 */
public abstract class BaseNormalRefreshActivity<T> extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;

    //填充的数据数据集合
    protected List<T> datas;
    /**
     * Assigned by the subclass in initAdapter; initView uses it right after that call.
     */
    protected CommonRecycleViewAdapter<T> commonAdapter;
    /**
     * Page to request next: 1 at first and after each refresh, and one higher after each non-null
     * result.
     */
    protected int startPage = 1;
    /**
     * When false, an empty adapter does not switch the loading tip to its empty state.
     */
    protected boolean showEmpty = true;
    /**
     * Guards load-more while a refresh is in flight; cleared by returnData and showErrorTip.
     */
    private boolean refreshPending;

    /**
     * Has no adapter check, so each call rebuilds the list state and starts a new load.
     */
    @Override
    public void initView() {
        rvContent = (IRecyclerView) findViewById(R.id.rv_content);
        loadedTip = (LoadingTip) findViewById(R.id.loadedTip);
        // The layout must contain commonTitle_iv_back, since its listener is set without a null
        // check; a click calls normalFinish.
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalFinish();
            }
        });
        datas = new ArrayList<>();
        // The callbacks are registered before the subclass hooks run, so initAdapter must finish
        // before any refresh or load-more can use commonAdapter.
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setOnRefreshListener(this);
        rvContent.setOnLoadMoreListener(this);
        // initAdapter must set commonAdapter before setAdapter and replaceAll below.
        init();
        initAdapter();
        initListener();
        rvContent.setAdapter(commonAdapter);
        commonAdapter.replaceAll(datas);
        // The loading tip stays up until returnData or showEmptyTip changes it, or showErrorTip
        // reports a refresh failure.
        showLoading(loadedTip);
        loadDataForNet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate so that it runs after the base setup.
        ButterKnife.bind(this);
    }

    /**
     * 刷新数据
     */
    public void rereshData() {
        // Restarts from page 1 as a refresh, without showing the pull-down indicator.
        commonAdapter.getPageBean().setRefresh(true);
        refreshPending = true;
        startPage = 1;
        loadDataForNet();
    }


    /**
     * 请求数据失败
     */
    public void showErrorTip() {
        // Unblocks load-more, then shows a retry error tip for a failed refresh or an ERROR footer
        // for a failed load-more.
        refreshPending = false;
        if (rvContent != null) {
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    //设置重新加载监听
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // Repeats the request unchanged, since neither startPage nor the page
                            // bean was touched.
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
        // Raised before the rvContent check, so it stays set if rvContent is null.
        refreshPending = true;
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);
            loadDataForNet();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Leaving the refresh flag alone during a refresh keeps its result replacing, not
        // appending to, the list.
        if (refreshPending) return;
        commonAdapter.getPageBean().setRefresh(false);
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null &&
                rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView) {
            LoadMoreFooterView footerView = (LoadMoreFooterView) rvContent.getLoadMoreFooterView();
            // Only one load-more request runs at a time: a footer in LOADING blocks another.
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
        // Cleared before the early return, so a dropped result still re-enables load-more.
        refreshPending = false;
        if (datas == null || rvContent == null) return;
        startPage += 1;
        if (commonAdapter.getPageBean().isRefresh()) {
            rvContent.setRefreshing(false);//下拉刷新，显示刷新数据
            // A refresh replaces every item with the received page.
            commonAdapter.replaceAll(datas);
        } else {
            if (datas.size() > 0) {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);//上拉刷新，显示刷新加载数据
                // Filters out items already shown, and this also empties them from the caller's
                // list. Example: showing A,B and receiving B,C appends only C.
                datas.removeAll(commonAdapter.getAll());
                commonAdapter.addAll(datas);
            } else {
                // Zero items on load-more means no further pages, and the footer shows the end
                // state.
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);//显示加载到底数据
            }
        }
        // A refresh that returns nothing also ends here, and the empty tip is shown.
        if (showEmpty) {
            if (commonAdapter.getSize() == 0) {
                showEmptyTip(loadedTip);
            }
        }
    }


}
