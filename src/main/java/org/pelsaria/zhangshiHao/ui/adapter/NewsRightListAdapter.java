/*
 * Binds news entries to the normal news row: a rounded thumbnail, a title, a view count and either
 * a relative publish time or a special label. A tap passes the entry to
 * PaikeListAdapter.launchDetails.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;

public class NewsRightListAdapter extends CommonRecycleViewAdapter<NewsInfo.ListEntity> {

    public NewsRightListAdapter(Context context, List<NewsInfo.ListEntity> datas) {
        super(context, R.layout.item_news_normal, datas);
    }

    @Override
    public void convert(ViewHolderHelper holder, final NewsInfo.ListEntity listenEntity) {
        Context context = holder.getConvertView().getContext();
        if (listenEntity.getThumbs().size()>0){
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photo), listenEntity.getThumbs().get(0),R.drawable.defaultcorner4_3);
        }else {
            // With no thumbnail, the default drawable goes through Glide, so it also replaces a
            // recycled row's earlier image.
            Glide.with(context).load(R.drawable.defaultcorner4_3).into((ImageView) holder.getView(R.id.iv_photo));
        }
        // An empty views string is shown as "0"; the time value is multiplied by 1000, seconds to
        // milliseconds, so 1500 becomes 1500000.
        holder.setText(R.id.tv_tittle,listenEntity.getTitle())
        .setText(R.id.tv_num, TextUtils.isEmpty(listenEntity.getViews())?"0":listenEntity.getViews())
        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(listenEntity.getTime())*1000));

        // Special entries swap the time for the special label; both branches set both views so
        // recycling can't carry over visibility.
        if (listenEntity.getIs_special().equals("是")){
            holder.setVisible(R.id.tv_lable_special,true);
            holder.setVisible(R.id.tv_time,false);
        }else {
            holder.setVisible(R.id.tv_lable_special,false);
            holder.setVisible(R.id.tv_time,true);
        }

        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaikeListAdapter.launchDetails(v.getContext(),listenEntity,false);
            }
        });
    }

}
