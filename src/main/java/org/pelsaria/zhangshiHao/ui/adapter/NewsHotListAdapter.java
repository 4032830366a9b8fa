/*
 * Feeds a looping list of hot entries: with at least three entries the item count is reported as
 * Integer.MAX_VALUE and positions wrap onto the list, so scrolling seems endless. Each view holder
 * computes a fixed cover size from the screen width when it is created. setData applies that size,
 * loads the first thumbnail or a default drawable, sets the title and hands taps to
 * PaikeListAdapter.launchDetails.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;

/**
 * 热点推荐
 */
public class NewsHotListAdapter extends RecyclerView.Adapter<NewsHotListAdapter.HotItemViewHolder> {
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads that
     * same list; the context argument is not kept.
     */
    private List<NewsInfo.ListEntity> mList = new ArrayList<>();

    public NewsHotListAdapter(Context context, List<NewsInfo.ListEntity> list) {
        mList = list;
    }

    @Override
    public HotItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View viewItem=LayoutInflater.from(parent.getContext()).inflate(R.layout.news_hot_item,parent,false);
        return new HotItemViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(HotItemViewHolder holder, int position) {
        // Wraps the virtual position onto the real list: with 5 entries, position 7 binds entry 7
        // % 5 = 2.
        int actualPosition = position % mList.size();
        holder.setData(mList.get(actualPosition));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, fewer than three gives the real size with no wrapping, and
        // three or more gives Integer.MAX_VALUE for looping.
        return mList != null ? mList.size() >= 3 ? Integer.MAX_VALUE : mList.size() : 0;
    }

    public static class HotItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private Context mContext;
        private TextView mTvTtitle;
        private int mWidth;
        private int mHeight;

        public HotItemViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Fits three covers across after subtracting 36dp: on a 1080px screen where 36dp is
            // 108px, (1080 - 108) / 3 = 324, and the height 324 * 9 / 16 = 182 keeps a 16:9 shape.
            mWidth = (ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 12 * 3)) / 3;
            mHeight = mWidth * 9/16;
            mImageView = (ImageView) itemView.findViewById(R.id.ivHot);
            mTvTtitle = (TextView) itemView.findViewById(R.id.tvTtitle);
        }

        public void setData(final NewsInfo.ListEntity listEntity) {

            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            String path;
            // An empty thumbs list passes an empty path, leaving the image loader to show the
            // default drawable.
            if (listEntity.getThumbs().size()>0){
                path=listEntity.getThumbs().get(0);
            }else {
                path="";
            }
            ImageLoaderUtils.display(mImageView.getContext(), mImageView,path, R.drawable.defaultcorner4_3);
            mTvTtitle.setText(listEntity.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaikeListAdapter.launchDetails(v.getContext(),listEntity,false);
                }
            });
        }
    }
}
