/*
 * Binds news entries into a two-column staggered grid whose cover heights follow each entry's play
 * size, and sends item taps to the matching detail screen. The constructor sets up the passed
 * RecyclerView itself and computes the column width once; convert then uses that width for every
 * bound row. For each row, convert takes the first thumbnail and blanks it when the Wi-Fi-only
 * image preference is on and Wi-Fi is off. It then sizes the cover and installs a click listener
 * that opens a screen and reports a view for the entry.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.zero.smallvideorecord.StringUtils;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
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
import org.pelsaria.zhangshiHao.utils.GlideImageUtils;
import org.pelsaria.zhangshiHao.utils.UiUtils;

import rx.Subscriber;

public class News2ListAdapter extends CommonRecycleViewAdapter<NewsInfo.ListEntity> {

    /**
     * Pixel width of one column: screen width minus 15dp, halved. On a 1080px screen where 15dp
     * converts to 45px, this is (1080 - 45) / 2 = 517.
     */
    private final int mItemWidth;
    /**
     * Shared by every cover load: fit-center scaling, the 4:3 default drawable on failure, memory
     * cache kept and all disk cache strategies.
     */
    RequestOptions requestOptions;
    boolean heightChanged = false;

    public News2ListAdapter(Context context, List<NewsInfo.ListEntity> datas, RecyclerView rv_info) {
        super(context, R.layout.news_xiaohongshu_item, datas);
        // Building the adapter changes the caller's RecyclerView as a side effect, so a layout
        // manager set on it later replaces this two-column staggered one.
        rv_info.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        int padding = DensityUtil.dip2px(context, 2.5F);
        rv_info.setPadding(padding, padding, padding, padding);
        // With clipping off, items scroll into the 2.5dp padding instead of being cut at its inner
        // edge.
        rv_info.setClipToPadding(false);
        mItemWidth = (UiUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 15F)) / 2;
        requestOptions = new RequestOptions()
                .fitCenter()//按比例缩放以适应目标ImageView
                .error(R.drawable.defaultcorner4_3)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void convert(ViewHolderHelper holder, final NewsInfo.ListEntity listenEntity) {
        holder.setText(R.id.tvTitle, listenEntity.getTitle());
        String path;

        ImageView ivCover = holder.getView(R.id.ivCover);

        // getThumbs() is dereferenced directly, so each entry needs a thumbs list, possibly empty;
        // an empty list gives an empty path.
        int thumbsSize = listenEntity.getThumbs().size();
        if (thumbsSize > 0) {
            path = listenEntity.getThumbs().get(0);
        } else {
            path = "";
        }

        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        Context context = holder.itemView.getContext();
        if ((boolean) SPUtils.get(context,"iswifi",false)){
            //设置为仅wifi下显示图片时，若当前不是wifi，则不显示缩略图
           if (!NetWorkUtils.isWifiConnected(context)){
               path="";
           }
        }
        heightChanged=false;
        // Every branch writes the cover height because row views are recycled; skipping it would
        // leave the height of whichever entry used the view before.
        if (!StringUtils.isEmpty(path)) {
            if (listenEntity.getPlaywidth() > 0 && listenEntity.getPlayheight() > 0) {
                // Keeps the source aspect ratio at column width: 720 / 1280 * 517 = 290.8,
                // truncated to 290. The float cast avoids integer division, which would give 0
                // here.
                layoutParams.height = (int) ((float) listenEntity.getPlayheight() / listenEntity.getPlaywidth() * mItemWidth);
                heightChanged=true;
            } else {
                // Without a usable play size, the loaded image's own proportions decide the
                // height.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            GlideImageUtils.display(mContext, path, ivCover, requestOptions);
        } else {
            // No image: reserve a 4:3 block, e.g. 517 * 3 / 4 = 387 with integer division, and set
            // the default drawable directly.
            layoutParams.height = mItemWidth * 3 / 4;
            ivCover.setImageResource(R.drawable.defaultcorner4_3);
        }


        // Only entries of type "视频" show a play count; other rows hide the view so a recycled row
        // doesn't keep an earlier count.
        if ("视频".equals(listenEntity.getType())) {

            holder.setVisible(R.id.tvTimes, true);
            holder.setText(R.id.tvTimes,  listenEntity.getBase_views() + listenEntity.getReal_views()+"次播放");
        } else {
            holder.setVisible(R.id.tvTimes, false);
        }
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                // Checks run in order and the first match wins: a non-empty link opens the web
                // page even for video or special entries, category "66" comes next, then the type
                // values, then the special flag, and only otherwise the generic news detail.
                if (!TextUtils.isEmpty(listenEntity.getLink())) {
                    //开启webview
                    Intent intent = new Intent(context, WebActivity.class);
                    // WebActivity reads the page from the "url" extra and its heading from
                    // "title".
                    intent.putExtra("url", listenEntity.getLink());
                    intent.putExtra("title", listenEntity.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if ("66".equals(listenEntity.getCategory_id())) {
                    //拍客中的数据
                    PaikeDetailsActivity.launch(v.getContext(), listenEntity);
                } else if (listenEntity.getType().equals("视频")) {
                    // Like the branches below, this cast needs the item view's context to be an
                    // Activity.
                    VideoDetailActivity.startAction((Activity) context, listenEntity.getId());
                } else if (listenEntity.getType().equals("音频")) {
                    AudioContentActivity.startAction((Activity) context, listenEntity.getId(), 0, 0, listenEntity.getTitle());
                } else if (listenEntity.getType().equals("直播")) {
                    LiveDetailActivity.startAction((Activity) context, listenEntity.getId());
                } else if (listenEntity.getType().equals("图集")) {
                    NewsPhotoDetailActivity.startAction((Activity) context, listenEntity.getId());
                } else if (listenEntity.getIs_special().equals("是")) {
                    //专题
                    if (listenEntity.getThumbs().size() > 0) {
                        // A special entry without thumbnails opens nothing, since its first
                        // thumbnail is passed as an argument.
                        SpecialActivity.startAction((Activity) context, listenEntity.getSpecial_id(), listenEntity.getTitle(), listenEntity.getThumbs().get(0), listenEntity.getShareurl(),listenEntity.getId());
                    }
                } else {
                    NewsDetailActivity.startAction((Activity) context, listenEntity.getId());
                }

                // Runs after whichever branch was taken, including the special case that opened
                // nothing; the subscriber's callbacks are empty, so the request result and any
                // error are ignored.
                Api.getInstance(context).incViewsForPaike(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                },listenEntity.getId());
            }
        });

    }

}
