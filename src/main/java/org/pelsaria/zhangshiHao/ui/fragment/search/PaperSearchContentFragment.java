/*
 * Shows newspaper search results for a keyword that arrives on the "PAPER_SEARCH_CONTENT" event.
 * onCreateView subscribes to that event, and each event stores the keyword, shows the loading tip
 * and calls rereshData. loadDataForNet asks the API for the keyword at startPage, then passes a
 * non-null list to returnData, or shows the error tip on failure. Tapping a row opens
 * PaperDetailActivity with the row's id.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.PaperContentBeanNew;
import org.pelsaria.zhangshiHao.ui.activity.news.PaperDetailActivity;
import org.pelsaria.zhangshiHao.widget.BaseRefreshFragment;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 报纸搜索界面
 */
public class PaperSearchContentFragment extends BaseRefreshFragment {
    @Override
    protected void initListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initAdapter() {
        // Each row renders the title through Html.fromHtml, so markup in it, such as highlight
        // tags, is formatted rather than shown as raw text. The date comes from page_day.
        commonAdapter = new CommonRecycleViewAdapter<PaperContentBeanNew>(getActivity(), R.layout.item_paper_search_content) {
            @Override
            public void convert(ViewHolderHelper helper, final PaperContentBeanNew pcbn) {
                ((TextView) helper.getView(R.id.tv_content)).setText(Html.fromHtml(pcbn.getTitle()));
                helper.setText(R.id.tv_time, pcbn.getPage_day());
            }
        };
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // The click position runs two ahead of the data index, so position 2 is the first
                // result. Changing the list's header setup would shift this offset.
                PaperContentBeanNew pcbn = (PaperContentBeanNew) commonAdapter.get(i - 2);
                Intent intent = new Intent(getActivity(), PaperDetailActivity.class);
                // The id is joined with "" so that the extra is stored as a String under "sID".
                intent.putExtra("sID", pcbn.getId() + "");
                PaperDetailActivity.startAction(getActivity(), intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        // Fills the adapter with whatever datas the base class already holds, so rows loaded
        // earlier show again after the adapter is recreated.
        commonAdapter.replaceAll(datas);
    }

    /**
     * The key stays empty until the first search event arrives, so no request is sent before then.
     */
    private String key = "";

    @Override
    protected void loadDataForNet() {
        if (!TextUtils.isEmpty(key)) {
            Api.getInstance(getActivity()).getPaperSearchList(new Subscriber<List<PaperContentBeanNew>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Failure hides the spinner and shows the error state in its place.
                    stopLoading(loadedTip);
                    showErrorTip();

                }

                @Override
                public void onNext(List<PaperContentBeanNew> paperList) {
                    stopLoading(loadedTip);
                    // A null result is ignored after the spinner stops, which leaves the current
                    // rows in place.
                    if (paperList != null) returnData(paperList);
                }
            }, key, startPage);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The history fragment listens to the same event, so one search both records the term and
        // loads results here.
        mRxManager.on("PAPER_SEARCH_CONTENT", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    // The key is set before the refresh because loadDataForNet reads this field.
                    PaperSearchContentFragment.this.key = event.getValue();
                    showLoading(loadedTip);
                    rereshData();
                }

            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player of the video library whenever this fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }
}
