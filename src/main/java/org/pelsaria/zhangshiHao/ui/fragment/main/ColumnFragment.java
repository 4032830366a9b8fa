/*
 * Shows the column tab by hiding the search bar, showing a fixed title and hosting a child
 * NewsFragment, built from HomeFragment's column category, in the content frame. After the child
 * is placed, init requests channel "43" and passes any returned category to the child's
 * refreshSecondList, with a loading tip shown before the request and stopped in each callback.
 * Private helpers also build a grid header of sub-channels and load news pages into the inherited
 * list, switching adapter when the server names a different template.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.zero.smallvideorecord.StringUtils;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.ui.adapter.NewsSecondAdapter;
import org.pelsaria.zhangshiHao.ui.fragment.NewsFragment;
import org.pelsaria.zhangshiHao.widget.BaseNewsFragment;

import rx.Subscriber;

public class ColumnFragment extends BaseNewsFragment {

    TextView commonTitleTvTittle;
    RelativeLayout rlSearch;
    FrameLayout flContent;
    private NewsFragment mNewsFragment;

    @Override
    protected void init() {
        rlSearch.setVisibility(View.GONE);
        commonTitleTvTittle.setVisibility(View.VISIBLE);
        commonTitleTvTittle.setText("专栏");
        // Looking up the tag first reuses a child the child manager already holds, so no second
        // instance is created; replace below uses the same tag.
        mNewsFragment= (NewsFragment) getChildFragmentManager().findFragmentByTag(NewsFragment.class.getSimpleName());
        if (mNewsFragment == null) {
            mNewsFragment=NewsFragment.newInstance(HomeFragment.getColumnCategoryListEntity(),true);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.flContent, mNewsFragment, NewsFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the transaction run even after state was saved, though then
        // the change may not survive a restore.
        transaction.commitAllowingStateLoss();
        // Must run after the child is found or created, because onNext calls mNewsFragment.
        getChannelInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void loadDataForNet() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_column;
    }

    @Override
    protected void initAdapter() {
        // Default list adapter; getRefreshData may later replace it with a template-specific one.
        commonAdapter = new NewListAdapter(getActivity(), datas);
    }

    /*****
     * 初始化头部view
     */
    private void initHeadView() {
        NewsChannelInfo.CategoryListEntity mNewsItem= HomeFragment.getColumnCategoryListEntity();
        // No header is added when there is no column category or it has no children.
        if (mNewsItem==null||mNewsItem.getChildren()==null||mNewsItem.getChildren().size()<=0) return;
        View headView = getActivity().getLayoutInflater().inflate(R.layout. view_banner_head_view_column, null);
        LinearLayout llSecond = (LinearLayout) headView.findViewById(R.id.ll_second);
        RecyclerView rvSecond = (RecyclerView) headView.findViewById(R.id.rv_second);
        boolean hasDoubleChannel;
        llSecond.setVisibility(View.VISIBLE);
        // "双列" selects two columns, big-image items and 8dp side padding; any other value, null
        // included, gives four columns, plain items and no padding.
        hasDoubleChannel = "双列".equals(mNewsItem.getChild_icon_state());
        if (hasDoubleChannel) {
            int dividerHeight = DisplayUtil.dip2px(getContext(), 8);
            rvSecond.setPadding(dividerHeight, 0, dividerHeight, 0);
        } else {
            rvSecond.setPadding(0, 0, 0, 0);
        }
        rvSecond.setLayoutManager(new GridLayoutManager(getActivity(), hasDoubleChannel ? 2 : 4));
        NewsSecondAdapter adapter = new NewsSecondAdapter(getActivity(), hasDoubleChannel ?
                R.layout.item_news_second_big_image : R.layout.item_news_second);
        adapter.setDoubleRow(hasDoubleChannel);
        rvSecond.setAdapter(adapter);
        adapter.replaceAll(mNewsItem.getChildren());
        rvContent.addHeaderView(headView);
    }

    /******
     * 获取新闻列表
     */
    private void getRefreshData() {
        // Fetches page startPage, taken from the inherited paging state, with 10 items per page.
        Api.getInstance(getActivity()).getNewsRefreshList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the tip stops and an error tip replaces the list.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                stopLoading(loadedTip);
                if (newsInfo != null) {
                    // A change of adapter is only considered on page 1, and only when the template
                    // state is non-empty and not "通用", so later pages keep the adapter page 1
                    // chose.
                    if (startPage == 1 && !StringUtils.isEmpty(newsInfo.getTpl_state()) &&
                            !"通用".equals(newsInfo.getTpl_state())) {
                        CommonRecycleViewAdapter adapter = NewListAdapter.createAdapter(
                                getActivity(), newsInfo.getTpl_state(), new ArrayList<>(),
                                rvContent);
                        // Comparing classes skips resetting the list when the factory returns the
                        // same adapter type, as on a second refresh with an unchanged template.
                        if (adapter.getClass() != commonAdapter.getClass()) {
                            commonAdapter = adapter;
                            rvContent.setAdapter(commonAdapter);
                        }
                    }
                    // A null newsInfo leaves the list untouched, but the loading tip has already
                    // stopped.
                    returnData(newsInfo.getList());
                }
            }
        }, "43", "", startPage, 10);
    }

    /*****
     * 获取频道信息
     */
    private void getChannelInfo(){
        showLoading(loadedTip);
        Api.getInstance(getActivity()).getChanel("43",new Subscriber<NewsChannelInfo.CategoryListEntity>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }
            @Override
            public void onNext(NewsChannelInfo.CategoryListEntity entity) {
             // A null entity is ignored, but the loading tip is still stopped.
             if(entity!=null) {
                 mNewsFragment.refreshSecondList(entity);

             }
                stopLoading(loadedTip);
            }
        });
    }


    private void setChannelInfo(NewsChannelInfo.CategoryListEntity info) {
    }


}
