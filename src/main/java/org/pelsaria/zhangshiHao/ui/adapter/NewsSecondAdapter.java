/*
 * Binds each child category as a tile with its name, a rounded image and a tap handler that opens
 * a web page or a second-level news screen. convert reads the double-row flag on every bind, so
 * setDoubleRow should be called before items are bound.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsSecondActivity;

/**
 * 资讯
 */

public class NewsSecondAdapter extends CommonRecycleViewAdapter<NewsChannelInfo.CategoryListEntity.Children> {
    /**
     * When true, each tile is resized for two columns and its image gets corner radius 8 instead
     * of 2; false leaves the inflated layout params as they are.
     */
    private boolean mIsDoubleRow = false;
    /**
     * Taps cast this to Activity, so the adapter has to be built with an Activity context.
     */
    private Context context;
    NewsChannelInfo.CategoryListEntity cinfo;

    public void setDoubleRow(boolean isDoubleRow) {
        this.mIsDoubleRow = isDoubleRow;
    }

    public NewsSecondAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setInfo(NewsChannelInfo.CategoryListEntity cinfo) {
        this.cinfo = cinfo;
    }

    @Override
    public void convert(ViewHolderHelper holder, final NewsChannelInfo.CategoryListEntity.Children info) {
        ImageView ivProgram = holder.getView(R.id.iv_photo);
        if (mIsDoubleRow) {
            ViewGroup.LayoutParams layoutParams = holder.getConvertView().getLayoutParams();
            // Two tiles share the screen width minus 28dp of margins, and height keeps 16:9; for a
            // 1080px screen where 28dp is 84px, width = (1080 - 84) / 2 = 498 and height = 498 * 9
            // / 16 = 280 with integer division.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 28)) / 2;
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        ((TextView) holder.getView(R.id.tv_type_name)).setText(info.getName());
        ImageLoaderUtils.displayCorner(context, ivProgram, info.getImg_l(), R.drawable.defaulthead, mIsDoubleRow ? 8 : 2);
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty link wins and opens WebActivity with url and title; otherwise id
                // "65" opens the URL from Api.getZztUrl with a fixed title, and every other id
                // opens NewsSecondActivity with its id, name and tpl_state.
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getName());
                    WebActivity.startAction((Activity) context, intent);
                } else if ("65".equals(info.getId())) {
                    Intent intent1 = new Intent(context, WebActivity.class);
                    intent1.putExtra("url", Api.getZztUrl());
                    intent1.putExtra("title", "漳州通");
                    WebActivity.startAction((Activity) context, intent1);
                } else {
                    NewsSecondActivity.startAction((Activity) context, info.getId(), info.getName(), info.getTpl_state());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
