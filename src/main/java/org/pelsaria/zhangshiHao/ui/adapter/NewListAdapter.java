/*
 * Binds news-list entries to one of six row layouts in a RecyclerView, and picks which list
 * adapter a channel uses. The static factory returns one of several adapters from a display-style
 * string and falls back to this class. In this class, the MultiItemTypeSupport passed to the
 * superclass maps each entry's type string to a view type and each view type to a layout.
 * convert() then switches on the holder's layout id and calls one per-layout binder. Every binder
 * fills text and images and sets a click listener that opens a web page, a Paike detail, or a
 * screen chosen by content type.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.activity.PaikeDetailsActivity;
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
 * 描述：一级列表适配类
 */

public class NewListAdapter extends MultiItemRecycleViewAdapter<NewsInfo.ListEntity> {

    /**
     * View-type ids used only inside the item-type support below; getLayoutId turns each into a
     * layout, and convert() dispatches on that layout id, not on these numbers.
     */
    public static final int TYPE_ITEM = 0;//普通
    public static final int TYPE_PHOTO_ITEM = 1;//多图
    public static final int TYPE_BIG_PHOTO_ITEM = 2;//大图
    public static final int TYPE_VIDEO_ITEM = 3;//视频
    public static final int TYPE_LIVE_ITEM = 4;//直播
    public static final int TYPE_AUDIO_ITEM = 5;//音频
    /**
     * Held for image loading, screen-size and dp math, view inflation in setLable, and launching
     * screens; the click handlers cast it to Activity, so the adapter must be built with an
     * Activity context.
     */
    private Context context;

    /**
     * 创建一级列表适配器生成
     */
    public static CommonRecycleViewAdapter<?> createAdapter(Context context, String type, List<NewsInfo.ListEntity> list, RecyclerView recyclerView) {
        // Picks the adapter by exact match on the display-style string; a null or unrecognised
        // type, including any style not listed, gets a NewListAdapter.
        CommonRecycleViewAdapter<?> mAdapter;
        if ("小红书".equals(type)) {//获取三级小红书列表
            mAdapter = new News2ListAdapter(context, list, recyclerView);
        } else if ("小视频".equals(type)) {//获取三级小视频列表
            mAdapter = new NewsRow2ListAdapter(context, list, recyclerView);
        } else if ("朋友圈".equals(type)) {//获取一级拍客列表
            // Built from the context only, so the list and recyclerView arguments are not passed
            // to this adapter.
            mAdapter = new PaikeListAdapter(context);
            ((PaikeListAdapter) mAdapter).setShowInPaike(false);

        } else if ("右缩略图".equals(type)) {
            mAdapter = new NewsRightListAdapter(context, list);
        } else if ("左缩略图".equals(type)) {
            mAdapter = new NewsLeftListAdapter(context, list);
        } else {
            // Default branch: the multi-layout adapter defined below, which decides the layout per
            // entry.
            mAdapter = new NewListAdapter(context, list);
        }
        return mAdapter;
    }

    /**
     * 构造参数
     */
    public NewListAdapter(final Context context, List<NewsInfo.ListEntity> list) {
        // Both callbacks are anonymous and static-only, so they use the type constants but not the
        // context field, which is assigned after super() returns.
        super(context, list, new MultiItemTypeSupport<NewsInfo.ListEntity>() {
            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity entity) {
                // Compares entity.getType() with fixed strings, so each entry needs a non-null
                // type. Both "图集" and "单大图" share the big-picture type, and they are told apart
                // again later in setBigpicValues.
                if (entity.getType().equals("单小图")) {
                    return TYPE_ITEM;
                } else if (entity.getType().equals("多图")) {
                    return TYPE_PHOTO_ITEM;
                } else if (entity.getType().equals("图集")
                        || entity.getType().equals("单大图")) {
                    return TYPE_BIG_PHOTO_ITEM;
                } else if (entity.getType().equals("视频")) {
                    return TYPE_VIDEO_ITEM;
                }else if (entity.getType().equals("音频")) {
                    return TYPE_AUDIO_ITEM;
                }
                else if (entity.getType().equals("直播")) {
                    return TYPE_LIVE_ITEM;
                }
                // Any unmatched type string falls back to the plain single-thumbnail row.
                return TYPE_ITEM;
            }

            @Override
            public int getLayoutId(int itemType) {
                // One layout per view type; convert() switches on these same layout ids, so a new
                // type needs an entry here and a matching case there.
                if (itemType == TYPE_ITEM) {
                    return R.layout.item_news_normal;
                } else if (itemType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_multipic;
                } else if (itemType == TYPE_BIG_PHOTO_ITEM) {
                    return R.layout.item_news_bigpic;
                } else if (itemType == TYPE_VIDEO_ITEM) {
                    return R.layout.item_news_home_video;
                }else if (itemType == TYPE_AUDIO_ITEM) {
                    return R.layout.item_news_home_audio1;
                }else if (itemType == TYPE_LIVE_ITEM) {
                    return R.layout.item_news_home_live;
                }
                return R.layout.item_news_normal;
            }
        });
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, NewsInfo.ListEntity news) {
        // A layout with no case here is left unbound, keeping whatever the recycled holder showed
        // before.
        switch (holder.getLayoutId()) {
            case R.layout.item_news_bigpic://大图
                setBigpicValues(holder, news, getPosition(holder));
                break;
            case R.layout.item_news_home_audio1://音频

                setAudioValues(holder, news, getPosition(holder));
                break;
            case R.layout.item_news_home_live://直播
                setLiveValues(holder, news, getPosition(holder));
                break;
            case R.layout.item_news_home_video:
                setVideoItemValues(holder, news, getPosition(holder));
                break;
            case R.layout.item_news_multipic://多图
                setMultpicValues(holder, news, getPosition(holder));
                break;
            case R.layout.item_news_normal://单列图
                setNormalValues(holder, news, getPosition(holder));
                break;
        }

    }

    /**
     * 构建直播布局
     */
    private void setLiveValues(ViewHolderHelper holder, final NewsInfo.ListEntity info, int position) {
        ImageView imageView = holder.getView(R.id.videoplayer);
        // The 16:9 cover is sized from screen width minus 14dp. For example, a 1080px-wide screen
        // where dip2px gives 42 yields 1038px width and 1038*9/16 = 583px height (integer
        // division). It is set as RelativeLayout params, so the view's parent in
        // item_news_home_live must be a RelativeLayout.
        int windowWidth = DensityUtil.getScreenMetrics(context).x;
        int temWidth = windowWidth - DensityUtil.dip2px(context, 7 * 2);
        int temHeight = temWidth * 9 / 16;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, temHeight));
        // With no thumbnail, Glide loads the 16:9 placeholder directly; with at least one, only
        // the first thumb is shown with rounded corners.
        if (info.getThumbs().size() > 0) {
            Log.d("item  position ====>>> ", position + "");
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.videoplayer), info.getThumbs().get(0), R.drawable.defaultcorner16_9);
        } else {
            Glide.with(context).load(R.drawable.defaultcorner16_9).into(imageView);
        }
        // An empty or null view count shows "0". getTime() is read as whole seconds in a string
        // and multiplied by 1000 into milliseconds for the friendly-time formatter, so it must
        // parse as a long.
        holder.setText(R.id.tv_title, info.getTitle())
                .setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
        holder.setText(R.id.tv_state, info.getLive_type());
        //item点击事件
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing order as the other rows: a non-empty link always wins and opens
                // WebActivity with "url" and "title" extras and a slide transition; otherwise
                // category id "66" opens the Paike detail with the whole entry; only then the live
                // detail by id.
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }else if("66".equals(info.getCategory_id())){
                    PaikeDetailsActivity.launch(v.getContext(),info);
                } else {
                    LiveDetailActivity.startAction((Activity) context, info.getId());
                }
            }
        });
    }


    /**
     * 构建正常布局
     */
    private void setNormalValues(ViewHolderHelper holder, final NewsInfo.ListEntity info, int position) {

        // Single 4:3 thumbnail. With no thumbs, the placeholder is loaded explicitly so a recycled
        // view does not keep an earlier item's image.
        if (info.getThumbs().size() > 0) {
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photo), info.getThumbs().get(0), R.drawable.defaultcorner4_3);
        } else {
            Glide.with(context).load(R.drawable.defaultcorner4_3).into((ImageView) holder.getView(R.id.iv_photo));
        }
        // Title, view count with "0" fallback, and friendly time from seconds; tags are rebuilt
        // right after through setLable.
        holder.setText(R.id.tv_tittle, info.getTitle())
                .setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
        //标签布局事件
        setLable(holder, info.getTags());
        //是否专题判断
        if (info.getIs_special().equals("是")) {
            // For a special ("是"), the special label replaces the time; both views are set in each
            // branch because holders are reused between items.
            holder.setVisible(R.id.tv_lable_special, true);
            holder.setVisible(R.id.tv_time, false);
        } else {
            holder.setVisible(R.id.tv_lable_special, false);
            holder.setVisible(R.id.tv_time, true);
        }
        //item点击事件
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }  else if("66".equals(info.getCategory_id())){
                    PaikeDetailsActivity.launch(v.getContext(),info);
                }else {
                    // A special opens SpecialActivity only when there is at least one thumbnail,
                    // passed as its cover image; with no thumbs the tap does nothing.
                    if (info.getIs_special().equals("是")) {
                        if (info.getThumbs().size() > 0) {
                            SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getTitle(), info.getThumbs().get(0), info.getShareurl(), info.getId());
                        }
                    } else {
                        NewsDetailActivity.startAction((Activity) context, info.getId());
                    }
                }
            }
        });
    }


    /**
     * 设置 标签布局
     */
    private void setLable(ViewHolderHelper holder, List<NewsInfo.TagInfo> tags) {
        // Clearing first is needed because the holder is recycled; without it, tags from earlier
        // bindings would pile up in the row.
        LinearLayout ll_lable = holder.getView(R.id.ll_lable);
        ll_lable.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // The tag text "广告" gets a gray frame with white text; every other tag gets a red
            // frame with red text. Both are otherwise identical: 9sp text, centred, 22dp fixed
            // width, 6dp left margin, laid out in order.
            if (tags.get(i).getTag().equals("广告")) {
                TextView tagView = new TextView(context);
                LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 22), ViewGroup.LayoutParams.WRAP_CONTENT);
                tagView.setText(tags.get(i).getTag());
                tagView.setTextSize(9);
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.shape_gray_frame);
                tagView.setTextColor(context.getResources().getColor(R.color.bg_white));
                tagLayoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, 0, 0);
                tagView.setLayoutParams(tagLayoutParams);
                ll_lable.addView(tagView);
            } else {
                TextView tagView = new TextView(context);
                LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 22), ViewGroup.LayoutParams.WRAP_CONTENT);
                tagView.setText(tags.get(i).getTag());
                tagView.setTextSize(9);
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.shape_red_frame);
                tagView.setTextColor(context.getResources().getColor(R.color.text_red));
                tagLayoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, 0, 0);
                tagView.setLayoutParams(tagLayoutParams);
                ll_lable.addView(tagView);
            }
        }

    }

    /**
     * 构建多图布局
     */
    private void setMultpicValues(ViewHolderHelper holder, final NewsInfo.ListEntity info, int position) {
        // The multi-picture row always blanks the view count and shows friendly time from the
        // seconds value.
        holder.setText(R.id.tv_tittle, info.getTitle()).setText(R.id.tv_num, "")
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
        if (info.getIs_special().equals("是")) {
            holder.setVisible(R.id.tv_lable_special, true);
            holder.setVisible(R.id.tv_time, false);
        } else {
            holder.setVisible(R.id.tv_lable_special, false);
            holder.setVisible(R.id.tv_time, true);
        }
        ImageView leftImg = (ImageView) holder.getView(R.id.iv_photoLeft);
        ImageView centerImg = (ImageView) holder.getView(R.id.iv_photoCenter);
        ImageView rightImg = (ImageView) holder.getView(R.id.iv_photoRight);
        //多图
        int windowWidth = DensityUtil.getScreenMetrics(context).x;
        // Each of the three images is a third of screen width minus 28dp, at 4:3. For example,
        // 1080px with dip2px giving 84 gives 996px, so 332px wide and 332*3/4 = 249px high; the
        // division by 3 comes before multiplying by 3.
        int temWidth = windowWidth - DensityUtil.dip2px(context, 14 * 2);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(temWidth / 3,temWidth / 3 * 3 / 4);
        // Left, centre and right alignment rules place the three equal tiles across a
        // RelativeLayout parent; each view gets its own params object.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(temWidth / 3, temWidth / 3 * 3 / 4);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(temWidth / 3, temWidth / 3 * 3 / 4);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        leftImg.setLayoutParams(params);
        centerImg.setLayoutParams(params1);
        rightImg.setLayoutParams(params2);
        // Images load only when there are three or more thumbs, using the first three in order;
        // with fewer, no image call is made for these views.
        if (info.getThumbs().size() >= 3) {
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photoLeft), info.getThumbs().get(0), R.drawable.defaultcorner4_3);
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photoCenter), info.getThumbs().get(1), R.drawable.defaultcorner4_3);
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photoRight), info.getThumbs().get(2), R.drawable.defaultcorner4_3);
        }

        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if("66".equals(info.getCategory_id())){
                    PaikeDetailsActivity.launch(v.getContext(),info);
                }else {
                    // Same special and detail routing as the normal row, after the link and
                    // category "66" checks.
                    if (info.getIs_special().equals("是")) {
                        if (info.getThumbs().size() > 0) {
                            SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getTitle(), info.getThumbs().get(0), info.getShareurl(), info.getId());
                        }
                    } else {
                        NewsDetailActivity.startAction((Activity) context, info.getId());
                    }
                }
            }
        });
    }

    /**
     * 构建大图布局
     */
    private void setBigpicValues(ViewHolderHelper holder, final NewsInfo.ListEntity info, int position) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        int windowWidth = DensityUtil.getScreenMetrics(context).x;
        int temWidth = windowWidth - DensityUtil.dip2px(context, 7 * 2);
        // Big picture is 2:1: a 1038px content width gives 519px height, using LinearLayout
        // params, so its parent must be a LinearLayout.
        int temHeight = temWidth / 2;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temHeight));
        // With no thumbs, no load call is made, unlike the normal and live rows.
        if (info.getThumbs().size() > 0) {
            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.iv_photo), info.getThumbs().get(0), R.drawable.defaultcorner1_2);
        }
        holder.setText(R.id.tv_tittle, info.getTitle()).setText(R.id.tv_num, "")
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));

        // Three visibility states result: a special shows only the special label; a non-special
        // shows the time and also the gallery label when its type is "图集".
        if (info.getIs_special().equals("是")) {
            holder.setVisible(R.id.tv_lable_special, true);
            holder.setVisible(R.id.tv_time, false);
            holder.setVisible(R.id.tv_lable_pic, false);
        } else {
            holder.setVisible(R.id.tv_lable_special, false);
            holder.setVisible(R.id.tv_time, true);
            // tv_lable_pic is hidden for specials and shown only for a non-special "图集".
            if (info.getType().equals("图集")) {
                holder.setVisible(R.id.tv_lable_pic, true);
            } else {
                holder.setVisible(R.id.tv_lable_pic, false);
            }
        }
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if("66".equals(info.getCategory_id())){
                    PaikeDetailsActivity.launch(v.getContext(),info);
                }else {
                    if (info.getIs_special().equals("是")) {
                        if (info.getThumbs().size() > 0) {
                            SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getTitle(), info.getThumbs().get(0), info.getShareurl(), info.getId());
                        }
                    } else {
                        // Non-special big pictures split again by type: "图集" opens the
                        // photo-gallery detail, while "单大图" opens the article detail.
                        if (info.getType().equals("图集")) {
                            NewsPhotoDetailActivity.startAction((Activity) context, info.getId());
                        } else {
                            NewsDetailActivity.startAction((Activity) context, info.getId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 构建音频布局
     */
    private void setAudioValues(ViewHolderHelper holder, final NewsInfo.ListEntity info, int position) {
        ((ItemHomeAudioView)holder.getView(R.id.itemView)).setEntity(info);
        // The audio row's content is set entirely by ItemHomeAudioView.setEntity; the adapter adds
        // only the click routing.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }  else if("66".equals(info.getCategory_id())){
                    PaikeDetailsActivity.launch(v.getContext(),info);
                }   else {
                    // Without a link or category "66", it opens the audio screen with the id and
                    // title plus two literal zero arguments.
                    AudioContentActivity.startAction((Activity) context, info.getId(), 0, 0, info.getTitle());
                }
            }
        });
    }

    /**
     * 构建视频布局
     */
    private void setVideoItemValues(ViewHolderHelper holder, final NewsInfo.ListEntity info, int position) {
        String title = info.getTitle();
        // The view count is blanked for video rows, unlike the normal and live rows, which show a
        // count.
        holder.setText(R.id.tv_num, "");
        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
        holder.setText(R.id.tv_title, title);
        ImageView imageView = holder.getView(R.id.videoplayer);
        int windowWidth = DensityUtil.getScreenMetrics(context).x;
        int temWidth = windowWidth - DensityUtil.dip2px(context, 7 * 2);
        // Same 16:9 sizing as the live row; with no thumbnails no image is loaded.
        int temHeight = temWidth * 9 / 16;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, temHeight));
        if (info.getThumbs().size() > 0) {

            ImageLoaderUtils.displayCorner(context, (ImageView) holder.getView(R.id.videoplayer), info.getThumbs().get(0), R.drawable.defaultcorner16_9);
        }
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getLink())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getLink());
                    intent.putExtra("title", info.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }  else if("66".equals(info.getCategory_id())){
                    PaikeDetailsActivity.launch(v.getContext(),info);
                }   else {
                    // Final fallback opens the video detail by id; here, as in the live row, the
                    // listener is on ll_item rather than rl_item.
                    VideoDetailActivity.startAction((Activity) context, info.getId());
                }
            }
        });

    }
}
