// Stand-in for the com.aspsine.irecyclerview library view: a RecyclerView with a pull-to-refresh header, header views and a load-more footer.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

/**
 * The adapter given to {@link #setAdapter} is wrapped: position 0 is the refresh header, position 1
 * the container of all header views, then the data, then the load-more footer. Positions seen by
 * the data adapter's holders are therefore data index + 2.
 */
public class IRecyclerView extends RecyclerView {
    private static final int HEADER_SLOTS = 2;
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_CONTAINER = Integer.MIN_VALUE + 1;
    /**
     * Only these three slots exist here, so the load-more footer row directly follows the data;
     * the library also keeps a container for footer views between the data and the load-more
     * footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    private final TextView refreshHeader;
    private final LinearLayout headerContainer;
    private final FrameLayout footerSlot;
    private final int refreshHeight;
    private View loadMoreFooterView;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private Wrapper wrapper;
    private float lastY;
    private int pulled;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        footerSlot = new FrameLayout(context);
        footerSlot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.inner.unregisterAdapterDataObserver(wrapper.observer);
        }
        wrapper = adapter == null ? null : new Wrapper(adapter);
        if (wrapper != null) {
            adapter.registerAdapterDataObserver(wrapper.observer);
        }
        super.setAdapter(wrapper);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled && loadMoreFooterView == null) {
            setFooter(new LoadMoreFooterView(getContext()));
        }
        footerSlot.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * true starts a refresh (header shown, footer reset, listener called) unless one is already
     * running; false ends it.
     */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            refreshing = false;
            // The header collapses at once here, whereas the library animates it back to its
            // resting position.
            setHeaderHeight(0);
            return;
        }
        if (refreshing || !refreshEnabled) {
            return;
        }
        refreshing = true;
        setHeaderHeight(refreshHeight);
        setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void setLoadMoreFooterView(@LayoutRes int layoutId) {
        setFooter(LayoutInflater.from(getContext()).inflate(layoutId, footerSlot, false));
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        if (loadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) loadMoreFooterView).setStatus(status);
        }
    }

    private void setFooter(View footer) {
        loadMoreFooterView = footer;
        footerSlot.removeAllViews();
        footerSlot.addView(footer);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
        // The header is a plain text row with fixed captions in this stub, whereas the library
        // shows a header view that can be replaced through setRefreshHeaderView and follows the
        // pull through its RefreshTrigger callbacks.
        refreshHeader.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "释放刷新" : "下拉刷新");
    }

    private boolean isVisible(int position) {
        LayoutManager lm = getLayoutManager();
        return lm != null && position >= 0 && lm.findViewByPosition(position) != null;
    }

    /** Load more once the last data row or the footer shows during a scroll. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if ((dx == 0 && dy == 0) || !loadMoreEnabled || onLoadMoreListener == null || wrapper == null) {
            return;
        }
        if (loadMoreFooterView instanceof LoadMoreFooterView
                && !((LoadMoreFooterView) loadMoreFooterView).canLoadMore()) {
            return;
        }
        int footer = wrapper.getItemCount() - 1;
        if (isVisible(footer) || (footer - 1 >= HEADER_SLOTS && isVisible(footer - 1))) {
            onLoadMoreListener.onLoadMore(loadMoreFooterView);
        }
    }

    /** Pull gesture: dragging down with the refresh header at the top opens it; releasing past its height refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshing) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - lastY;
                lastY = e.getY();
                if (pulled > 0 || (dy > 0 && isAtTop())) {
                    pulled = Math.max(0, pulled + (int) (dy / 2));
                    setHeaderHeight(pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 0) {
                    boolean release = pulled >= refreshHeight;
                    pulled = 0;
                    setHeaderHeight(0);
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(e);
                    if (release) {
                        setRefreshing(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean isAtTop() {
        LayoutManager lm = getLayoutManager();
        View first = lm == null ? null : lm.findViewByPosition(0);
        return first != null && first.getTop() >= getPaddingTop();
    }

    private class Wrapper extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + HEADER_SLOTS, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + HEADER_SLOTS, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + HEADER_SLOTS, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + HEADER_SLOTS + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER_CONTAINER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - HEADER_SLOTS);
        }

        private boolean isSlot(int type) {
            return type == TYPE_REFRESH_HEADER || type == TYPE_HEADER_CONTAINER || type == TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isSlot(viewType)) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // Each slot holder gets its own box; the slot's view moves into whichever box is bound.
            FrameLayout box = new FrameLayout(parent.getContext());
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                box.setLayoutParams(lp);
            } else {
                box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(box) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (!isSlot(type)) {
                inner.onBindViewHolder(holder, position - HEADER_SLOTS);
                return;
            }
            View slot = type == TYPE_REFRESH_HEADER ? refreshHeader
                    : type == TYPE_HEADER_CONTAINER ? headerContainer : footerSlot;
            ViewGroup box = (ViewGroup) holder.itemView;
            if (slot.getParent() != box) {
                if (slot.getParent() != null) {
                    ((ViewGroup) slot.getParent()).removeView(slot);
                }
                box.addView(slot);
            }
        }
    }
}
