/*
 * Binds a list to a ListView or GridView through one row layout. getView gets a ViewHolders for
 * the recycled or new row, lets the subclass's convert fill it from the item, and returns its root
 * view. Item ids are just positions, so they change whenever items shift.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter for ListView/GridView. It works on the caller's list itself, so changes
 * the caller makes to that list show after notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes a private empty list, which only replaceAll or the subclass can
        // fill.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolders holder, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolders holder = ViewHolders.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public void replaceAll(List<T> datas) {
        // Copies first, so passing in the adapter's own list does not empty it before it is read.
        List<T> copy = new ArrayList<>(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }
}
