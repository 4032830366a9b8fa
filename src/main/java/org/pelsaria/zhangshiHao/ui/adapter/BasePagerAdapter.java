/*
 * Gives ViewPager the caller's page views by position. instantiateItem attaches the stored view
 * and returns it as its key, isViewFromObject matches by identity, and destroyItem only detaches
 * it, so the same view can be attached again later.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of ready-made page views.
 */
public class BasePagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public BasePagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have one parent only, so this works because destroyItem has already removed
        // it from the container.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
