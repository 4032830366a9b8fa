/*
 * Shows search results for a query that arrives as a "SEARCH_CONTENT" RxBus event, building on the
 * paging, loading tip and result handling of BaseRefreshFragment. The event stores the query in
 * key, shows the loading tip and asks the base class to refresh, and loadDataForNet then fetches
 * page startPage for that key. Results go to returnData, and failures show the error tip. Video
 * playback from the list items is released when the fragment pauses, or when the item holding a
 * playing player is detached.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.SearchInfo;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.widget.BaseRefreshFragment;

import rx.Subscriber;
import rx.functions.Action1;

public class SearchContentFragment extends BaseRefreshFragment {
    /**
     * Query for the result requests; while it is empty, loadDataForNet sends nothing.
     */
    private String key = "";
    @Override
    protected void init() {

    }

    @Override
    protected void initAdapter() {
        // Rows are rendered by NewListAdapter over the base class's datas list.
        commonAdapter = new NewListAdapter(getActivity(), datas);
    }

    @Override
    protected void loadDataForNet() {
        // Without a query no request is sent, and the loading tip is left as it is.
        if (!TextUtils.isEmpty(key)) {
            Api.getInstance(getActivity()).getSearchList(new Subscriber<SearchInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    stopLoading(loadedTip);
                    showErrorTip();
                }

                @Override
                public void onNext(SearchInfo searchInfo) {
                    // The tip is stopped before the null check, so a null response still clears it
                    // but adds no rows.
                    stopLoading(loadedTip);
                    if (searchInfo != null ){
                        returnData(searchInfo.getList());
                    }
                }

            },key,startPage);
        }

    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // release the playing video when its item scrolls out of view
                if (JCVideoPlayerManager.listener()!=null){
                    // The cast treats the registered listener as a JCVideoPlayer. indexOfChild
                    // then tells whether that player sits directly inside the detached item view.
                    JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    if (((ViewGroup)view).indexOfChild(jcVideoPlayer) != -1){
                        // Videos are released only while playing. A player in any other state is left
                        // as it is.
                        if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING)
                        {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        mRxManager.on("SEARCH_CONTENT", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null){
                    key = event.getValue();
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
        // Stops any video still playing when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
