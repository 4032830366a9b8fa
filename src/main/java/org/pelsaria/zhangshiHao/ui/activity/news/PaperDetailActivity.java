/*
 * Shows one article fetched by the id passed in the "sID" intent extra, and lets the user share
 * its link. initView sets up the title bar and the saved text size, then starts getDetail. On
 * success returnData fills the title, author, time and HTML body views. It also parses the image
 * list into imgUrl and adds a scaled, tappable ImageView for each entry. The share icon opens a
 * popup whose buttons build a UMWeb from share_url, product_name, desc and image and send it
 * through the shared ShareAction. umShareListener reports the outcome with toasts.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaydenxiao.common.base.BaseActivity;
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

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.PaperApi;
import org.pelsaria.zhangshiHao.bean.PaperContentBeanNew;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

public class PaperDetailActivity extends BaseActivity {

    /**
     * Overwritten by whichever share button is tapped before each share, so this initial value is
     * never sent.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Initial share values; returnData replaces share_url always, and product_name and desc only
     * when the main title is non-empty.
     */
    private String share_url = "https://www.baidu.com/";
    private String product_name = "测试测试";
    private String desc = "测试测试";

    /**
     * Package-private so the generated binder can assign these views directly.
     */
    ImageView commonTitleIvBack;
    TextView tvHeadTitle;
    TextView tvMainTitle;
    TextView tvSideTitle;
    LinearLayout llPic;
    TextView tvTime;
    TextView tvContent;
    LoadingTip loadedTip;
    /**
     * Image URLs parsed from the article; the click listeners pass the whole list plus a position
     * to the image pager.
     */
    private ArrayList<String> imgUrl;
    private String sContentID;
    TextView commonTitleTvTittle;
    ImageView commonTitleIvSetting;
    TextView tvAuther;
    /**
     * Thumbnail attached to every shared web link, built once in initView.
     */
    UMImage image;
    private ShareAction shareAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_detail;
    }
    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        // One ShareAction is created here and reused by every share button.
        shareAction = new ShareAction(this);
        // getStringExtra gives null when no "sID" extra is present, and getDetail passes the value
        // on unchanged.
        sContentID = getIntent().getStringExtra("sID");
        image = new UMImage(this, R.drawable.sahreogo);
        commonTitleTvTittle.setText("");
        commonTitleIvSetting.setImageResource(R.mipmap.icon_share);
        commonTitleIvSetting.setVisibility(View.VISIBLE);
        imgUrl = new ArrayList<>();
        // Defaults to "mid" when nothing is stored; e.g. "big" sets 20. Any other value leaves the
        // layout's own text size in place.
        String textsize = (String) SPUtils.get(PaperDetailActivity.this, "textsize", "mid");
        if (textsize.equals("small")) {
            tvContent.setTextSize(12);
        } else if (textsize.equals("mid")) {
            tvContent.setTextSize(16);
        } else if (textsize.equals("big")) {
            tvContent.setTextSize(20);
        } else if (textsize.equals("large")) {
            tvContent.setTextSize(25);
        }
        // The loading tip stays up until a getDetail callback calls stopLoading.
        showLoading(loadedTip);
        getDetail();
    }


    private void getDetail() {
        // Requests the detail for sContentID; onError switches the tip to its error state with a
        // retry, while a null bean only hides the loading tip.
        PaperApi.getInstance(this).getPaperDetail(new Subscriber<PaperContentBeanNew>() {
            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(PaperContentBeanNew bean) {
                stopLoading(loadedTip);
                if (bean != null) {
                    returnData(bean);
                }

            }
        }, sContentID);
    }

    /**
     * Registers a reload listener on the error tip that simply calls getDetail again with the same
     * id.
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
     * Each optional title and the author are rendered as HTML and hidden with GONE when empty, so
     * no blank row takes space.
     */
    private void returnData(PaperContentBeanNew bean) {
        if (!TextUtils.isEmpty(bean.getHead_title())) {
            tvHeadTitle.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(Html.fromHtml(bean.getHead_title()));
        } else {
            tvHeadTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getMain_title())) {
            tvMainTitle.setVisibility(View.VISIBLE);
            tvMainTitle.setText(Html.fromHtml(bean.getMain_title()));
            // The main title becomes both the share title and the share description.
            product_name = bean.getMain_title();
            desc = bean.getMain_title();
        } else {
            tvMainTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getSide_title())) {
            tvSideTitle.setVisibility(View.VISIBLE);
            tvSideTitle.setText(Html.fromHtml(bean.getSide_title()));
        } else {
            tvSideTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getAuthor())) {
            tvAuther.setVisibility(View.VISIBLE);
            tvAuther.setText(Html.fromHtml(bean.getAuthor()));
        } else {
            tvAuther.setVisibility(View.GONE);
        }
        // Copied without checks, so the share and copy buttons use whatever the server returned,
        // including null.
        share_url = bean.getShareurl();
        tvTime.setText(bean.getPage_day());
        tvContent.setText(Html.fromHtml(bean.getContent()));
        if (!TextUtils.isEmpty(bean.getImages())) {
            // Entries are separated by "||" and each may carry extra parts after "%%"; e.g.
            // "a.jpg%%x||b.jpg" yields a.jpg and b.jpg.
            String[] split = bean.getImages().split("\\|\\|");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String[] split1 = split[i].split("%%");
                    // An entry such as "%%x" splits into an empty first part and is skipped, and
                    // "%%" alone splits into an empty array; both checks stop an empty URL being
                    // added.
                    if (split1.length > 0) {
                        if (!TextUtils.isEmpty(split1[0])) {
                            imgUrl.add(split1[0]);
                        }
                    }
                }
            }
            // Adds one full-width ImageView per URL to llPic, in the order they were parsed.
            for (int i = 0; i < imgUrl.size(); i++) {
                final ImageView iv = new ImageView(PaperDetailActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Adds a 6dp gap below each picture.
                lp.setMargins(0, 0, 0, DensityUtil.dip2px(PaperDetailActivity.this, 6));
                iv.setLayoutParams(lp);
                llPic.addView(iv);
                // Copied into a final local so each click listener opens the pager at its own
                // picture.
                final int pos = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigImagePagerActivity.startImagePagerActivity(PaperDetailActivity.this, imgUrl, pos);
                    }
                });
                // Loaded as a Bitmap so its pixel size can set the view's height; the same default
                // drawable is shown while loading and on failure.
                GlideApp.with(PaperDetailActivity.this)
                        .asBitmap()
                        .load(imgUrl.get(i))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default16_9)
                        .error(R.drawable.default16_9)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    iv.setImageBitmap(resource);
                                    int bitHeight = resource.getHeight();
                                    int bitWidth = resource.getWidth();
                                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                                    // The view width is the screen width less 44dp. With a 1080px
                                    // screen where 44dp is 132px, windowW = 948, and an 800x600
                                    // bitmap gets height 948*600/800 = 711.
                                    int windowW = DensityUtil.getScreenMetrics(PaperDetailActivity.this).x
                                            - DensityUtil.dip2px(PaperDetailActivity.this, 44);
                                    layoutParams.width = windowW;
                                    //等比缩放
                                    layoutParams.height = (windowW * bitHeight) / bitWidth;
                                    iv.setLayoutParams(layoutParams);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // Receives the drawable set with error(), so a failed picture
                                // keeps a visible slot.
                                iv.setImageDrawable(errorDrawable);
                            }
                        });
            }
        }
    }

    /**
     * Reached through the listeners the binder installs on the two title icons.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                this.finish();
                // Called after finish so the slide-out animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.commonTitle_iv_setting:
                showSharePop();
                break;
        }
    }


    /**
     * Kept in a field so the button listeners can dismiss it; each call of showSharePop replaces
     * it with a new popup.
     */
    private PopupWindow popWnd;

    /**
     * Builds a full-screen popup from popwin_share. Tapping view_blank dismisses it; each share
     * icon dismisses it, records its SHARE_MEDIA target and shares the current link data.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        contentView.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // The five share handlers differ only in the SHARE_MEDIA they pick; a change to the shared
        // content must be made in each.
        contentView.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN;

                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                // withMedia replaces the content on the reused ShareAction, so a later share never
                // sends an earlier link.
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        contentView.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;

                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        contentView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QQ;

                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        contentView.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        contentView.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        // Copies share_url to the clipboard and shows a toast, leaving the popup open, unlike the
        // share icons.
        contentView.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // getSystemService can return null, so the copy is skipped but the success toast
                // still shows.
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                ToastUtil.getInstance().showToast(PaperDetailActivity.this, " 链接复制成功");
            }
        });

        // -1 is MATCH_PARENT for both sizes. Focusable, a non-null background and
        // outside-touchable together let outside taps and the back key dismiss the popup.
        popWnd.setFocusable(true);
        popWnd.setWidth(-1);
        popWnd.setHeight(-1);
        popWnd.setContentView(contentView);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Anchored to the root view found by activity_live_theme and pinned to the bottom of the
        // window.
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Shared by every share button; each outcome logs and shows a long toast, and onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            LogUtils.loge("分享成功");
            Toast.makeText(PaperDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Includes the throwable's text in the log but not in the toast.
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(PaperDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            LogUtils.loge("分享取消");
            Toast.makeText(PaperDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the share SDK drop what it holds for this activity once the screen is gone.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from screens opened by a share on to the share SDK, which in turn calls
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
