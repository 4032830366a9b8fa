/*
 * Holds the recycling pattern for list rows. get inflates a new row and tags it with its holder
 * when convertView is null, or takes the holder back from a recycled view's tag, and then records
 * the position. The setters find views through getView, which caches each id's lookup, and return
 * the holder so calls can be chained.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for CommonAdapter: kept as the row view's tag, it caches child views by id and knows
 * the position it was last bound to.
 */
public class ViewHolders {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolders(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolders get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must come from an earlier get with the same layout, because its
        // tag is cast straight to ViewHolders and layoutId is then ignored.
        ViewHolders holder = convertView == null ? new ViewHolders(context, parent, layoutId) : (ViewHolders) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return (V) view;
    }

    public ViewHolders setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolders setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolders setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
