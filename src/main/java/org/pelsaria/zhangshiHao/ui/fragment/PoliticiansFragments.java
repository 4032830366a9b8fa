/*
 * Shows politicians grouped by post on one scrolling page. initView wires the grid and, when it
 * holds no items, calls getType. That response builds one tab per post, selects the first tab and
 * stores its id in catid. getListInfo then fetches the politicians for catid, puts the first one
 * in a header with photo, name and places, and puts the rest in the grid. catid, list and tvList
 * are shared by both requests and the tab click handlers, and a failure shows an error tip whose
 * reload starts again from getType.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.PolicianInfo;
import org.pelsaria.zhangshiHao.ui.activity.news.PoliticiansDeatilActivity;
import org.pelsaria.zhangshiHao.utils.CommonAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.ViewHolders;

import rx.Subscriber;

/**
 * 政要列表页面，按职务分类展示
 */

public class PoliticiansFragments extends BaseFragment {

    TextView tvJob;
    ImageView ivPhoto;
    TextView tvName;
    NoScrollGridView gvContent;
    ScrollView scrollView;
    LoadingTip loadedTip;
    RelativeLayout rlPhoto;
    LinearLayout llTittle;
    /**
     * Id of the selected post, sent with every request. It starts empty, takes the first post's id
     * when the tabs are built, and then changes on tab clicks.
     */
    String catid = "";
    /**
     * Id and name of the header politician, read when the header photo is tapped.
     */
    String pid;
    String pname;
    private CommonAdapter<PolicianInfo.PoliticiansListEntity> gvAdapter;
    private List<PolicianInfo.PoliticiansListEntity> datas = new ArrayList<>();
    private List<PolicianInfo.PostListEntity> list = new ArrayList<>();
    /**
     * Tab views in the same order as list, so index pos in a click handler picks both the post and
     * its tab.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Latest list request, kept so that a newer request or onDestroyView can unsubscribe it.
     */
    private Subscriber<PolicianInfo> listSubscriber;
    
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_politician_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // Keeps the grid from taking focus, which would make the ScrollView jump down to it; the
        // scroll to 0,0 starts the page at the top.
        gvContent.setFocusable(false);
        scrollView.smoothScrollTo(0, 0);

        gvAdapter = new CommonAdapter<PolicianInfo.PoliticiansListEntity>(getActivity(), datas, R.layout.item_news_politicians) {
            @Override
            public void convert(ViewHolders holders, PolicianInfo.PoliticiansListEntity item) {
                ImageLoaderUtils.displayNoPlaceholder(getActivity(), (ImageView) holders.getView(R.id.iv_photo), item.getHead_image());
                holders.setText(R.id.tv_name, item.getName());
            }
        };
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's items, which leave out the header politician, so
                // this opens the detail page of the cell that was tapped.
                PoliticiansDeatilActivity.startAction(getActivity(), gvAdapter.getItem(position).getId(), gvAdapter.getItem(position).getName());

            }
        });
        gvContent.setAdapter(gvAdapter);
        // Data is requested only when the adapter is empty, so a rebuilt view whose adapter
        // already has items shows them without a new request.
        if (gvAdapter.getCount() <= 0) {
            showLoading(loadedTip);
            getType();
        }
    }

    private void getType() {

        // Sends the current catid, which is empty on the first call; on a reload after an error it
        // still holds the last selected post.
        Api.getInstance(getActivity()).getPolicianList(new Subscriber<PolicianInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(PolicianInfo policianInfoBaseRespRx) {
                if (policianInfoBaseRespRx != null) {
                    list.clear();
                    list = policianInfoBaseRespRx.getPost_list();
                    if (list.size() > 0) {
                        // Old tabs and their tvList entries are cleared first, so a second
                        // response, such as after a reload, does not add a second row of tabs.
                        llTittle.removeAllViews();
                        tvList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            TextView textView = new TextView(getActivity());
                            tvList.add(textView);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextSize(12);
                            textView.setSingleLine();
                            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            // Each tab gets an equal share of the screen width, less 80dp and one
                            // 15dp gap between each pair of tabs. For example, a 1080px screen at
                            // density 3 with 4 posts gives (1080 - 240 - 45 * 3) / 4 = 176px per
                            // tab, and integer division drops the remainder.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 80) - DensityUtil.dip2px(getActivity(), 15) * (list.size() - 1)) / list.size(), LinearLayout.LayoutParams.MATCH_PARENT);
                            // Only tabs before the last take the 15dp right margin, which matches
                            // the list.size() - 1 gaps taken from the width.
                            if (i != list.size() - 1) {
                                layoutParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 15), 0);
                            } else {
                                layoutParams.setMargins(0, 0, 0, 0);
                            }
                            textView.setLayoutParams(layoutParams);
                            llTittle.addView(textView);
                            textView.setText(list.get(i).getName());
                            // The first tab starts selected: catid takes its id, so the
                            // getListInfo call after the loop fetches that post. That tab is drawn
                            // filled and the others get the outlined style.
                            if (i == 0) {
                                catid = list.get(i).getId();
                                textView.setTextColor(getActivity().getResources().getColor(R.color.bg_white));
                                textView.setBackgroundResource(R.drawable.shape_red_all_frame);
                            } else {
                                textView.setTextColor(getActivity().getResources().getColor(R.color.text_red));
                                textView.setBackgroundResource(R.drawable.shape_red_frame);
                            }
                            final int pos = i;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tab whose id is already selected does nothing. Otherwise
                                    // it becomes selected, every tab is restyled by index, and the
                                    // list is fetched for the new post.
                                    if (catid != list.get(pos).getId()) {
                                        catid = list.get(pos).getId();
                                        for (int j = 0; j < tvList.size(); j++) {
                                            if (j == pos) {
                                                tvList.get(j).setTextColor(getActivity().getResources().getColor(R.color.bg_white));
                                                tvList.get(j).setBackgroundResource(R.drawable.shape_red_all_frame);
                                            } else {
                                                tvList.get(j).setTextColor(getActivity().getResources().getColor(R.color.text_red));
                                                tvList.get(j).setBackgroundResource(R.drawable.shape_red_frame);
                                            }
                                        }
                                        showLoading(loadedTip);
                                        getListInfo();
                                    }

                                }
                            });
                        }

                    }
                    // Runs even when there are no posts, in which case catid keeps its previous
                    // value.
                    getListInfo();
                }

            }
        }, catid);
    }

    private void getListInfo() {
        // Cancels the previous list request so a slower response for an earlier tab cannot replace
        // the current one.
        if (listSubscriber != null) {
            listSubscriber.unsubscribe();
        }
        Api.getInstance(getActivity()).getPolicianList(listSubscriber = new Subscriber<PolicianInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                LogUtils.loge("政要数据列表" + e.toString());
                showErrorTip();
            }

            @Override
            public void onNext(PolicianInfo policianInfoBaseRespRx) {
                stopLoading(loadedTip);
                if (policianInfoBaseRespRx != null) {
                    if (TextUtils.isEmpty(catid)) {
                        list = policianInfoBaseRespRx.getPost_list();
                    }
                    if (policianInfoBaseRespRx.getPoliticians_list().size() > 0) {
                        rlPhoto.setVisibility(View.VISIBLE);
                        tvName.setText(policianInfoBaseRespRx.getPoliticians_list().get(0).getName());
                        // The first politician's place names are split on full-width commas and
                        // enumeration commas, then rejoined one per line; "A，B、C" becomes A, B and
                        // C on three lines.
                        String[] strings = policianInfoBaseRespRx.getPoliticians_list().get(0).getPlace_name().replace("，", "、").split("、");
                        String s = "";
                        for (int i = 0; i < strings.length; i++) {
                            if (i == strings.length - 1) {
                                s = s + strings[i];
                            } else {
                                s = s + strings[i] + "\n";
                            }
                        }
                        tvJob.setText(s);
                        ImageLoaderUtils.displayNoPlaceholder(getActivity(), ivPhoto, policianInfoBaseRespRx.getPoliticians_list().get(0).getHead_image());
                        pid = policianInfoBaseRespRx.getPoliticians_list().get(0).getId();
                        pname = policianInfoBaseRespRx.getPoliticians_list().get(0).getName();
                        // The header politician is removed before the list goes to the grid, so it
                        // is not shown twice.
                        policianInfoBaseRespRx.getPoliticians_list().remove(0);
                        ivPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PoliticiansDeatilActivity.startAction(getActivity(), pid, pname);
                            }
                        });
                    } else {
                        // With no politicians the header is hidden, and the replaceAll below
                        // empties the grid.
                        rlPhoto.setVisibility(View.GONE);
                    }
                    gvAdapter.replaceAll(policianInfoBaseRespRx.getPoliticians_list());
                }

            }
        }, catid);
    }

    public void showErrorTip() {
        // loadedTip is null once onDestroyView has unbound the views, and a late failure callback
        // can still reach this method.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // Reload starts again from the tab request, so it rebuilds the tabs as well as
                    // the list.
                    getType();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list request is cancelled before the views are unbound, so its callback does not
        // reach fields that are already null.
        if (listSubscriber != null) {
            listSubscriber.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
}
