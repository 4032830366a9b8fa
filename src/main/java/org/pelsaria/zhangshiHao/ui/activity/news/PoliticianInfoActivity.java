/*
 * Shows one politician's record as a timeline grouped by year, for an id and a title name passed
 * in the intent. The whole list comes from one getPolicianPersonInfo request, because refresh and
 * load-more are switched off, and is handed to the base class through returnData. While binding,
 * each row compares its year with the previous row's year to decide between a year header and a
 * month marker. The first row also gets its own top connector.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.PolicianPersonInfo;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class PoliticianInfoActivity extends BaseRefreshActivity {
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        id = getIntent().getStringExtra("id");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        // With paging and pull-to-refresh off, the list shows only what the first request returns.
        rvContent.setLoadMoreEnabled(false);
        rvContent.setRefreshEnabled(false);
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<PolicianPersonInfo.ListEntity>(this, R.layout.item_politician_info) {
            @Override
            public void convert(ViewHolderHelper helper, PolicianPersonInfo.ListEntity info) {
                helper.setText(R.id.tv_content, info.getR_intro());
                // r_stime is seconds stored as text. It is converted to milliseconds before being
                // formatted as a month label.
                helper.setText(R.id.tv_month, TimeUtil.getStringByFormat(Long.valueOf(info.getR_stime()) * 1000, "MM月"));
                // Positions run two ahead of data indices, so position - 2 == 0 is the first item,
                // which always shows its year.
                if (helper.getPosition() - 2 == 0) {
                    helper.setText(R.id.tv_year, TimeUtil.getStringByFormat(Long.valueOf(info.getR_stime()) * 1000, "yyyy年"));
                    helper.setVisible(R.id.iv_year, true);
                    helper.setVisible(R.id.iv_month, false);
                } else {
                    // Show the year only when it differs from the previous item's year
                    String s = TimeUtil.getStringByFormat(Long.valueOf(info.getR_stime()) * 1000, "yyyy年");
                    // position - 3 is the data index of the previous item. For items in years Y, Y
                    // and Y+1, the second row hides the year and shows the month marker. The third
                    // row shows Y+1 with the year marker.
                    String s1 = TimeUtil.getStringByFormat(Long.valueOf(((PolicianPersonInfo.ListEntity) commonAdapter.get(helper.getPosition() - 3)).getR_stime()) *
                            1000, "yyyy年");
                    if (s1.equals(s)) {
                        helper.setText(R.id.tv_year, "");
                        helper.setVisible(R.id.iv_year, false);
                        helper.setVisible(R.id.iv_month, true);
                    } else {
                        helper.setText(R.id.tv_year, s);
                        helper.setVisible(R.id.iv_year, true);
                        helper.setVisible(R.id.iv_month, false);
                    }
                }
                // Only the first row shows view_tops in place of view_top, which changes how the
                // top of the timeline is drawn.
                if (helper.getPosition() - 2 == 0) {
                    helper.setVisible(R.id.view_top, false);
                    helper.setVisible(R.id.view_tops, true);
                } else {
                    helper.setVisible(R.id.view_top, true);
                    helper.setVisible(R.id.view_tops, false);
                }
            }
        };
    }

    @Override
    protected void loadDataForNet() {
        // The request is keyed only by the politician id; no token or page number is sent.
        Api.getInstance(this).getPolicianPersonInfo(new Subscriber<PolicianPersonInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianPersonInfo policianPersonInfo) {
                stopLoading(loadedTip);
                // A null response only stops the loading tip.
                if (policianPersonInfo!=null)returnData(policianPersonInfo.getList());
            }
        }, id);
    }


    /**
     * The name extra becomes the screen title in init.
     */
    public static void startAction(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, PoliticianInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in,
                R.anim.anim_slider_left_out);
    }

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;

    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    @Override
    protected void initListener() {

    }
}
