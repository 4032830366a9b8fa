/*
 * Shows the user's recent searches and a server-supplied list of popular searches, and keeps the
 * recent list in shared preferences under "SEARCH_HISTORY" with the newest entry first. initView
 * reads that stored list, shows up to four entries in the grid, starts the hot-list request and
 * wires both lists. A tap on either list posts the text as "SEARCH_KEY_CLICK", and a hot-list tap
 * also moves the text to the front of the stored history. A "SEARCH_CONTENT" event makes the same
 * move for a typed query and redraws the grid, while onClick empties both the grid and the stored
 * list.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.commonwidget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.utils.CommonAdapter;
import org.pelsaria.zhangshiHao.utils.ViewHolders;

import rx.Subscriber;
import rx.functions.Action1;

public class SearchHistoryFragment extends BaseFragment {
    NoScrollGridView gvHistoryContent;
    NoScrollListview lvHotContent;
    RelativeLayout rlHistory;
    ImageView ivClear;
    TextView tvSearchHistory;
    /**
     * Entries currently shown in the history grid: at most the first four of the stored history.
     */
    private List<String> historyDatas;
    /**
     * Popular searches shown in the ranked list, filled from the API response.
     */
    private List<String> hotDatas;
    private CommonAdapter<String> adapter;
    LoadingTip loadedTip;
    private CommonAdapter<String > adapterHot;
    /**
     * Full stored history as read when the view was built; later events read a fresh copy instead
     * of updating this one.
     */
    private List<String> datas;

    @Override
    protected void initView() {
        historyDatas = new ArrayList<>();
        hotDatas = new ArrayList<>();
        datas = SPUtils.getStrListValue(getActivity(), "SEARCH_HISTORY");
        // A stored list with items shows the history block and an empty stored list hides it. When
        // nothing is stored at all, the block stays shown with an empty grid.
        if (datas != null) {
            if (datas.size() > 0) {
                // show at most the four most recent entries
                if (datas.size() < 4) {
                    historyDatas.addAll(datas);
                } else {
                    for (int i = 0; i < 4; i++) {
                        historyDatas.add(datas.get(i));
                    }
                }
                rlHistory.setVisibility(View.VISIBLE);
            } else {
                rlHistory.setVisibility(View.GONE);
            }
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
        // The tip is stopped when the hot-list request answers, in either onNext or onError.
        showLoading(loadedTip);
        getHotHistory();
        adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.item_search_history) {
            @Override
            public void convert(ViewHolders holder, String str) {
                holder.setText(R.id.tv_content, str);
                // Divider lines switch by position parity: positions 0, 2 and 4 hide the full line
                // and show the margin and right lines, while positions 1 and 3 show only the full
                // line.
                if (holder.getPosition() % 2 == 0) {
                    holder.getView(R.id.tv_full_line).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_margin_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_right_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_full_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_margin_line).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_right_line).setVisibility(View.INVISIBLE);
                }

            }
        };
        gvHistoryContent.setAdapter(adapter);
        gvHistoryContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike a hot-list tap, this does not reorder the stored history.
                RxBus.getInstance().post("SEARCH_KEY_CLICK",new Event(adapter.getItem(position)));
            }
        });

        adapterHot = new CommonAdapter<String>(getActivity(), hotDatas, R.layout.item_hot_history) {
            @Override
            public void convert(ViewHolders holder, String str) {
                int position = holder.getPosition();
                TextView tv_rank = holder.getView(R.id.tv_rank);
                // The row's original text colours are cached on the view once, with the tv_rank id
                // as the tag key. A recycled row that moves past the top three can then get its
                // default colour back after showing a highlight colour.
                if (tv_rank.getTag(R.id.tv_rank) == null) {
                    tv_rank.setTag(R.id.tv_rank, tv_rank.getTextColors());
                }
                holder.setText(R.id.tv_content, str);
                // Ranks are one-based: position 0 shows "1." and position 3 shows "4.".
                tv_rank.setText(position + 1 + ".");
                if (position == 0) {
                    tv_rank.setTextColor(getResources().getColor(R.color.text_hot_history_first1));
                } else if (position == 1) {
                    tv_rank.setTextColor(getResources().getColor(R.color.text_hot_history_second));
                } else if (position == 2) {
                    tv_rank.setTextColor(getResources().getColor(R.color.text_hot_history_third));
                } else {
                    tv_rank.setTextColor((ColorStateList) tv_rank.getTag(R.id.tv_rank));
                }

            }
        };
        lvHotContent.setAdapter(adapterHot);
        lvHotContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> list = SPUtils.getStrListValue(getActivity(), "SEARCH_HISTORY");
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Drops the matching stored text before re-adding it at index 0, so the
                        // tapped search becomes the most recent one.
                        if (list.get(i).equals(adapterHot.getItem(position))){
                            list.remove(i);
                        }
                    }
                    list.add(0, adapterHot.getItem(position));
                    SPUtils.putStrListValue(getActivity(), "SEARCH_HISTORY", list);
                } else {
                    // No stored history yet, so a new one-item list is saved.
                    List<String> listSave = new ArrayList<String>();
                    listSave.add(0, adapterHot.getItem(position));
                    SPUtils.putStrListValue(getActivity(), "SEARCH_HISTORY", listSave);
                }
                // The grid is not redrawn here; it changes only on a SEARCH_CONTENT event or a
                // clear.
                RxBus.getInstance().post("SEARCH_KEY_CLICK",new Event(adapterHot.getItem(position)));
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_history;
    }

    /**
     * Fetches the popular searches. A null list only hides the loading tip, and a failure logs the
     * error and shows a reload prompt that calls this method again.
     */
    private void getHotHistory() {
        Api.getInstance(getActivity()).getSearchHotList(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("搜索" + e.toString());
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(List<String > list) {
                stopLoading(loadedTip);
                if (list != null) {
                    adapterHot.replaceAll(list);
                }
            }
        });
    }

    public void showErrorTip() {
        // loadedTip is null before binding and after unbind, and then no tip is shown.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getHotHistory();
                }
            });
        }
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
                    String content = event.getValue();
                    List<String> list = SPUtils.getStrListValue(getActivity(), "SEARCH_HISTORY");
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(content)) {
                                list.remove(i);
                            }
                        }
                        list.add(0, content);
                        SPUtils.putStrListValue(getActivity(), "SEARCH_HISTORY", list);
                    } else {
                        List<String> listSave = new ArrayList<String>();
                        listSave.add(0, content);
                        SPUtils.putStrListValue(getActivity(), "SEARCH_HISTORY", listSave);
                        // Points list at the new one-item list so the display code below handles
                        // both branches the same way.
                        list = listSave;
                    }
                    // The grid is refreshed from the list just saved rather than from datas, so
                    // the newest query appears first.
                    if (list.size() > 0) {
                        List<String> listView = new ArrayList<>();
                        rlHistory.setVisibility(View.VISIBLE);
                        LogUtils.loge("大小" + list.size());
                        if (list.size() < 4) {
                            listView.addAll(list);
                            adapter.replaceAll(listView);
                        } else {
                            for (int i = 0; i < 4; i++) {
                                listView.add(list.get(i));
                            }
                            adapter.replaceAll(listView);
                        }
                    } else {
                        rlHistory.setVisibility(View.GONE);
                    }
                }

            }
        });
        return view;
    }

    /**
     * Bound to the clear icon. It hides the history block, empties the grid and saves an empty
     * list, so a later initView finds an empty list and keeps the block hidden.
     */
    public void onClick() {
        rlHistory.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();
        adapter.replaceAll(list);
        SPUtils.putStrListValue(getActivity(), "SEARCH_HISTORY",list);
    }
}
