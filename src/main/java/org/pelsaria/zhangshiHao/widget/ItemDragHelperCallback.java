package org.pelsaria.zhangshiHao.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jaydenxiao.common.baserx.RxBus;

import org.pelsaria.zhangshiHao.bean.ChannelItemMoveEvent;
import org.pelsaria.zhangshiHao.ui.adapter.ChannelAdapter;

/**
 * Long-press drag to reorder the channel grid. Each step moves the channel in the adapter's list
 * first, then posts "CHANNEL_SWAP" so the screen saves the reordered list. Fixed channels stay
 * where they are.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private final ChannelAdapter mAdapter;

    public ItemDragHelperCallback(ChannelAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (mAdapter.isFixed(viewHolder.getAdapterPosition())) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || mAdapter.isFixed(to)) {
            return false;
        }
        mAdapter.move(from, to);
        RxBus.getInstance().post("CHANNEL_SWAP", new ChannelItemMoveEvent(from, to));
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
