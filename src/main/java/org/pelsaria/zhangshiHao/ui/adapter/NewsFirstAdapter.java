/*
 * Binds channel categories to rows that show a circular image and the channel name, and opens
 * NewsFirstActivity for the tapped category.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsFirstActivity;

@Deprecated
public class NewsFirstAdapter extends CommonRecycleViewAdapter<NewsChannelInfo.CategoryListEntity> {
    /**
     * Kept for the click handler, which casts it to Activity, so the adapter must be built with an
     * Activity context.
     */
    private Context context;

    public NewsFirstAdapter(Context context, int layoutId) {
        // The caller picks the row layout, which must contain iv_photo, tv_content and ll_item for
        // convert to find.
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, final NewsChannelInfo.CategoryListEntity info) {
        holder.setImageCircleUrl(R.id.iv_photo, info.getImg_l());
        holder.setText(R.id.tv_content, info.getName());
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category's name is passed separately as well as inside the entry.
                NewsFirstActivity.startAction((Activity) context,info,info.getName());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
