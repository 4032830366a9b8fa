/*
 * Shows a politics page with a row of post-category buttons over a header card and a grid of
 * politicians. The first request fetches the post list, drops one excluded post name, and builds a
 * button for each remaining post. It selects the first button and then loads that category's
 * politicians. The second request puts the first politician in the header (photo, name, one job
 * per line) and the rest in the grid. Both requests go through the same API call keyed by catid,
 * which is the shared state the buttons change.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 功能:政要工作  查岗
 */
public class PoliticiansFragment extends BaseFragment {

    TextView tvJob;
    ImageView ivPhoto;
    TextView tvName;
    NoScrollGridView gvContent;
    ScrollView scrollView;
    LoadingTip loadedTip;
    LinearLayout llTittle;
    /**
     * Id of the selected post category; every request sends its current value.
     */
    String catid = "";
    /**
     * Built in initView over datas; getListInfo refills it with replaceAll.
     */
    private CommonAdapter<PolicianInfo.PoliticiansListEntity> gvAdapter;
    private List<PolicianInfo.PoliticiansListEntity> datas = new ArrayList<>();
    /**
     * Posts left after filtering, in the same order as the buttons in llTittle; index i of this
     * list matches index i of tvList.
     */
    private List<PolicianInfo.PostListEntity> list = new ArrayList<>();
    /**
     * Holds the category buttons so a tap can restyle all of them: the selected one gets white
     * text on the clicked background, the others get gray text.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Id and name of the politician shown in the header, read by the photo's click listener when
     * it is tapped.
     */
    String pid;
    String pname;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_politicians;
    }

    @Override
    public void initView() {

        gvContent.setFocusable(false);
        scrollView.smoothScrollTo(0, 0);//解决scrollview默认滑动到底部
        // Each grid cell shows a politician's photo without a placeholder, plus the name.
        gvAdapter = new CommonAdapter<PolicianInfo.PoliticiansListEntity>(getActivity(), datas, R.layout.item_news_politicians) {
            @Override
            public void convert(ViewHolders holder, final PolicianInfo.PoliticiansListEntity item) {
                ImageLoaderUtils.displayNoPlaceholder(getActivity(), (ImageView) holder.getView(R.id.iv_photo), item.getHead_image());
                holder.setText(R.id.tv_name, item.getName());
            }
        };
        // Opens the detail screen for the tapped grid entry. That entry is never the header
        // politician, since getListInfo removes that one before filling the grid.
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoliticiansDeatilActivity.startAction(getActivity(),gvAdapter.getItem(position).getId(),gvAdapter.getItem(position).getName());
            }
        });
        gvContent.setAdapter(gvAdapter);
        // The fetch chain starts only when the grid has no items; otherwise the existing entries
        // are shown as they are.
        if (gvAdapter.getCount()<=0){
            showLoading(loadedTip);
            getType();
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Loads the post categories and rebuilds the button row. This is also the reload entry point
     * from the error tip.
     */
    private void getType() {

        Subscriber subscriber = new Subscriber<PolicianInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianInfo policianInfo) {
                // A null llTittle means the view has been unbound, so a response that arrives
                // after onDestroyView is ignored.
                if (llTittle == null) {
                    return;
                }
                if (policianInfo != null) {
                    // Clearing first means a reload replaces the categories instead of adding to
                    // them.
                    list.clear();
                    for (int i = 0; i < policianInfo.getPost_list().size(); i++) { // 前台过滤
                        if (!policianInfo.getPost_list().get(i).getName().equals("市四大班子主要领导")){
                            list.add(policianInfo.getPost_list().get(i));
                        }
                    }
                    // With no remaining posts, the old buttons are left in place and catid keeps
                    // its earlier value.
                    if (list.size() > 0) {
                        llTittle.removeAllViews();
                        tvList.clear();
                        // Gap in dp between neighbouring buttons.
                        final int br = 22;
                        for (int i = 0; i < list.size(); i++) {
                            final TextView textView = new TextView(getActivity());
                            tvList.add(textView);

                            textView.setGravity(Gravity.CENTER);
                            textView.setTextSize(11);
                            textView.setMaxLines(2);
                            // Each button is a fixed 40×40 dp square. The last button gets no
                            // right margin, so the row ends flush; every other button is followed
                            // by a 22 dp gap.
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(),40),DensityUtil.dip2px(getActivity(),40));

                            if (i == list.size() - 1) {
                                layoutParams.setMargins(0,0,0,0);
                            } else {
                                layoutParams.setMargins(0,0,DensityUtil.dip2px(getActivity(),br),0);
                            }
                            textView.setLayoutParams(layoutParams);
                            llTittle.addView(textView);

                            // A four-character name is split across two lines so it fits the
                            // square: "ABCD" becomes "AB\nCD". Any other length is shown as it is,
                            // within the two-line limit.
                            if (list.get(i).getName().length() == 4) {
                                String str = list.get(i).getName();
                                textView.setText(str.substring(0, 2) + "\n" + str.substring(2, 4));
                            } else {
                                textView.setText(list.get(i).getName());
                            }
                            final int pos = i;
                            // The first button starts out selected, and its id becomes catid
                            // before getListInfo runs.
                            if (i == 0) {
                                catid = list.get(i).getId();
                                textView.setTextColor(getActivity().getResources().getColor(R.color.bg_white));
                                textView.setBackgroundResource(R.drawable.bg_second_click);
                            } else {
                                textView.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                                textView.setBackgroundResource(R.drawable.bg_second);

                            }
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The index check guards the lookup. The reload is skipped
                                    // when catid already holds the id taken from this same entry,
                                    // so tapping the selected button again does nothing.
                                    if (pos < list.size() && catid != list.get(pos).getId()) {
                                        catid = list.get(pos).getId();
                                        for (int j = 0; j < tvList.size(); j++) {
                                            if (j == pos) {
                                                tvList.get(j).setTextColor(getActivity().getResources().getColor(R.color.bg_white));
                                                tvList.get(j).setBackgroundResource(R.drawable.bg_second_click);
                                            } else {
                                                tvList.get(j).setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                                                tvList.get(j).setBackgroundResource(R.drawable.bg_second);
                                            }
                                        }
                                        // Restyles the buttons first, then shows the spinner and
                                        // fetches the new category's politicians.
                                        showLoading(loadedTip);
                                        getListInfo();
                                    }
                                }
                            });

                        }
                    }
                    // Runs whether or not any buttons were built, so the politician list follows
                    // each category fetch.
                    getListInfo();
                }


            }
        };
        // Sends whatever catid holds at call time. On a reload that is the last selected category.
        Api.getInstance(getActivity()).getPolicianList(subscriber, catid);
    }

    /**
     * Fetches politicians for catid, fills the header with the first one and the grid with the
     * rest.
     */
    private void getListInfo() {
        Subscriber subscriber = new Subscriber<PolicianInfo>() {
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
            public void onNext(PolicianInfo policianInfo) {
               // Same guard as in getType: drops the result if the views were unbound meanwhile.
               if (tvName == null) {
                   return;
               }
               stopLoading(loadedTip);
                if (policianInfo!=null){
                    // With an empty list, the header views are hidden with INVISIBLE, so they
                    // still take up their space, and the grid is emptied.
                    if (policianInfo.getPoliticians_list().size()>0){
                        tvName.setVisibility(View.VISIBLE);
                        tvJob.setVisibility(View.VISIBLE);
                        ivPhoto.setVisibility(View.VISIBLE);
                        tvName.setText(policianInfo.getPoliticians_list().get(0).getName());
                        // Full-width commas are turned into the enumeration comma, then the names
                        // are split and joined one per line with no trailing newline: "X，Y、Z"
                        // gives "X\nY\nZ".
                        final String[] temp=policianInfo.getPoliticians_list().get(0).getPost_names().replace("，","、").split("、");
                        String s="";
                        for (int i = 0; i <temp.length; i++) {
                            if (i==temp.length-1){
                                s +=temp[i];
                            }else
                                s +=temp[i]+"\n";
                        }
                        tvJob.setText(s);
                        ImageLoaderUtils.displayNoPlaceholder(getActivity(), ivPhoto, policianInfo.getPoliticians_list().get(0).getHead_image());
                        pid=policianInfo.getPoliticians_list().get(0).getId();
                        pname=policianInfo.getPoliticians_list().get(0).getName();
                        // Removing the header politician before replaceAll keeps them out of the
                        // grid. For example, five results give one header and four grid cells.
                        policianInfo.getPoliticians_list().remove(0);
                        ivPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PoliticiansDeatilActivity.startAction(getActivity(),pid,pname);
                            }
                        });

                    }else {
                        tvName.setVisibility(View.INVISIBLE);
                        tvJob.setVisibility(View.INVISIBLE);
                        ivPhoto.setVisibility(View.INVISIBLE);
                    }

                    gvAdapter.replaceAll(policianInfo.getPoliticians_list());
                }

            }
        };
        Api.getInstance(getActivity()).getPolicianList(subscriber, catid);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the view fields before initView uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; the null checks in the response callbacks depend on
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * 点击无数据显示错误后， 点击重新加载
     */
    public void showErrorTip() {
        // The tip may already be unbound when a late error arrives, so nothing is shown then.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // Restarts from the category request, which then triggers the politician
                    // request.
                    getType();
                }
            });
        }

    }

}
