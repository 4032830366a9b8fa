/*
 * Keeps its own copy of the channel list and shows each name in a grid cell, with fixed channels
 * in a different colour. A tap reaches the listener only for a channel that is not fixed, and the
 * position is looked up when the tap happens. move() reorders the list in place and isFixed()
 * answers by position. Callers read the current order back through getAll().
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.widget.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my channels" grid. Fixed channels (fix_state "是") are greyed and can be neither tapped
 * away nor dragged; the others are removed by a tap and reordered by a long-press drag.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    private final Context mContext;
    private final int mLayoutId;
    private final ArrayList<NewsChannelInfo.CategoryListEntity> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ChannelAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Copies before clearing, so passing in getAll() (this same list) is harmless; clearing first
     * would empty the source before it was read.
     */
    public void replaceAll(List<NewsChannelInfo.CategoryListEntity> datas) {
        List<NewsChannelInfo.CategoryListEntity> copy = new ArrayList<>(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    public NewsChannelInfo.CategoryListEntity get(int position) {
        return mDatas.get(position);
    }

    /**
     * The adapter's own list (an ArrayList), in display order.
     */
    public List<NewsChannelInfo.CategoryListEntity> getAll() {
        // Not a copy: changes made through it skip the notify calls, so the caller has to notify
        // the adapter itself.
        return mDatas;
    }

    public void add(NewsChannelInfo.CategoryListEntity entity) {
        mDatas.add(entity);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void removeAt(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves one channel from one position to another (used while dragging).
     */
    public void move(int fromPosition, int toPosition) {
        // Removes, then inserts: moving from 1 to 3 in [A,B,C,D,E] first gives [A,C,D,E], then
        // [A,C,D,B,E], so B ends at index 3, as notifyItemMoved reports.
        mDatas.add(toPosition, mDatas.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public boolean isFixed(int position) {
        // The range check turns NO_POSITION (-1) or a stale index into false instead of an
        // exception; only the exact value 是 counts as fixed.
        return position >= 0 && position < mDatas.size() && "是".equals(mDatas.get(position).getFix_state());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The callback drags through move() itself; nothing is kept. */
    public void setItemDragHelperCallback(ItemDragHelperCallback callback) {
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        NewsChannelInfo.CategoryListEntity entity = mDatas.get(position);
        holder.tvName.setText(entity.getName());
        // The colour is set on every bind, so a recycled holder never keeps the tint of the
        // channel it showed before.
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, isFixed(position) ? R.color.tv_talk_content : R.color.text_gray_deep));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not taken from bind, because moves and removals shift items
                // without rebinding; NO_POSITION means the holder is being removed or still waits
                // for layout.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION && !isFixed(pos)) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ChannelHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.news_channel_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
