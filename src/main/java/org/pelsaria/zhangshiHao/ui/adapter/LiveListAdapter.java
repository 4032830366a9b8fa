/*
 * Binds live-stream entries into item_live_home rows through the universal adapter's convert
 * callback. Each row shows the entry's title in both the time and title fields, a rounded
 * thumbnail sized to a 16:9 box across the screen width, and an empty count field. A tap opens the
 * entry's link in WebActivity with a slide transition.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.utils.DensityUtil;

public class LiveListAdapter extends CommonRecycleViewAdapter<NewsInfo.ListEntity> {

    public LiveListAdapter(Context context) {
        super(context, R.layout.item_live_home);
    }

    @Override
    public void convert(ViewHolderHelper helper, final NewsInfo.ListEntity itemBean) {

        final Context context = helper.itemView.getContext();
        // Despite the variable name, the title fills both the time and the title views.
        String time = itemBean.getTitle();
        helper.setText(R.id.tv_num, "");
        helper.setText(R.id.tv_time, time);
        helper.setText(R.id.tv_title, time);


        ImageView videoplayer = helper.getView(R.id.videoplayer);
        Point screenMetrics = DensityUtil.getScreenMetrics(context);
        // Width is the screen width minus the 14dp side margin, and height is its 16:9 share with
        // integer division. For example, on a 1080px screen where 14dp is 42px, the width is 1038
        // and the height is 583.
        int width = screenMetrics.x - DensityUtil.dip2px(context, 14f);
        int height = width * 9 / 16;
        // Only the computed height is used, with the width left to MATCH_PARENT; RelativeLayout
        // params assume the image's parent is a RelativeLayout.
        videoplayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The first thumbnail is used, or an empty string when the list is null or empty, which
        // leaves the 16:9 placeholder drawable to be shown.
        String url = itemBean.getThumbs() != null && !itemBean.getThumbs().isEmpty() ? itemBean.getThumbs().get
                (0) : "";
        ImageLoaderUtils.displayCorner(context, (ImageView) helper.getView(R.id.videoplayer),
                url, R.drawable.defaultcorner16_9);


        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(itemBean.getLink())){
                    Intent liveIntent = new Intent(context, WebActivity.class);
                    liveIntent.putExtra("url", itemBean.getLink());
                    liveIntent.putExtra("title", itemBean.getTitle());
                    // The cast on the next statement requires the row's context to be an Activity
                    // for the slide transition to apply.
                    context.startActivity(liveIntent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R
                            .anim.anim_slider_left_out);

                }
            }
        });


    }

}
