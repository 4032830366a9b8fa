/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more. Every
 * fetch goes through getCommentList with the current startPage. The adapter's page-bean refresh
 * flag decides in returnData whether results replace the rows or are appended. A long press asks
 * for confirmation, removes that collection entry, broadcasts "DEL_COLLECT_SUCCESS" and reloads
 * from page 1. A "COLLECT_SUCCESS" event also reloads from page 1.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class MyCollectActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener {

    IRecyclerView rvContent;


    LoadingTip loadedTip;

    RelativeLayout rlDelete;


    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;

    TextView tvEdit;
    private List<NewsInfo.ListEntity> datas;
    private CommonRecycleViewAdapter commonAdapter;
    /**
     * The next page to request, starting at 1. Refresh, delete and collect events reset it, and
     * each non-null response moves it on by one.
     */
    private int startPage = 1;
    public static boolean isEdit = false;

    public static void startAction(Activity activit) {
        activit.startActivity(new Intent(activit, MyCollectActivity.class));
        activit.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A collect made elsewhere triggers a full reload from the first page in refresh mode, so
        // the new entry replaces the old rows rather than being appended.
        mRxManager.on("COLLECT_SUCCESS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getCommentList();
                }
            }
        });
    }

    @Override
    public void initView() {
        datas = new ArrayList<>();
        commonTitleTvTittle.setText("我的收藏");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        showLoading(loadedTip);
        getCommentList();
        commonAdapter = NewListAdapter.createAdapter(this, "左缩略图", datas, rvContent);
        commonAdapter.setOnItemClickListener(this);
        rvContent.setAdapter(commonAdapter);
        // Both gestures are on from the start; onRefresh and onLoadMore set the adapter's refresh
        // flag before fetching.
        rvContent.setRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setOnLoadMoreListener(this);
        rvContent.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    private void getCommentList() {
        // A missing token is sent as an empty string.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(MyCollectActivity.this).getMyCollect(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error path is chosen by the refresh flag in showErrorTip.
                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(NewsInfo mxianCardGoodsLists) {
                stopLoading(loadedTip);
                // A null response only stops the loading view; the list and page number stay as
                // they were.
                if (mxianCardGoodsLists != null) {
                    returnData(mxianCardGoodsLists);
                }
            }
        }, token, startPage);

    }


    public void showErrorTip() {
        if (rvContent != null) {
            // A failed refresh shows an error state on the tip and stops the spinner, while a
            // failed load-more only marks the footer as errored so the rows stay visible.
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    // Reloading uses the current startPage and refresh flag, so it repeats the
                    // request that failed.
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            getCommentList();

                        }
                    });
                }
                rvContent.setRefreshing(false);
            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }
    }

    private void returnData(NewsInfo doctorLists) {
        if (doctorLists.getList() != null && rvContent != null) {
            // The page moves on for any non-null list, even an empty one. For example, a refresh
            // of page 1 leaves startPage at 2 for the next load-more.
            startPage += 1;
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                commonAdapter.replaceAll(doctorLists.getList());
            } else {
                // An empty load-more page marks the footer as the end of the list; a non-empty one
                // hides the footer and appends.
                if (doctorLists.getList().size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    commonAdapter.addAll(doctorLists.getList());
                } else {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
            // Checked after both branches, so a refresh that returns nothing shows the empty tip.
            if (commonAdapter.getItemCount() == 0) {
                showEmptyTip(loadedTip);
            }
        } else if (rvContent != null) {
            // A null list leaves the rows and the page number unchanged, but ends the refresh or
            // load-more so that later ones can start.
            rvContent.setRefreshing(false);
            rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }


    public void onClick() {
        // Closes with the reverse of the slide used in startAction.
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    private void deleleCollect(NewsInfo.ListEntity onlineInspectionRecordList) {
        String token = (String) SPUtils.get(this, "token", "");
        // The blocking dialog is hidden on both success and error.
        LoadingDialogShow.loading(this, "删除中...");
        LogUtils.loge("ncid" + onlineInspectionRecordList.getId());
        Api.getInstance(MyCollectActivity.this).deleteSingleMyCollec(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(MyCollectActivity.this, "取消收藏失败");
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object cancel_result) {
                LoadingDialogShow.hideLoading();
                // A null result only hides the dialog; there is no toast and no reload.
                if (cancel_result != null) {
                    ToastUtil.getInstance().showToast(MyCollectActivity.this, "取消收藏成功");
                    RxBus.getInstance().post("DEL_COLLECT_SUCCESS", new Event("DEL_COLLECT_SUCCESS"));
                    rvContent.setRefreshEnabled(true);
                    rvContent.setLoadMoreEnabled(true);
                    // The load-more footer is set again and the list reloads from page 1 in
                    // refresh mode, so the removed entry disappears.
                    rvContent.setLoadMoreFooterView(R.layout.layout_irecyclerview_load_more_footer);
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getCommentList();
                }
            }
        }, token, onlineInspectionRecordList.getId(), "article");
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object item, int position) {
    }

    @Override
    public void onLoadMore(View view) {
        commonAdapter.getPageBean().setRefresh(false);
        if (rvContent != null) {
            // A new page is fetched only when the footer is a LoadMoreFooterView not already
            // LOADING, so repeated scroll-end events do not start overlapping requests.
            if (rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView && ((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() != LoadMoreFooterView.Status.LOADING) {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                getCommentList();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh mode and page 1 are set before the fetch so returnData replaces the rows with
        // the first page.
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);
            getCommentList();
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
        final NewsInfo.ListEntity listEntity = (NewsInfo.ListEntity) item;
        // A null item is not consumed and opens no dialog.
        if (listEntity == null) {
            return false;
        }
        // 取消收藏
        new IosAlertDialog(this).builder().setMsg("是否取消该文章收藏？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleleCollect(listEntity);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

        // Returning true consumes the long press so it is not also treated as a click.
        return true;
    }
}
