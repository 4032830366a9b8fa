/*
 * Shows one special topic's paged news list with a header image, plus a popup for sharing the
 * topic link. init reads the topic id, article id, title and url from the launching intent, so
 * screens open it through startAction with matching extra keys. loadDataForNet fetches the page
 * named by startPage, and only a page-1 response fills the title, share text, share thumbnail and
 * header image before its rows go to returnData. The share popup builds a web share from those
 * fields at tap time and routes the outcome to umShareListener, whose success path reports the
 * share to the server and posts a SHARE_SUCCESS event on RxBus. Video playback is released when
 * the row holding a playing player detaches, on pause, and on back press unless the player handles
 * it.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.SpecialInfo;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class SpecialActivity extends BaseRefreshActivity {

    @Bind(R.id.rv_content)
    IRecyclerView rvContent;

    /**
     * ivPhoto sits in the header inflated by initHeadView, not in the activity layout, so it is
     * looked up by hand and stays null until initHeadView runs.
     */
    private ImageView ivPhoto;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * id picks which topic getSpecialList fetches; newId is the article id sent by shareSuccess.
     * Both come from intent extras and are null when those extras are absent.
     */
    private String id;
    private String newId;
    private PopupWindow popWnd;
    private ShareAction shareAction;
    /**
     * Records the platform of the last tapped share icon; every share handler sets it before
     * calling share.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Share defaults: share_url is replaced in init by a non-empty url extra, and product_name and
     * desc by the topic name from the first page.
     */
    private String share_url = "https://www.baidu.com/";
    private String product_name = "测试测试";
    private String desc = "测试测试";
    /**
     * Share thumbnail, set only from the first thumb of a page-1 response; it is null until then,
     * so an early share passes a null thumb.
     */
    UMImage image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the activity window, so the layout must already be set by the
        // time this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        showEmpty = false;
        //分享
        shareAction = new ShareAction(this);
        // Keys here must match those written by startAction.
        id = getIntent().getStringExtra("id");
        newId = getIntent().getStringExtra("newId");
        commonTitleIvSetting.setImageResource(R.mipmap.icon_share);//分享按钮
        commonTitleIvSetting.setVisibility(View.VISIBLE);
        commonTitleIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop();
            }
        });
        // If MainActivity is not on the AppManager stack it is started first, so closing this
        // screen still leaves the main screen behind it.
        commonTitleIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(SpecialActivity.this);
                }
                normalFinish();
            }
        });
        // This title comes from the "tittle" extra and is replaced by the topic name once page 1
        // arrives.
        commonTitleTvTittle.setText(getIntent().getStringExtra("tittle"));
        // Only a non-empty url replaces the default link; null or "" keeps it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            share_url = getIntent().getStringExtra("url");
        }

        initHeadView();
    }

    @Override
    protected void initAdapter() {
        // NewListAdapter renders the inherited datas list that returnData feeds.
        commonAdapter = new NewListAdapter(this, datas);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a detaching row directly contains the player registered with
                // JCVideoPlayerManager and that player is playing, all videos are released so
                // playback does not continue off screen. indexOfChild checks direct children only,
                // and the cast requires every row root to be a ViewGroup.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer player = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    if (((ViewGroup) view).indexOfChild(player) != -1) {
                        if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // Requests the topic's list for id at startPage; results arrive in the subscriber below.
        Api.getInstance(this).getSpecialList(new Subscriber<SpecialInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the tip stops and the error tip shows; no rows reach returnData.
                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(final SpecialInfo specialInfo) {
                stopLoading(loadedTip);
                // A null response only stops the tip and leaves the list as it was.
                if (specialInfo != null) {
                    // Page 1 covers the first load and any refresh back to the start; later pages
                    // only pass their rows to returnData.
                    if (startPage == 1) {
                        commonTitleTvTittle.setText(specialInfo.getInfo().getName());
                        product_name = specialInfo.getInfo().getName();
                        desc = specialInfo.getInfo().getName();
                        // With thumbs [a, b] the share image is built from a; an empty list leaves
                        // image as it was.
                        if(specialInfo.getInfo().getThumbs().size()>0){
                            image =new UMImage(SpecialActivity.this,specialInfo.getInfo().getThumbs().get(0));
                        }
                        // A non-empty Thumb_t shows the header image with default1_2 passed as the
                        // fallback drawable; otherwise the header image is hidden, so the header
                        // takes no space.
                        if (!TextUtils.isEmpty(specialInfo.getInfo().getThumb_t())) {
                            ivPhoto.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.display(SpecialActivity.this, ivPhoto, specialInfo.getInfo().getThumb_t(), R.drawable.default1_2);
                        } else {
                            ivPhoto.setVisibility(View.GONE);
                        }
                    }
                    returnData(specialInfo.getNews_list().getList());
                }
            }
        }, id, startPage);

    }

    /**
     * Puts the extras init reads, then slides in from the right; onBackPressed plays the reverse
     * slide.
     */
    public static void startAction(Activity cxt, String id, String tittle, String img, String url, String newId) {
        Intent intent = new Intent(cxt, SpecialActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("newId", newId);
        intent.putExtra("tittle", tittle);
        intent.putExtra("img", img);
        intent.putExtra("url", url);
        cxt.startActivity(intent);
        cxt.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    private void initHeadView() {
        // Inflating with a null parent drops the header root's layout params, so ivPhoto's size is
        // set in code below.
        View headView = getLayoutInflater().inflate(R.layout.view_special_head_view, null);
        ivPhoto = (ImageView) headView.findViewById(R.id.iv_photo);
        Point x = DensityUtil.getScreenMetrics(this);
        // Width -1 is MATCH_PARENT and height is half the screen width, e.g. a 1080 px wide screen
        // gives a 540 px tall image.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, x.x * 1 / 2);
        ivPhoto.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
        // Hidden until a page-1 response supplies Thumb_t.
        ivPhoto.setVisibility(View.GONE);
        rvContent.addHeaderView(headView);
    }

    private void showSharePop() {
        // Each call builds a new PopupWindow and overwrites popWnd, so the handlers dismiss the
        // window from the latest call.
        popWnd = new PopupWindow(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        // Tapping the blank area only closes the popup.
        rootView.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // All five share handlers differ only in platform: each dismisses the popup, then builds a
        // UMWeb from share_url, product_name, image and desc as they stand at tap time, so a share
        // tapped before page 1 loads uses the defaults.
        rootView.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
               share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);
                web.setThumb(image);
                web.setDescription(desc);
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        rootView.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);
                web.setThumb(image);
                web.setDescription(desc);
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        rootView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QQ;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);
                web.setThumb(image);
                web.setDescription(desc);
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        rootView.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);
                web.setThumb(image);
                web.setDescription(desc);
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        rootView.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);
                web.setThumb(image);
                web.setDescription(desc);
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        // Copies share_url to the clipboard and shows a toast; unlike the share icons, the popup
        // stays open.
        rootView.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (copy != null) copy.setText(share_url);
                ToastUtil.getInstance().showToast(SpecialActivity.this, " 链接复制成功");
            }
        });
        // Width and height -1 fill the screen, and focusable with a background and outside touches
        // enabled let the back key and outside taps dismiss it.
        popWnd.setFocusable(true);
        popWnd.setWidth(-1);
        popWnd.setHeight(-1);
        popWnd.setContentView(rootView);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // The activity layout must contain activity_live_theme, since the popup anchors to that
        // view's window at the bottom.
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reports a completed share of newId as type "article", using the token saved in SPUtils or ""
     * when none is saved.
     */
    private void shareSuccess() {
        Object token = SPUtils.get(this, "token", "");
        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                // Only a non-null server reply posts SHARE_SUCCESS, so other screens hear of
                // shares the server acknowledged.
                if (o != null) {
                    RxBus.getInstance().post("SHARE_SUCCESS", new Event("SHARE_SUCCESS"));
                }
            }
        }, (String) token, newId, "article");
    }

    /**
     * Only onResult counts as success and triggers shareSuccess; errors and cancels just log and
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(SpecialActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(SpecialActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(SpecialActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Same rule as the title-bar back button: ensure MainActivity exists before finishing.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can deliver the outcome to umShareListener after the
        // share app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
