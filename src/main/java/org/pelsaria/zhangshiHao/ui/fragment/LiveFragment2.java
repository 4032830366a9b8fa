/*
 * Shows a paged list of live entries from getLiveList, each row drawn by the nested
 * LiveListAdapter with a title, a relative time and a 16:9 image, and a tap opens the entry's url
 * in WebActivity. loadDataForNet requests page startPage with 10 items; onNext passes the list to
 * returnData, and onError stops the loader and shows the error tip.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.LiveListBean;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.BaseNewsFragment;

import rx.Subscriber;

public class LiveFragment2 extends BaseNewsFragment {

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LiveFragment2 newInstance() {
        Bundle args = new Bundle();
        LiveFragment2 fragment = new LiveFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initAdapter() {

        commonAdapter = new LiveListAdapter(getActivity());
    }

    @Override
    protected void loadDataForNet() {
        getRefreshData();
    }

    private void getRefreshData() {
        Api.getInstance(getActivity()).getLiveList(new Subscriber<LiveListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loader is stopped before the error tip is shown, matching the success path.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(LiveListBean liveListBean) {
                stopLoading(loadedTip);
                // A null response only stops the loader, and returnData is not called.
                if (liveListBean != null) {
                    returnData(liveListBean.getList());
                }
            }
        }, startPage, 10);
    }

    @Override
    protected void init() {

    }


    @Override
    protected void initListener() {

    }

    /**
     * Static, so it holds no reference to the fragment; each row takes its Context from its own
     * view.
     */
    private static class LiveListAdapter extends CommonRecycleViewAdapter<LiveListBean.ItemBean> {

        public LiveListAdapter(Context context) {
            super(context, R.layout.item_live_home);
        }

        @Override
        public void convert(final ViewHolderHelper holder, final LiveListBean.ItemBean itemBean) {
            Context context = holder.itemView.getContext();
            String infoTitle = itemBean.getName();
            String imageUrl;
            // mpsBackground is used when it is non-empty, otherwise shareImg.
            if (!TextUtils.isEmpty(itemBean.getMpsBackground())) {
                imageUrl = itemBean.getMpsBackground();
            } else {
                imageUrl = itemBean.getShareImg();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                if (!imageUrl.startsWith("https")) {
                    imageUrl = "https:" + imageUrl;
                }
            }

            // tv_num is set to empty text so a recycled row shows no leftover value.
            holder.setText(R.id.tv_num, "");
            // createTime is parsed as seconds and multiplied by 1000 to get milliseconds, e.g.
            // "1500000000" becomes 1500000000000. Long.valueOf throws NumberFormatException on
            // non-numeric text.
            holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(itemBean.getCreateTime()) * 1000));
            holder.setText(R.id.tv_title, infoTitle);
            ImageView imageView = holder.getView(R.id.videoplayer);
            // Width is the screen width minus 14dp, and the height is 9*width/16 with integer
            // division: a width of 1052 px gives 9468/16 = 591 px.
            int width = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 14);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 9 * (width) / 16);
            imageView.setLayoutParams(layoutParams);
            ImageLoaderUtils.displayCorner(context, holder.getView(R.id.videoplayer), imageUrl, R.drawable.defaultcorner16_9);
            // A tap does nothing unless the url is non-empty; the transition call casts the row's
            // context to Activity.
            holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(itemBean.getUrl())) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", itemBean.getUrl());
                        intent.putExtra("title", itemBean.getName());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    }
                }
            });
        }
    }

}
