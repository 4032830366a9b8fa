/*
 * Base screen for a paged list with pull-to-refresh and load-more. initView makes this class the
 * recycler's refresh and load-more listener, lets the subclass build its adapter and starts the
 * first fetch. Subclasses fetch in loadDataForNet and report back through returnData or
 * showErrorTip. The adapter's page bean records whether the current fetch is a refresh or a
 * load-more, and both callbacks read it to choose between replacing the list and appending to it.
 * startPage and refreshPending are shared state across all of these calls.
 */
package org.pelsaria.zhangshiHao.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * des:刷新
 */
public abstract class BaseRefreshActivity<T> extends BaseActivity implements
        OnLoadMoreListener, OnRefreshListener {
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;
    protected TextView commonTitleTvRight;
    protected ImageView commonTitleIvSetting;
    protected TextView commonTitleTvTittle;
    protected ImageView commonTitleIvBack;
    protected View viewBottom;
    protected TextView tvReply;
    protected RelativeLayout rlBottom;
    protected ImageView ivPublish;
    /**
     * Page number for the next fetch: it is reset to 1 on a refresh and raised by one for each
     * non-null response, so it reads 2 once the first page has arrived.
     */
    protected int startPage = 1;
    protected List<T> datas;
    protected CommonRecycleViewAdapter<T> commonAdapter;
    protected boolean showEmpty = true;
    /**
     * True from a refresh request until its result or error arrives; onLoadMore returns early
     * while it is set, so a load-more cannot overlap a refresh.
     */
    private boolean refreshPending;


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        datas = new ArrayList<>();
        commonTitleIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalFinish();
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setOnRefreshListener(this);
        rvContent.setOnLoadMoreListener(this);
        // The subclass hooks run in this order, and initAdapter must assign commonAdapter because
        // the next lines use it.
        init();
        initAdapter();
        initListener();
        rvContent.setAdapter(commonAdapter);
        commonAdapter.replaceAll(datas);
        showLoading(loadedTip);
        loadDataForNet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup is required, so every id the binder names must already be in the activity's
        // content when this runs.
        ButterKnife.bind(this);
    }

    public void rereshData() {
        commonAdapter.getPageBean().setRefresh(true);
        refreshPending = true;
        startPage = 1;
        // Does the same as onRefresh but skips the spinner and the rvContent check, for refreshes
        // started from code rather than by the pull gesture.
        loadDataForNet();
    }

    public void showErrorTip() {
        refreshPending = false;
        if (rvContent != null) {
            // A failed refresh shows the error tip, whose reload action fetches again with the
            // page bean still in refresh mode; a failed load-more only sets the footer to ERROR.
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            loadDataForNet();// 再次加载数据
                        }
                    });
                }
                rvContent.setRefreshing(false);
            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }
    }

    @Override
    public void onRefresh() {
        commonAdapter.getPageBean().setRefresh(true);
        refreshPending = true;
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);// 显示刷新
            loadDataForNet();
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (refreshPending) return;
        // The mode switches to load-more before the footer check. A fetch starts only when the
        // footer is not already LOADING, so repeated scroll events do not send duplicate requests.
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
        refreshPending = false;
        if (response != null && rvContent != null) {
            // An empty page still counts, so startPage advances even when the list has reached its
            // end.
            startPage++;
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                commonAdapter.replaceAll(response);
            } else {
                if (response.size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // Drops rows already shown, compared by equals, and modifies the caller's
                    // list. For example, if the adapter holds a, b, c, d and the page brings c, d,
                    // e, only e is appended.
                    response.removeAll(commonAdapter.getAll());
                    commonAdapter.addAll(response);
                } else {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status
                            .THE_END);
                }

            }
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
    public int getLayoutId() {
        return R.layout.activity_base_refresh;
    }
}
