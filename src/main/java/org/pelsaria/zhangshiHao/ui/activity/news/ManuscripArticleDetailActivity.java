/*
 * Shows one article fetched by id: its title, time and HTML body, then either a video player or a
 * column of tappable images, with a share popup. initView reads the "id" extra and the saved text
 * size, shows the loading tip and calls getDetail. The request's result goes to returnData, which
 * fills the views and replaces the share title and description with the article title. The popup's
 * handlers combine those fields with share_url and image into a web link for the Umeng
 * ShareAction. Lifecycle overrides release the share API and all videos and let the player take
 * back presses first.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsDetailInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.PlayService;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.MyUtils;

import rx.Subscriber;

/**
 * 稿件详情
 */
public class ManuscripArticleDetailActivity extends BaseActivity {

    /**
     * Assigned by the ViewBinder during ButterKnife.bind and nulled by its unbind; they are
     * package-private so the binder can set them.
     */
    ImageView commonTitleIvBack;
    TextView tvHeadTitle;
    TextView tvMainTitle;
    TextView tvSideTitle;
    LinearLayout llPic;
    TextView tvTime;
    TextView tvContent;
    LoadingTip loadedTip;
    TextView commonTitleTvTittle;
    ImageView commonTitleIvSetting;
    JCVideoPlayerStandard videoplayer;
    LinearLayout activityLiveTheme;
    LinearLayout llVideo;

    /**
     * Taken from the "id" intent extra and sent with the token on every detail request, reloads
     * included.
     */
    private String sContentID;
    /**
     * Image URLs in display order; the whole list goes to the image pager, so tapping index pos
     * opens that image there.
     */
    private ArrayList<String> imgUrl;
    private ShareAction shareAction;
    /**
     * share_media is overwritten by each platform button before sharing; product_name and desc
     * keep these initial values until returnData sets both to the article title.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private String share_url = "https://www.baidu.com/";
    private String product_name = "测试测试";
    private String desc = "测试测试";
    UMImage image;
    private PopupWindow popWnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields declared above through the ViewBinder.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_muniscrip_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        shareAction = new ShareAction(this);
        sContentID = getIntent().getStringExtra("id");
        image = new UMImage(ManuscripArticleDetailActivity.this, R.drawable.sahreogo);
        commonTitleTvTittle.setText("");
        commonTitleIvSetting.setImageResource(R.mipmap.icon_share);
        commonTitleIvSetting.setVisibility(View.INVISIBLE);
        imgUrl = new ArrayList<>();
        // Maps the stored "textsize" preference (default "mid") to a size in sp: small 12, mid 16,
        // big 20, large 25. Any other stored value leaves the layout's own size unchanged.
        String size = (String) SPUtils.get(ManuscripArticleDetailActivity.this, "textsize", "mid");
        if (size.equals("small")) {
            tvContent.setTextSize(12);
        } else if (size.equals("mid")) {
            tvContent.setTextSize(16);
        } else if (size.equals("big")) {
            tvContent.setTextSize(20);
        } else if (size.equals("large")) {
            tvContent.setTextSize(25);
        }
        // The tip stays up until onNext or onError calls stopLoading.
        showLoading(loadedTip);
        getDetail();
    }

    /**
     * onNext stops the loading tip and passes the result to returnData, and a null result leaves
     * the views unfilled. onError logs, stops the tip and switches it to the error state with a
     * retry.
     */
    private void getDetail() {
        Api.getInstance(this).getNewsDetail(new Subscriber<NewsDetailInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("稿件详情" + e.toString());
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsDetailInfo res) {
                stopLoading(loadedTip);
                if (res != null) {
                    returnData(res);
                }
            }
        }, MyUtils.getToken(this), sContentID);
    }

    /**
     * Does nothing when loadedTip is null. Otherwise the tip's reload action calls getDetail
     * again, which makes a fresh request with the same id.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getDetail();
                }
            });
        }
    }

    /**
     * A non-empty play URL selects the video layout, with the image column left empty. Otherwise
     * the video area is hidden and the thumbs become a stacked list of images.
     */
    private void returnData(NewsDetailInfo res) {
        tvHeadTitle.setVisibility(View.GONE);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(Html.fromHtml(res.getNews_info().getTitle()));
        // The raw title, markup included, becomes both the share title and the description, while
        // the view above shows it rendered through Html.fromHtml.
        product_name = res.getNews_info().getTitle();
        desc = res.getNews_info().getTitle();
        tvSideTitle.setVisibility(View.GONE);
        tvTime.setText(res.getNews_info().getCreated_at());
        tvContent.setText(Html.fromHtml(res.getContent()));
        if (!TextUtils.isEmpty(res.getNews_info().getPlayurl())) {
            llVideo.setVisibility(View.VISIBLE);
            Point point = DensityUtil.getScreenMetrics(this);
            // The player spans the screen width less 22dp at a 16:9 height. For example, 1080 px
            // at density 3 gives 1080 - 66 = 1014 px wide and 9 * 1014 / 16 = 570 px high.
            // Multiplying first means the integer division truncates only once.
            int width = point.x - DensityUtil.dip2px(this, 22);
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9 * width / 16);
            videoplayer.setLayoutParams(pp);
            String url = res.getNews_info().getPlayurl();
            // The poster and the click hook are set only when setUp returns true and there is at
            // least one thumb. The first thumb becomes the poster, with default16_9 shown if it
            // fails to load.
            boolean isSetUp = videoplayer.setUp(url, 0, res.getNews_info().getTitle());
            if (isSetUp) {
                if (res.getNews_info().getThumbs().size() > 0) {
                    GlideApp.with(mContext).load(res.getNews_info().getThumbs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .error(R.drawable.default16_9)
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(videoplayer.thumbImageView);
                    // A tap on the player pauses background audio. If the "audio" entry in ACache
                    // exists and has a non-empty id, it is broadcast with the pause order to
                    // PlayService's receiver, and the cache entry is then replaced with a new
                    // AudioEntity.
                    videoplayer.setOnItemClickListener(new JCVideoPlayer.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            AudioEntity audio = (AudioEntity)
                                    ACache.get(ManuscripArticleDetailActivity.this).getAsObject("audio");
                            if (audio == null || TextUtils.isEmpty(audio.id)) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
                            intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO,
                                    PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
                            intent.putExtra(AudioEntity.class.getName(), audio);
                            sendBroadcast(intent);
                            //消除缓存
                            ACache.get(ManuscripArticleDetailActivity.this).put("audio", new AudioEntity());
                        }
                    });
                }
            }
        } else {
            llVideo.setVisibility(View.GONE);
            // Copies every thumb URL into imgUrl, which drives both the views created below and
            // the pager.
            for (int i = 0; i < res.getNews_info().getThumbs().size(); i++) {
                imgUrl.add(res.getNews_info().getThumbs().get(i));
            }
            for (int i = 0; i < imgUrl.size(); i++) {
                // Copied to a final local so each image's listener opens the pager at its own
                // index.
                final int pos = i;
                final ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 6));
                iv.setLayoutParams(params);
                // The view is added before its bitmap loads, so the column keeps thumb order
                // whichever download finishes first. The placeholder fills the view in the
                // meantime.
                llPic.addView(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImagePagerActivity.startImagePagerActivity(ManuscripArticleDetailActivity.this, imgUrl, pos);
                    }
                });
                GlideApp.with(this)
                        .asBitmap()
                        .load(imgUrl.get(i))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default16_9)
                        .error(R.drawable.default16_9)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // scale the image to the content width, keeping its aspect ratio
                                if (resource != null) {
                                    iv.setImageBitmap(resource);
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();
                                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                                    // Width is the screen width less 44dp, and height follows the
                                    // bitmap's aspect ratio. For a 1080 px screen at density 3,
                                    // width is 1080 - 132 = 948, and an 800x600 bitmap gives a
                                    // height of 948 * 600 / 800 = 711 px.
                                    params.width = DensityUtil.getScreenMetrics(ManuscripArticleDetailActivity.this).x - DensityUtil.dip2px(ManuscripArticleDetailActivity.this, 44);
                                    params.height = params.width * h / w;
                                    iv.setLayoutParams(params);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Reached through the ViewBinder's debounced listeners. Back calls overridePendingTransition
     * right after finish so the slide animation applies to this exit.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.commonTitle_iv_setting:
                showSharePop();
                break;
        }
    }

    /**
     * Builds a new full-screen popup on every call and stores it in popWnd so its handlers can
     * dismiss it; a tap on view_blank only dismisses it.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // Each platform icon runs the same steps with its own SHARE_MEDIA. It dismisses the popup,
        // builds a UMWeb from share_url with the current title, thumb image and description, then
        // shares with umShareListener reporting the outcome.
        view.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QQ;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        // Focusable, outside-touchable and given a background, so the popup can close on back or
        // on a touch outside it. It is shown at the bottom over the activity_live_theme root.
        popWnd.setFocusable(true);
        popWnd.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Logs each share outcome and shows it in a long toast for success, failure and cancel;
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(ManuscripArticleDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(ManuscripArticleDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(ManuscripArticleDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so a result coming back from a share target app
        // reaches umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Releases every player each time the activity is paused, so no video keeps playing behind
        // another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, such as leaving full
        // screen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
