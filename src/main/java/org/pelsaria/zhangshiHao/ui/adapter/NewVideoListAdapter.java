/*
 * Binds news list entries to recycler rows, choosing one of six row layouts per entry and wiring a
 * tap handler that opens the matching screen. The type-support object passed to the base adapter
 * first maps each entry's type string to a TYPE_ constant, then maps that constant to a layout
 * resource. convert later switches on the holder's layout id and hands the row to one set…Values
 * method. Each of those fills text, images and labels, then routes taps the same way: a non-empty
 * link always wins and opens WebActivity, otherwise a type-specific detail screen is opened. The
 * context held by the adapter is shared by image loading, resource lookups and every activity
 * launch.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SpecialActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.widget.ItemHomeAudioView;

/**
 * Rows are recycled, so every binder sets both the shown and the hidden state of toggled views
 * rather than only the one that differs from the layout default.
 */
public class NewVideoListAdapter extends MultiItemRecycleViewAdapter<NewsInfo.ListEntity> {
    /**
     * Used for image loading, dimension conversion, colours and starting activities; click
     * handlers cast it to Activity, so the adapter must be built with an Activity or a tap throws
     * ClassCastException.
     */
    private Context context;
    /**
     * View-type ids returned by getItemViewType and translated into layouts by getLayoutId; the
     * numbers only need to be distinct.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    public static final int TYPE_BIG_PHOTO_ITEM = 2;
    public static final int TYPE_VIDEO_ITEM = 3;
    public static final int TYPE_LIVE_ITEM = 4;
    public static final int TYPE_AUDIO_ITEM = 5;

    public NewVideoListAdapter(Context context, List<NewsInfo.ListEntity> data) {
        // The anonymous support object has no access to this.context, which is why the context is
        // stored separately after super returns.
        super(context, data, new MultiItemTypeSupport<NewsInfo.ListEntity>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any itemType not matched below falls through to the normal single-image layout,
                // so an unknown value still gets a bindable row.
                if (itemType == TYPE_ITEM) {
                    return R.layout.item_news_normal;
                } else if (itemType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_multipic;
                } else if (itemType == TYPE_BIG_PHOTO_ITEM) {
                    return R.layout.item_news_bigpic;
                } else if (itemType == TYPE_VIDEO_ITEM) {
                    return R.layout.item_news_video_video;
                } else if (itemType == TYPE_AUDIO_ITEM) {
                    return R.layout.item_news_home_audio1;
                } else if (itemType == TYPE_LIVE_ITEM) {
                    return R.layout.item_news_video_live;
                }
                // Fallback layout; convert has a case for it, so such rows are still filled by
                // setNormalValues.
                return R.layout.item_news_normal;
            }

            @Override
            public int getItemViewType(int postion, NewsInfo.ListEntity item) {
                // Matching is exact string equality on getType(); "图集" and "单大图" share one type,
                // and any other string, including an empty one, becomes TYPE_ITEM.
                if (item.getType().equals("单小图")) {
                    return TYPE_ITEM;
                } else if (item.getType().equals("多图")) {
                    return TYPE_PHOTO_ITEM;
                } else if (item.getType().equals("图集") || item.getType().equals("单大图")) {
                    return TYPE_BIG_PHOTO_ITEM;
                } else if (item.getType().equals("视频")) {
                    return TYPE_VIDEO_ITEM;
                } else if (item.getType().equals("音频")) {
                    return TYPE_AUDIO_ITEM;
                } else if (item.getType().equals("直播")) {
                    return TYPE_LIVE_ITEM;
                }
                return TYPE_ITEM;
            }
        });
        // Assigned only after super returns, since Java forbids touching this before the
        // superclass constructor completes.
        this.context = context;
    }

    /**
     * Called once per bind. The layout id chosen through the support object decides which binder
     * fills the row; position is looked up from the holder and passed on.
     */
    @Override
    public void convert(final ViewHolderHelper holder, final NewsInfo.ListEntity item) {
        // Every layout getLayoutId can return has a case here, so no row is left unbound; a layout
        // outside this list would simply be skipped.
        switch (holder.getLayoutId()) {
            case R.layout.item_news_normal:
                setNormalValues(holder, item, getPosition(holder));
                break;
            case R.layout.item_news_multipic:
                setMultpicValues(holder, item, getPosition(holder));
                break;
            case R.layout.item_news_bigpic:
                setBigpicValues(holder, item, getPosition(holder));
                break;
            case R.layout.item_news_home_audio1:
                setAudioValues(holder, item, getPosition(holder));
                break;
            case R.layout.item_news_video_video:
                setVideoItemValues(holder, item, getPosition(holder));
                break;
            case R.layout.item_news_video_live:
                setLiveValues(holder, item, getPosition(holder));
                break;

        }

    }

    /**
     * Live row: a 16:9 thumbnail, title, view count, relative time and live-state text; a tap
     * opens the link in WebActivity or else LiveDetailActivity with the entry id.
     */
    private void setLiveValues(ViewHolderHelper holder, final NewsInfo.ListEntity item, int pos) {
        ImageView imageView = holder.getView(R.id.videoplayer);
        // Holds the x of the screen metrics; the thumbnail fills the row width (-1 is
        // MATCH_PARENT) and its height keeps a 16:9 ratio.
        int height = DensityUtil.getScreenMetrics(context).x;
        // Integer arithmetic: with x = 1080 the height is 1080 * 9 / 16 = 607 (607.5 truncated).
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, height * 9 / 16));
        // Only the first thumbnail is used; with an empty list no image is requested and the view
        // keeps whatever it already shows.
        if (item.getThumbs().size()>0)
            ImageLoaderUtils.display(context, holder.getView(R.id.videoplayer), item.getThumbs().get(0), R.drawable.default16_9);
        //设置值
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "0" : item.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(item.getTime()) * 1000));
        // The state text is taken verbatim from getLive_type, with no mapping or default.
        holder.setText(R.id.tv_state,item.getLive_type());
        // Live and video rows listen on ll_item; the other row kinds listen on rl_item, matching
        // the root ids of their layouts.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    LiveDetailActivity.startAction((Activity) context, item.getId());
                }

            }
        });
    }

    /**
     * Single small-image row. getTime must be a decimal string of seconds: Long.valueOf throws on
     * anything else, and the value is multiplied by 1000, so "1500000000" becomes 1500000000000
     * ms, before TimeUtil formats it. An empty view count is shown as "0".
     */
    private void setNormalValues(final ViewHolderHelper holder, final NewsInfo.ListEntity item, int pos) {
        if (item.getThumbs().size()>0)
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photo), item.getThumbs().get(0), R.drawable.defaultcorner4_3);
        //设置值
        holder.setText(R.id.tv_tittle, item.getTitle())
                .setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "0" : item.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(item.getTime()) * 1000));
        // Rebuilds the tag chips for this row; see setLable for why the container is cleared
        // first.
        setLable(holder,item.getTags());
        // Only the exact string "是" counts as special; a special row swaps the time text for the
        // special label.
        if (item.getIs_special().equals("是")) {
            holder.setVisible(R.id.tv_lable_special, true);
            holder.setVisible(R.id.tv_time, false);
        } else {
            holder.setVisible(R.id.tv_lable_special, false);
            holder.setVisible(R.id.tv_time, true);
        }
        // Tap priority: link, then special, then the plain article screen; the item is captured
        // final so the listener uses the entry bound at this moment.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (item.getIs_special().equals("是")) {
                    // A special entry with no thumbnails does nothing on tap, because
                    // SpecialActivity needs the first thumbnail URL as an argument.
                    if (item.getThumbs().size()>0)
                    SpecialActivity.startAction((Activity) context, item.getSpecial_id(),item.getTitle(),item.getThumbs().get(0),item.getShareurl(),item.getId());
                } else {
                    // Non-link, non-special entries open NewsDetailActivity keyed only by id.
                    NewsDetailActivity.startAction((Activity) context, item.getId());
                }
            }
        });

    }

    /**
     * Fills ll_lable with one small TextView per tag, in list order; an empty tag list leaves the
     * container empty.
     */
    private void setLable(final ViewHolderHelper holder, List<NewsInfo.TagInfo> labels) {
        LinearLayout ll_lable = holder.getView(R.id.ll_lable);
        // Recycled holders still carry chips from the previous entry, so clearing first stops
        // chips from piling up across binds.
        ll_lable.removeAllViews(); //清除lable
        for (int i = 0; i < labels.size(); i++) {
            // Only the exact tag "广告" gets the gray frame with white text; every other tag gets
            // the red frame with red text.
            if (labels.get(i).getTag().equals("广告")) {
                TextView tv = new TextView(context);
                // Each chip is a fixed 22dp wide, wraps its height and gets a 6dp left margin, so
                // long tag text is squeezed into that width rather than widening the chip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 22), LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setText(labels.get(i).getTag());
                tv.setTextSize(9);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.shape_gray_frame);
                tv.setTextColor(context.getResources().getColor(R.color.bg_white));
                params.setMargins(DensityUtil.dip2px(context, 6), 0,0,0);
                tv.setLayoutParams(params);
                ll_lable.addView(tv);
            } else {
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 22), LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setText(labels.get(i).getTag());
                tv.setTextSize(9);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.shape_red_frame);
                tv.setTextColor(context.getResources().getColor(R.color.text_red));
                params.setMargins(DensityUtil.dip2px(context, 6), 0, 0, 0);
                tv.setLayoutParams(params);
                ll_lable.addView(tv);
            }
        }
    }

    /**
     * Three-image row: same title, count, time, tag and special handling as the normal row, plus
     * three equal thumbnails laid out across the row.
     */
    private void setMultpicValues(ViewHolderHelper holder, final NewsInfo.ListEntity item, int pos) {
        //设置值
        holder.setText(R.id.tv_tittle, item.getTitle())
                .setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "0" : item.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(item.getTime()) * 1000));
        setLable(holder,item.getTags());
        if (item.getIs_special().equals("是")) {
            holder.setVisible(R.id.tv_lable_special, true);
            holder.setVisible(R.id.tv_time, false);
        } else {
            holder.setVisible(R.id.tv_lable_special, false);
            holder.setVisible(R.id.tv_time, true);
        }

        ImageView imageView_left = holder.getView(R.id.iv_photoLeft);
        ImageView imageView_center = holder.getView(R.id.iv_photoCenter);
        ImageView imageView_right = holder.getView(R.id.iv_photoRight);
        // Available width is the screen's x minus 28dp of horizontal padding, shared by the three
        // images.
        int width = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 28);
        RelativeLayout.LayoutParams params_left;
        RelativeLayout.LayoutParams params_center;
        RelativeLayout.LayoutParams params_right;
        // Evaluated left to right in integers: with width 996, each image is 996 / 3 = 332 wide
        // and 332 * 3 / 4 = 249 tall, a 4:3 box.
        imageView_left.setLayoutParams(params_left = new RelativeLayout.LayoutParams(width / 3, width / 3 * 3 / 4));
        imageView_center.setLayoutParams(params_center = new RelativeLayout.LayoutParams(width / 3, width / 3 * 3 / 4));
        imageView_right.setLayoutParams(params_right = new RelativeLayout.LayoutParams(width / 3, width / 3 * 3 / 4));
        // Rules are added after setLayoutParams, which works because the same params objects are
        // still referenced; left, centre and right alignment spread the three images over the row.
        params_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params_center.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Images are loaded only when at least three thumbnails exist; with fewer, none of the
        // three is requested.
        if (item.getThumbs().size()>=3){
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photoLeft), item.getThumbs().get(0), R.drawable.defaultcorner4_3);
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photoCenter), item.getThumbs().get(1), R.drawable.defaultcorner4_3);
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photoRight), item.getThumbs().get(2), R.drawable.defaultcorner4_3);
        }


        // Same tap routing as the normal row: link, then special (only when a thumbnail exists),
        // then NewsDetailActivity.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (item.getIs_special().equals("是")) {
                    if (item.getThumbs().size()>0)
                    SpecialActivity.startAction((Activity) context, item.getSpecial_id(),item.getTitle(),item.getThumbs().get(0),item.getShareurl(),item.getId());
                } else {
                    NewsDetailActivity.startAction((Activity) context, item.getId());
                }
            }
        });
    }

    /**
     * Big-image row, used for both "图集" and "单大图" entries; the image spans the row and the "图集"
     * case adds a picture label and its own detail screen.
     */
    private void setBigpicValues(ViewHolderHelper holder, final NewsInfo.ListEntity item, int pos) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        // Width is the screen's x less 14dp; the image height is half of it, giving a 2:1 box, for
        // example (1080 - 42) / 2 = 519 when 14dp is 42px.
        int width = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 14);
        LinearLayout.LayoutParams lp_photo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 2);
        imageView.setLayoutParams(lp_photo);

        // Loads only the first thumbnail, using the 1:2 placeholder that matches the box shape.
        if (item.getThumbs().size()>0)
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photo), item.getThumbs().get(0), R.drawable.defaultcorner1_2);
        //设置值
        holder.setText(R.id.tv_tittle, item.getTitle())
                .setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "0" : item.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(item.getTime()) * 1000));
        setLable(holder,item.getTags());
        // Three views are toggled together here, so each branch must set all of them for recycled
        // rows to show correctly.
        if (item.getIs_special().equals("是")){
            holder.setVisible(R.id.tv_lable_special,true);
            holder.setVisible(R.id.tv_time, false);
            holder.setVisible(R.id.tv_lable_pic,false);
        }else {
            holder.setVisible(R.id.tv_lable_special,false);
            holder.setVisible(R.id.tv_time, true);
            // tv_lable_pic is shown only on the non-special branch, and only for a gallery item;
            // a special row always hides it.
            if (item.getType().equals("图集"))
            holder.setVisible(R.id.tv_lable_pic,true);
            else
                holder.setVisible(R.id.tv_lable_pic,false);
        }
        // Tap priority adds one step over the normal row: link, special, "图集" to
        // NewsPhotoDetailActivity, and otherwise NewsDetailActivity.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (item.getIs_special().equals("是")) {
                    if (item.getThumbs().size()>0)
                    SpecialActivity.startAction((Activity) context, item.getSpecial_id(),item.getTitle(),item.getThumbs().get(0),item.getShareurl(),item.getId());
                } else if (item.getType().equals("图集")){
                    NewsPhotoDetailActivity.startAction((Activity) context, item.getId());
                }else {
                    NewsDetailActivity.startAction((Activity) context, item.getId());
                }
            }
        });
    }
    /**
     * Audio row: all visible content is bound by ItemHomeAudioView.setEntity; this method only
     * adds the tap handler.
     */
    private void setAudioValues(ViewHolderHelper holder, final NewsInfo.ListEntity item, int pos) {
        final ItemHomeAudioView itemView = holder.getView(R.id.itemView);
        itemView.setEntity(item);
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a link the entry opens AudioContentActivity with its id and title; the
                // two zero arguments are passed as given.
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else
                    AudioContentActivity.startAction((Activity) context, item.getId(), 0, 0, item.getTitle());

            }
        });
    }


    /**
     * Video row: view count, relative time, title and tags, plus a 16:9 thumbnail sized like the
     * live row.
     */
    private void setVideoItemValues(ViewHolderHelper holder, final NewsInfo.ListEntity item, int pos) {
        holder.setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "0" : item.getViews());
        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(item.getTime()) * 1000));
        holder.setText(R.id.tv_title, item.getTitle());
        setLable(holder,item.getTags());
        ImageView imageView = holder.getView(R.id.videoplayer);
        // With x = 720 the player area is 720 * 9 / 16 = 405 pixels tall and spans the full width.
        int height = DensityUtil.getScreenMetrics(context).x;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, height * 9 / 16));
        if (item.getThumbs().size()>0)
            ImageLoaderUtils.display(context, holder.getView(R.id.videoplayer), item.getThumbs().get(0), R.drawable.default16_9);
        // Without a link the entry opens VideoDetailActivity by id; there is no special-entry
        // branch for video rows.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else
                    VideoDetailActivity.startAction((Activity) context, item.getId());
            }
        });
    }


}
