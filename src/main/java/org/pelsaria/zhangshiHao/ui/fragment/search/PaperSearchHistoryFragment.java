/*
 * Shows up to four recent searches, kept in SharedPreferences under "PAPER_SEARCH_HISTORY", in a
 * grid, and a ranked hot-search list fetched from the API. Tapping a grid or hot item posts
 * "PAPER_SEARCH_KEY_CLICK" with that term. A hot tap first moves the term to the front of the
 * stored history. On each "PAPER_SEARCH_CONTENT" event the searched key is moved to the front of
 * storage and the grid is rebuilt from the first four stored terms. The clear icon empties the
 * stored history and the grid, and hides the history row.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.content.res.ColorStateList;
import android.os.Bundle;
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

public class PaperSearchHistoryFragment extends BaseFragment {
	NoScrollGridView gvHistoryContent;
	NoScrollListview lvHotContent;
	RelativeLayout rlHistory;
	ImageView ivClear;
	TextView tvSearchHistory;
	LoadingTip loadedTip;
    /**
     * datas is the full stored list read once in initView, and historyDatas is the copy capped at
     * four that backs the grid adapter.
     */
    private List<String> datas;
	private CommonAdapter<String> adapter;
	private CommonAdapter<String> adapterHot;
	private List<String> historyDatas;
	private List<String> hotDatas;
	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_search_history;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void initView() {
		historyDatas = new ArrayList<String>();
		hotDatas=new ArrayList<String>();

		datas = SPUtils.getStrListValue(getActivity(), "PAPER_SEARCH_HISTORY");
		if (datas != null) {
			if(datas.size()>0) {
                // The history is capped at four entries. For example, six stored terms show only
                // the first four, which are the newest because new terms are inserted at index 0.
                if (datas.size() < 4) {
                    historyDatas.addAll(datas);
                } else {
                    for (int i = 0; i < 4; i++) {
                        historyDatas.add(datas.get(i));
                    }
                }
                rlHistory.setVisibility(View.VISIBLE);
            }else{
                rlHistory.setVisibility(View.GONE);
            }
		} else {
			// With nothing ever stored the row stays visible, while a stored empty list, such as
			// one left after clearing, hides it.
			rlHistory.setVisibility(View.VISIBLE);

		}
		// The loading tip covers the screen until the hot-search request succeeds or fails.
		showLoading(loadedTip);
		getHotHistory();

        adapter = new CommonAdapter<String>(getActivity(), historyDatas,R.layout.item_search_history) {
            @Override
            public void convert(ViewHolders holders, String s) {
                holders.setText(R.id.tv_content,s);
                // Even and odd positions get different divider lines, which gives the grid its
                // alternating cell borders.
                if(holders.getPosition()%2==0){
                    holders.getView(R.id.tv_full_line).setVisibility(View.INVISIBLE);
                    holders.getView(R.id.tv_margin_line).setVisibility(View.VISIBLE);
                    holders.getView(R.id.tv_right_line).setVisibility(View.VISIBLE);
                }else {
                    holders.getView(R.id.tv_full_line).setVisibility(View.VISIBLE);
                    holders.getView(R.id.tv_margin_line).setVisibility(View.INVISIBLE);
                    holders.getView(R.id.tv_right_line).setVisibility(View.INVISIBLE);
                }
            }
        };
		gvHistoryContent.setAdapter(adapter);
		gvHistoryContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RxBus.getInstance().post("PAPER_SEARCH_KEY_CLICK",new Event(adapter.getItem(position)));
			}
		});


        adapterHot = new CommonAdapter<String>(getActivity(), hotDatas,R.layout.item_hot_history) {

            @Override
            public void convert(ViewHolders holders, String s) {
                int position = holders.getPosition();
                TextView tvRank = (TextView) holders.getView(R.id.tv_rank);
                // The first time a recycled rank view is seen, its original layout colours are
                // cached in a tag. Rows past the top three restore those colours after the view
                // has shown a coloured rank.
                if (tvRank.getTag(R.id.tv_rank) == null) {
                    tvRank.setTag(R.id.tv_rank, tvRank.getTextColors());
                }
                holders.setText(R.id.tv_content, s);
                // Ranks are 1-based, so position 0 shows "1.". Only the first three positions set
                // a colour; the others get back the layout's.
                tvRank.setText((position + 1) + ".");
                if(position==0){
                    tvRank.setTextColor(getResources().getColor(R.color.text_hot_history_first1));
                }else if(position==1){
                    tvRank.setTextColor(getResources().getColor(R.color.text_hot_history_second));
                }else if(position==2){
                    tvRank.setTextColor(getResources().getColor(R.color.text_hot_history_third));
                }else{
                    tvRank.setTextColor((ColorStateList) tvRank.getTag(R.id.tv_rank));
                }
            }
        };
		lvHotContent.setAdapter(adapterHot);
		lvHotContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Storage is read fresh on each tap, so terms added by search events since
				// initView are included.
				List<String> list = SPUtils.getStrListValue(getActivity(), "PAPER_SEARCH_HISTORY");
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).equals(adapterHot.getItem(position))) {
							list.remove(i);
						}
					}
					// Matching entries are removed and the term goes in at index 0, so tapping c
					// with [a, b, c] stored gives [c, a, b].
					list.add(0, adapterHot.getItem(position));
                    SPUtils.putStrListValue(getActivity(), "PAPER_SEARCH_HISTORY",
							list);
				} else {
					List<String> list2 = new ArrayList<String>();
					list2.add(0, adapterHot.getItem(position));
                    SPUtils.putStrListValue(getActivity(), "PAPER_SEARCH_HISTORY",
							list2);
				}
                // The term is posted only after it is saved, so whoever handles the click event
                // sees it already recorded.
                RxBus.getInstance().post("PAPER_SEARCH_KEY_CLICK",new Event(adapterHot.getItem(position)));
			}
		});

	}

	/**
	 * Only the hot list is fetched here. The history comes from local storage.
	 */
	private void getHotHistory() {
        Api.getInstance(getActivity()).getPaperSearchHotList(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
				LogUtils.loge("搜索"+e.toString());
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(List<String> paperList) {
                stopLoading(loadedTip);
                // A null response leaves the list unchanged after the spinner stops.
                if (paperList != null)
					adapterHot.replaceAll(paperList);
            }
        });

	}




	/**
	 * Retrying from the error state repeats only the hot-search request.
	 */
	public void showErrorTip() {
		if (loadedTip != null) {
			loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
			//设置加载失败事件的监听
			loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
				@Override
				public void reload() {
					getHotHistory();
				}
			});
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        mRxManager.on("PAPER_SEARCH_CONTENT", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    // Searches that start elsewhere land here, so typed terms enter the history
                    // the same way that hot-list taps do.
                    String key =event.getValue();
					List<String> list = SPUtils.getStrListValue(getActivity(), "PAPER_SEARCH_HISTORY");
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).equals(key)) {
								list.remove(i);
							}
						}
						list.add(0, key);
                        SPUtils.putStrListValue(getActivity(), "PAPER_SEARCH_HISTORY",
								list);
					} else {
						list = new ArrayList<String>();
						list.add(0, key);
                        SPUtils.putStrListValue(getActivity(), "PAPER_SEARCH_HISTORY",
								list);
					}
					if(list.size()>0){
						List<String> realList=new ArrayList<>();
						rlHistory.setVisibility(View.VISIBLE);
						LogUtils.loge("大小"+list.size());
                        // The grid is refilled with a fresh list of at most four terms taken from
                        // the front of the updated history.
                        if (list.size() < 4) {
                            realList.addAll(list);
                            adapter.replaceAll(realList);
                        } else {
                            for (int i = 0; i < 4; i++) {
                                realList.add(list.get(i));
                            }
                            adapter.replaceAll(realList);

                        }
					}else{
						rlHistory.setVisibility(View.GONE);
					}
                }
            }
        });
        return view;
    }

    /**
     * Saves an empty list rather than deleting the key, so the next initView finds size 0 and
     * hides the history row.
     */
    public void onClick() {
        rlHistory.setVisibility(View.GONE);
        List<String> history = new ArrayList<>();
        adapter.replaceAll(history);
        SPUtils.putStrListValue(getActivity(), "PAPER_SEARCH_HISTORY", history);
    }


}
