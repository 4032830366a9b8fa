/*
 * Shows a list of suggestion strings fetched from the API for the current key, and reports taps to
 * other screens over the RxBus. The key starts empty, so the first fetch made from initView sends
 * an empty string. Each later "PAPER_SEARCH_KEY" event replaces the key and fetches again. Every
 * successful response replaces the whole list through the adapter, and a tap posts the chosen
 * string as "PAPER_SEARCH_KEY_CLICK".
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.baserx.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;

import rx.Subscriber;
import rx.functions.Action1;

public class PaperSearchKeyFragment extends BaseFragment {
    IRecyclerView rvContent;
    private CommonRecycleViewAdapter<String> adapter;
    private List<String> datas;
    /**
     * Query text sent with each fetch; it stays empty until the first PAPER_SEARCH_KEY event
     * arrives.
     */
    private String key = "";

    @Override
    protected void initView() {
        datas = new ArrayList<>();
        getList();
        // The adapter wraps datas and writes each string into tv_content of an item_searchkey row.
        adapter = new CommonRecycleViewAdapter<String>(getActivity(), R.layout.item_searchkey, datas) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_content, s);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // position is offset by the list's two header rows
                RxBus.getInstance().post("PAPER_SEARCH_KEY_CLICK",new Event(adapter.get(i - 2)));
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Long presses are not consumed.
                return false;
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(adapter);
    }

    /**
     * Asks the API for suggestions matching key. Errors are ignored, so the list keeps whatever it
     * showed before.
     */
    private void getList() {
        Api.getInstance(getActivity()).getPaperSearchKeyList(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<String> strings) {
                // A null result leaves the current rows in place; any other list, including an
                // empty one, replaces them all.
                if (strings != null){
                    adapter.replaceAll(strings);
                }

            }
        },key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Subscribed through mRxManager. A null event is skipped; otherwise its value becomes the
        // new key and a fresh fetch starts.
        mRxManager.on("PAPER_SEARCH_KEY", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null){
                    key = event.getValue();
                    getList();
                }
            }
        });
        return view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_key;
    }
}
