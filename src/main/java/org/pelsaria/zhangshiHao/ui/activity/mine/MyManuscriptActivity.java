/*
 * Lists the user's submitted manuscripts, filtered by optional start and end dates, with a total
 * count shown in a label. Two date pickers write the chosen day into their text fields and into
 * startTime and endTime. The confirm button shows the loading tip and calls rereshData, after
 * which loadDataForNet sends those strings with the current startPage. Each response feeds the
 * list through returnData and rewrites the count label. The view fields are assigned by the
 * companion ViewBinder in the same package.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.MyPaper;
import org.pelsaria.zhangshiHao.ui.adapter.PaikeListAdapter;
import org.pelsaria.zhangshiHao.widget.BaseNormalRefreshActivity;

import rx.Subscriber;

public class MyManuscriptActivity extends BaseNormalRefreshActivity {
    /**
     * These fields are package-private so the binder in this package can assign them. They are
     * null before bind runs and after unbind.
     */
    ImageView commonTitleIvBack;
    IRecyclerView rvContent;
    LoadingTip loadedTip;
    TextView commonTitleTvTittle;
    EditText etStartTime;
    EditText etEndTime;
    TextView tvSure;
    TextView tvNum;
    private TimePickerView pvStartTime, pvEndTime;
    /**
     * The filter dates are stored in yyyy-MM-dd form. They start empty, keep that value until a
     * picker selection, and are sent unchanged with every request.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_manuscript;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void init() {
        // datas and both pickers are created here, before any click can call show on pvStartTime
        // or pvEndTime.
        datas = new ArrayList<>();
        initTimePicker();
        initTimePickers();
        commonTitleTvTittle.setText("我的投稿");
    }

    @Override
    protected void initAdapter() {
        PaikeListAdapter mAdapter = new PaikeListAdapter(this);
        mAdapter.setIgnoreComment(true);
        commonAdapter = mAdapter;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void loadDataForNet() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getMyManuscript(new Subscriber<MyPaper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                LogUtils.loge("稿件"+e.toString());
                showErrorTip();
            }

            @Override
            public void onNext(MyPaper myCommentInfo) {
                // Stops the loading tip first on both paths. On a non-null response the page's
                // news list goes to returnData and the count label is rewritten; for example, a
                // count of 12 shows as "(12)".
                stopLoading(loadedTip);
                if (myCommentInfo != null) {
                    returnData(myCommentInfo.getNews_list().getList());
                    tvNum.setText("(" + myCommentInfo.getCount() +")");
                }
            }
        },token, startTime, endTime, startPage);
    }


    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyManuscriptActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Handles the back arrow: it closes the screen with the slide animation that mirrors
     * startAction.
     */
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    public void onClick(View view) {
        // Picking a date only stores it. Nothing is fetched until the confirm button reloads with
        // the current startTime and endTime.
        switch (view.getId()) {
            case R.id.et_startTime:
                pvStartTime.show();
                break;
            case R.id.et_endTime:
                pvEndTime.show();
                break;
            case R.id.tv_sure:
                // 确定
                showLoading(loadedTip);
                rereshData();
                break;
        }
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December. The
        // selectable range therefore runs from January 1, 1900 to December 31 of the current year,
        // with only the year, month and day fields set.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.valueOf(TimeUtil.getCurrentDate("yyyy")), 11, 31);
        // The type flags show only the year, month and day columns, and setDate makes the picker
        // open on the current date.
        pvStartTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etStartTime.setText(getTime(date));
                // The stored value is read back from the field after formatting, so the request
                // always uses the text the user sees.
                startTime = etStartTime.getText().toString().trim();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    private void initTimePickers() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.valueOf(TimeUtil.getCurrentDate("yyyy")), 11, 31);
        pvEndTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Works like the start picker but writes etEndTime and endTime.
                etEndTime.setText(getTime(date));
                endTime = etEndTime.getText().toString().trim();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    private String getTime(Date date) {
        // Creates a new formatter on each call, using the default locale and time zone. Month and
        // day are zero-padded, so a four-digit year always gives a ten-character string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
