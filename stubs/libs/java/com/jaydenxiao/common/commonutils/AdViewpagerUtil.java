// Stand-in for the com.jaydenxiao.common.commonutils.AdViewpagerUtil library class: auto-advancing banner over a ViewPager with dots and a title line.
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager position i is banner i (0..n-1); the timer moves one page on and wraps from the last page
 * to the first. Starts looping on construction.
 */
public class AdViewpagerUtil {
    private static final long LOOP_DELAY = 4000;

    public interface OnAdItemClickListener {
        void onItemClick(View v, int position, String url);
    }

    public interface OnAdPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface OnCreateViewListener {
        View onCreateItemView(int index);
    }

    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout llDots;
    private final TextView tvTitle;
    private final String[] urls;
    private final String[] titles;
    private final int placeholder;
    private final List<View> pages = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter adapter;
    private OnAdItemClickListener onAdItemClickListener;
    private OnAdPageChangeListener onAdPageChangeListener;
    private boolean looping;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (looping && getRealCount() > 1) {
                // Pages move only while the banner is on screen; one taken off screen just waits.
                if (viewPager.isAttachedToWindow()) {
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getRealCount(), true);
                }
                handler.postDelayed(this, LOOP_DELAY);
            }
        }
    };

    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout llDots, String[] urls,
                           TextView tvTitle, String[] titles) {
        this(context, viewPager, llDots, urls, tvTitle, titles, 0, null);
    }

    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout llDots, String[] urls,
                           TextView tvTitle, String[] titles, int placeholder) {
        this(context, viewPager, llDots, urls, tvTitle, titles, placeholder, null);
    }

    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout llDots, String[] urls,
                           TextView tvTitle, String[] titles, OnCreateViewListener listener) {
        this(context, viewPager, llDots, urls, tvTitle, titles, 0, listener);
    }

    private AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout llDots, String[] urls,
                            TextView tvTitle, String[] titles, int placeholder, OnCreateViewListener listener) {
        this.context = context;
        this.viewPager = viewPager;
        this.llDots = llDots;
        this.urls = urls == null ? new String[0] : urls;
        this.tvTitle = tvTitle;
        this.titles = titles;
        this.placeholder = placeholder;
        for (int i = 0; i < this.urls.length; i++) {
            View page = listener != null ? listener.onCreateItemView(i) : imagePage(i);
            if (!page.hasOnClickListeners()) {
                final int index = i;
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAdItemClickListener != null) {
                            onAdItemClickListener.onItemClick(v, index, AdViewpagerUtil.this.urls[index]);
                        }
                    }
                });
            }
            pages.add(page);
        }
        initDots();
        initPager();
        startLoopViewPager();
    }

    private View imagePage(int index) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.display(context, imageView, urls[index], placeholder);
        return imageView;
    }

    private void initDots() {
        if (llDots == null) {
            return;
        }
        llDots.removeAllViews();
        if (pages.size() < 2) {
            return;
        }
        int size = DisplayUtil.dip2px(context, 6);
        int margin = DisplayUtil.dip2px(context, 3);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            llDots.addView(dot);
            dots.add(dot);
        }
    }

    private void initPager() {
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (viewPager.getAdapter() == adapter && onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A later util on the same pager replaces this one; the stale listener stays quiet.
                if (viewPager.getAdapter() != adapter) {
                    return;
                }
                showPage(position);
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (viewPager.getAdapter() != adapter) {
                    return;
                }
                // A manual swipe restarts the countdown to the next automatic move.
                if (looping) {
                    handler.removeCallbacks(loopTask);
                    handler.postDelayed(loopTask, LOOP_DELAY);
                }
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(0, false);
        showPage(0);
    }

    private void showPage(int position) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.get(i).setBackground(shape);
        }
        if (tvTitle != null) {
            String title = titles != null && position < titles.length ? titles[position] : null;
            tvTitle.setText(title == null ? "" : title);
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        this.onAdItemClickListener = listener;
    }

    public void setOnAdPageChangeListener(OnAdPageChangeListener listener) {
        this.onAdPageChangeListener = listener;
    }

    public void startLoopViewPager() {
        handler.removeCallbacks(loopTask);
        if (getRealCount() > 1) {
            looping = true;
            handler.postDelayed(loopTask, LOOP_DELAY);
        }
    }

    public void stopLoopViewPager() {
        looping = false;
        handler.removeCallbacks(loopTask);
    }

    public int getRealCount() {
        return pages.size();
    }

    public View getItem(int position) {
        return pages.get(position);
    }
}
