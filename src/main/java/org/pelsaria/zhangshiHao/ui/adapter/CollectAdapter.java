/*
 * Lists a user's collected entries, each row with a title, a type badge, a checkbox and a sliding
 * layout. One adapter-wide mode, NORMAL or SLIDE, is switched by openItemAnimation and
 * closeItemAnimation. Those calls animate every holder this adapter has created and set the mode
 * that bind reads to place freshly bound rows open or closed without animation. In NORMAL mode a
 * row click opens a detail screen chosen by the entry's type string. A click on the checkbox area
 * flips the checkbox and writes the new state back into the entry, so callers can read selections
 * through getItemBeans.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.irecyclerview.bean.PageBean;
import com.jaydenxiao.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.MyCollectInfo.CollectEntity;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.widget.SlideRelativeLayout;

public class CollectAdapter extends RecyclerView.Adapter {
    /**
     * Read at bind time and inside each row's click listener, so changing it affects rows bound
     * later and the next click on rows already shown.
     */
    private int mState = NORMAL;

    public final static int NORMAL = 1000;
    public final static int SLIDE = 2000;

    private List<CollectEntity> mItemBeans;
    /**
     * Filled in onCreateViewHolder and never pruned here, so the open and close loops reach every
     * holder, including rows currently off screen or recycled.
     */
    private List<SlideViewHolder> mSlideViewHolders = new ArrayList<>();

    private PageBean pageBean = new PageBean();

    private Context context;

    public CollectAdapter(Context context) {
        this.context = context;
    }

    public void openItemAnimation() {
        // The mode is set before the loop so that rows bound after this call match the animated
        // ones through bind's switch.
        mState = SLIDE;
        for (SlideViewHolder holder : mSlideViewHolders) {
            holder.openItemAnimation();
        }
    }

    public void closeItemAnimation() {
        mState = NORMAL;
        for (SlideViewHolder holder : mSlideViewHolders) {
            holder.closeItemAnimation();
        }
    }


    /**
     * Must be called before addAll or replaceAll, which call methods on mItemBeans directly.
     */
    public void setItemBeans(List<CollectEntity> itemBeans) {
        mItemBeans = itemBeans;
        notifyDataSetChanged();
    }

    public void addAll(List<CollectEntity> itemBeans) {
        mItemBeans.addAll(itemBeans);
        notifyDataSetChanged();
    }

    /**
     * Keeps the same list instance and swaps its contents, so a list reference already handed out
     * by getItemBeans sees the new items.
     */
    public void replaceAll(List<CollectEntity> list) {
        if (mItemBeans.size() > 0) {
            mItemBeans.clear();
        }
        mItemBeans.addAll(list);
        notifyDataSetChanged();
    }

    public List<CollectEntity> getItemBeans() {
        return mItemBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.loge("onCreateViewHolder-------------------");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        SlideViewHolder viewHolder = new SlideViewHolder(view);
        mSlideViewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.loge("onBindViewHolder-------------------");
        SlideViewHolder viewHolder = (SlideViewHolder) holder;
        viewHolder.bind(mItemBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setItemBeans has supplied a list.
        return mItemBeans == null ? 0 : mItemBeans.size();
    }

    /**
     * Paging state is kept for callers; nothing in this adapter reads or updates it.
     */
    public PageBean getPageBean() {
        return pageBean;
    }

    private class SlideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox mCheckBox;
        private SlideRelativeLayout mSlideRelativeLayout;
        CollectEntity mItemBean;
        private TextView tvContent, tvState;

        public SlideViewHolder(View itemView) {
            super(itemView);
            mSlideRelativeLayout = (SlideRelativeLayout) itemView.findViewById(R.id.item_root);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            // Only this child toggles the checkbox; a click elsewhere on the row goes to the
            // listener set in bind.
            itemView.findViewById(R.id.fl_box).setOnClickListener(this);
        }

        public void bind(final CollectEntity itemBean, final int position) {
            mItemBean = itemBean;
            // The listener is replaced on every bind so its closure captures the entry now shown,
            // not the one from a recycled binding.
            mSlideRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In SLIDE mode a row click does nothing, so selecting items cannot open a
                    // detail screen.
                    if (mState == NORMAL) {
                        String type = itemBean.getType();
                        if (type.equals("图集")) {
                            // The casts require the adapter to be built with an Activity as its
                            // context.
                            NewsPhotoDetailActivity.startAction((Activity) context, itemBean.getId());
                        } else if (type.equals("视频")) {
                            VideoDetailActivity.startAction((Activity) context, itemBean.getId());
                        } else if (type.equals("音频")) {
                            AudioContentActivity.startAction((Activity) context, itemBean.getId(), 0, 0, itemBean.getTitle());
                        } else if (type.equals("直播")) {
                            LiveDetailActivity.startAction((Activity) context, itemBean.getId());
                        } else {
                            NewsDetailActivity.startAction((Activity) context, itemBean.getId());
                        }
                    }
                }
            });

            tvContent.setText(mItemBean.getTitle());
            // The type that opens the photo detail screen has no branch here, so it gets the same
            // default badge as plain articles.
            if (itemBean.getType().equals("视频")) {
                tvState.setBackgroundResource(R.drawable.shape_collect_video);
                tvState.setText("视频");
            } else if (itemBean.getType().equals("音频")) {
                tvState.setBackgroundResource(R.drawable.shape_collect_audio);
                tvState.setText("音频");
            } else if (itemBean.getType().equals("直播")) {
                tvState.setBackgroundResource(R.drawable.shape_collect_live);
                tvState.setText("直播");
            } else {
                tvState.setBackgroundResource(R.drawable.shape_red_collect);
                tvState.setText("文章");
            }

            // Restored from the entry because a recycled holder may still show the previous row's
            // checkbox state.
            mCheckBox.setChecked(itemBean.isChecked());

            // The position is set without animation, so new or rebound rows appear already in the
            // current mode.
            switch (mState) {
                case NORMAL:
                    mSlideRelativeLayout.close();
                    break;
                case SLIDE:
                    mSlideRelativeLayout.open();
                    break;
            }
        }

        public void openItemAnimation() {
            mCheckBox.setVisibility(View.VISIBLE);
            mSlideRelativeLayout.openAnimation();
        }

        public void closeItemAnimation() {
            mSlideRelativeLayout.closeAnimation();
        }

        /**
         * The toggle happens first, and the entry then copies the checkbox's new value, so both
         * always agree after a click.
         */
        public void setCheckBox() {
            mCheckBox.setChecked(!mCheckBox.isChecked());
            mItemBean.setChecked(mCheckBox.isChecked());
        }

        @Override
        public void onClick(View v) {
            setCheckBox();
        }
    }
}
