/*
 * Shows one video news item, with a player, an article tab, a comment tab and a bar of actions.
 * initView sizes the player, shows a loading tip and requests the item's details. setInfo then
 * loads the stream and thumbnail, pauses background audio, restores the like and collect state and
 * the counters, and opens the left tab. Taps on the bar go through onClick(View): they open the
 * comment dialog or share popup, or, if a token is stored, toggle like or collect through the Api,
 * and each reply updates the shared flags and counts. Until the details have loaded, sharing uses
 * the initial field values.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ACache;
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
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddComemntInfo;
import org.pelsaria.zhangshiHao.bean.ComentEvent;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.NewsDetailInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.PlayService;
import org.pelsaria.zhangshiHao.service.SplashAdHelper;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.fragment.CommentFragment;
import org.pelsaria.zhangshiHao.ui.fragment.ThemeFragment;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BubbleView;

import rx.Subscriber;
import rx.functions.Action1;

public class VideoDetailActivity extends BaseActivity
{
    /**
     * Built once in initView and reused by every share button, which each set its media, platform
     * and callback before sharing.
     */
    private ShareAction shareAction;
    /**
     * Starts as the app's logo resource and is replaced by the first thumbnail URL when the
     * details include one.
     */
    UMImage image;
    ImageView commonTitleIvBack;
    TextView tvTabLeft;
    TextView tvTabLeftLine;
    TextView tvTabRight;
    TextView tvTabRightLine;
    JCVideoPlayerStandard videoplayer;
    RelativeLayout rlBottom;
    RelativeLayout rlReply;
    ImageView ivComment;
    TextView tvCommentNum;
    ImageView ivLike;
    ImageView ivLove;
    TextView tvLikeNum;
    ImageView ivCollect;
    ImageView ivShare;
    LoadingTip loadedTip;
    BubbleView bubbleView;
    /**
     * Initial share values, used only until setInfo replaces them. share_url keeps its initial
     * value when the server sends an empty share URL.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private String share_url = "https://www.baidu.com/";
    private String product_name = "测试测试";
    private String desc = "测试测试";

    private String newId;
    private Dialog dialog;
    /**
     * These mirror the server's if_like and if_collect values; onClick(View) reads them to choose
     * between the add call and the cancel call.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Local copies of the server counts. They are bumped after each successful like, unlike or
     * comment instead of reloading the details.
     */
    int likeCount = 0;
    int commentCount = 0;
    private ThemeFragment themeFragment;
    /**
     * Empty until setInfo runs. It is handed to ThemeFragment when that fragment is created and to
     * every MyUtils report.
     */
    private String contentUrl = "";
    private CommentFragment commentFragment;

    /**
     * Passes the news id as the "id" extra, which initView reads back into newId, and plays a
     * slide-in transition.
     */
    public static void startAction(Activity activity, String newsId) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("id", newsId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        shareAction = new ShareAction(this);

        image = new UMImage(this, R.mipmap.login_logo);
        newId = getIntent().getStringExtra("id");
        final Point point = DensityUtil.getScreenMetrics(this);
        // The player height keeps a 16:9 ratio to the screen width. A width of 1080 gives 1080 * 9
        // / 16 = 607, with integer division dropping the .5.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, point.x * 9 / 16);

        videoplayer.setLayoutParams(layoutParams);
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(getResources().getDrawable(R.mipmap.icon_heart_r));
        drawableList.add(getResources().getDrawable(R.mipmap.icon_heart_o));
        // BubbleView draws from these two heart drawables when the love icon starts its animation.
        bubbleView.setDrawableList(drawableList);
        // The loading tip stays up until getNewsDetail's subscriber stops it, on either success or
        // error.
        showLoading(loadedTip);
        getNewsDetail();
        // In grey mode the like and love icons get zero width, which hides them while leaving the
        // rest of the bar in place.
        if (SplashAdHelper.isAppGrey()) {
            ivLike.getLayoutParams().width = 0;
        }
        if (SplashAdHelper.isAppGrey()) {
            ivLove.getLayoutParams().width = 0;
        }
    }

    /**
     * Switches the tip to its error state and sets a retry that repeats the same detail request.
     * The null check covers a call made when the tip is not bound.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getNewsDetail();
                }
            });
        }
    }

    /**
     * The token is the stored "token" preference, or "" when none is stored, so a logged-out user
     * still gets the details. The Api gets the subscriber and drives these callbacks.
     */
    private void getNewsDetail() {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<NewsDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsDetailInfo newsDetailInfo) {
                stopLoading(loadedTip);
                // A null result only stops the loading tip and leaves the screen at its defaults.
                if (null != newsDetailInfo) {
                    setInfo(newsDetailInfo);
                }
            }
        };
        Api.getInstance(this).getNewsDetail(subscriber, token, newId);
    }

    /**
     * Expects getNews_info() and its thumbs list to be non-null. The counts must be decimal
     * strings, because Integer.valueOf throws on anything else.
     */
    private void setInfo(NewsDetailInfo newsDetailInfo) {
        if (newsDetailInfo.getNews_info().getThumbs().size() > 0) {
            image = new UMImage(this, newsDetailInfo.getNews_info().getThumbs().get(0));
        }
        product_name = newsDetailInfo.getNews_info().getTitle();
        desc = newsDetailInfo.getNews_info().getTitle();
        contentUrl = newsDetailInfo.getNews_url();
        String playurl = newsDetailInfo.getNews_info().getPlayurl();
        // The thumbnail and the audio pause below happen only when setUp returns true for this
        // play URL.
        boolean setUp = videoplayer.setUp(playurl
                , 0
                , "");
        if (setUp) {
            if (newsDetailInfo.getNews_info().getThumbs().size() > 0) {
                GlideApp.with(mContext)
                        .load(newsDetailInfo.getNews_info().getThumbs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .error(R.drawable.default16_9)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(videoplayer.thumbImageView);
            }
            // If an audio item with an id is cached under "audio", a pause order carrying that
            // item is broadcast to PlayService's receiver. The cache is then overwritten with an
            // empty AudioEntity, so a later load finds no id and sends no second pause.
            final AudioEntity audioEntity1 = (AudioEntity) ACache.get(this).getAsObject("audio");
            if (audioEntity1 != null && !TextUtils.isEmpty(audioEntity1.id)) {
                Intent intent1 = new Intent();
                intent1.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
                intent1.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO,
                        PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
                intent1.putExtra(AudioEntity.class.getName(), audioEntity1);
                sendBroadcast(intent1);
                ACache.get(this).put("audio", new AudioEntity());
            }
        }
        // Runs after contentUrl has been assigned, so a ThemeFragment created here receives the
        // real URL rather than "".
        changeTabState(1);

        if (newsDetailInfo.getNews_info().getThumbs().size() > 0) {
            image = new UMImage(this, newsDetailInfo.getNews_info().getThumbs().get(0));
        }
        product_name = newsDetailInfo.getNews_info().getTitle();
        desc = newsDetailInfo.getNews_info().getTitle();
        if (!TextUtils.isEmpty(newsDetailInfo.getNews_info().getShareurl())) {
            share_url = newsDetailInfo.getNews_info().getShareurl();
        }

        if (newsDetailInfo.getIf_like() == 1) {
            isLike = true;
            ivLike.setImageResource(R.mipmap.icon_likes_click);
        } else {
            isLike = false;
            ivLike.setImageResource(R.mipmap.icon_like);
        }
        if (newsDetailInfo.getIf_collect() == 1) {
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.icon_save_click);
        } else {
            isCollect = false;
            ivCollect.setImageResource(R.mipmap.icon_save);
        }
        // A count of "0" is shown as blank rather than as a number, and the like count below is
        // handled the same way.
        if (newsDetailInfo.getComm_count().equals("0")) {
            tvCommentNum.setText("");
        } else {
            tvCommentNum.setText(newsDetailInfo.getComm_count());
        }
        commentCount = Integer.valueOf(newsDetailInfo.getComm_count());
        if (newsDetailInfo.getLike_count().equals("0")) {
            tvLikeNum.setText("");
        } else {
            tvLikeNum.setText(newsDetailInfo.getLike_count());
        }
        likeCount = Integer.valueOf(newsDetailInfo.getLike_count());
        // Reports that this item was entered; onClick() and onBackPressed report leaving it with
        // the same id and URL.
        MyUtils.comeIn(newId, contentUrl);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        ButterKnife.bind(this);
        // After a login event the details are requested again, so like and collect reflect the new
        // token. Fragments already added keep the arguments they were created with.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getNewsDetail();
                }
            }
        });
    }

    /**
     * The back icon's handler. When AppManager lists no MainActivity, one is started before
     * finishing so the user lands on it, then the reverse slide plays.
     */
    public void onClick() {
        MyUtils.leave(newId, contentUrl);
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(VideoDetailActivity.this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * Handles both tab containers and the love icon; the love icon only plays the bubble
     * animation, which is sized to the view's current width and height.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_left:
                changeTabState(1);
                break;
            case R.id.ll_tab_right:
                changeTabState(2);
                break;
            case R.id.iv_love:
                bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
                break;
        }
    }

    /**
     * Runs only when isCollect is true. On a non-null reply the icon is reset and COLLECT_SUCCESS
     * is posted, the same event that collect() posts, so listeners can't tell adding from removing
     * by its name.
     */
    private void cancleCollect() {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(VideoDetailActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object message) {
                if (null != message) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(VideoDetailActivity.this, "取消收藏 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        };
        Api.getInstance(VideoDetailActivity.this).cancleCollect(subscriber, token, newId, "article");
    }

    /**
     * The item is sent as type "article" together with a fixed extra "0". A failure only shows a
     * toast and leaves isCollect unchanged.
     */
    private void collect() {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(VideoDetailActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object message) {
                if (null != message) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ToastUtil.getInstance().showToast(VideoDetailActivity.this, "收藏成功 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        };
        Api.getInstance(VideoDetailActivity.this).collect(subscriber, token, newId, "article", "0");
    }

    /**
     * On success the count is bumped locally. With a like count of "3", likeCount becomes 4 and
     * "4" is shown.
     */
    private void newsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(VideoDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object status) {
                if (null != status) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    likeCount = likeCount + 1;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(VideoDetailActivity.this, "点赞成功 ");
                    MyUtils.praise(newId, contentUrl);
                }
            }
        };
        Api.getInstance(VideoDetailActivity.this).newsLike(subscriber, token, newId, "article", "顶");
    }

    /**
     * The count is lowered locally, and zero is shown blank to match setInfo. From 1 it goes to 0
     * and the label is cleared; from 5 it shows "4".
     */
    private void cancleNewsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(VideoDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object status) {
                if (null != status) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    likeCount = likeCount - 1;

                    if (likeCount == 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }

                    ToastUtil.getInstance().showToast(VideoDetailActivity.this, "取消点赞 ");
                }
            }
        };
        Api.getInstance(VideoDetailActivity.this).cancleNewsLike(subscriber, token, newId, "article", "顶");
    }

    /**
     * Position 1 highlights the left tab; any other value highlights the right one. Both branches
     * then show the matching fragment.
     */
    private void changeTabState(int position) {
        if (position == 1) {
            tvTabLeft.setTextColor(getResources().getColor(R.color.text_red));
            tvTabLeftLine.setBackgroundColor(getResources().getColor(R.color.text_red));
            tvTabLeftLine.setVisibility(View.VISIBLE);
            tvTabRight.setTextColor(getResources().getColor(R.color.text_gray_deep));
            tvTabRightLine.setBackgroundColor(getResources().getColor(R.color.text_gray_deep));
            tvTabRightLine.setVisibility(View.INVISIBLE);
            showFragment(position);
        } else {
            tvTabLeft.setTextColor(getResources().getColor(R.color.text_gray_deep));
            tvTabLeftLine.setBackgroundColor(getResources().getColor(R.color.text_gray_deep));
            tvTabLeftLine.setVisibility(View.INVISIBLE);
            tvTabRight.setTextColor(getResources().getColor(R.color.text_red));
            tvTabRightLine.setBackgroundColor(getResources().getColor(R.color.text_red));
            tvTabRightLine.setVisibility(View.VISIBLE);
            showFragment(position);
        }
    }

    /**
     * Both fragments are created once, tagged and added to the same container, then hidden or
     * shown rather than replaced, so each keeps its state. Their arguments are fixed when they are
     * created.
     */
    private void showFragment(int index) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // Fragments restored after a recreate are found by tag instead of being added again.
        if (themeFragment == null) {
            themeFragment = (ThemeFragment) getSupportFragmentManager().findFragmentByTag("theme");
        }
        if (commentFragment == null) {
            commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag("comment");
        }
        if (themeFragment == null) {
            themeFragment = new ThemeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", contentUrl);
            themeFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_fragment, themeFragment, "theme");
        }

        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", newId);
            commentFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_fragment, commentFragment, "comment");
        }

        // Index 1 shows the theme fragment; any other index shows the comment fragment.
        if (index == 1) {
            fragmentTransaction.hide(commentFragment);
            fragmentTransaction.show(themeFragment);
        } else {
            fragmentTransaction.hide(themeFragment);
            fragmentTransaction.show(commentFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Leaving is reported before the player is asked, so it is sent even when the press only
     * leaves full screen. A true result from backPress means the player consumed the press and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        MyUtils.leave(newId, contentUrl);
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(VideoDetailActivity.this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released whenever the activity is paused, so nothing keeps playing
        // behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    /* 底部弹出 分享 popwindow */
    private void showSharePop() {
        // The popup fills the screen; taps on its blank area dismiss it, and each platform button
        // dismisses it before sharing.
        final PopupWindow popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        view.findViewById(R.id.iv_wx).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                // Each platform button records its platform in share_media and builds a web share
                // from the current share_url, title, thumbnail and description. The outcome
                // arrives in umShareListener.
                share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_wxcircle).setOnClickListener(new OnClickListener() {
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
        view.findViewById(R.id.iv_qq).setOnClickListener(new OnClickListener() {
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
        view.findViewById(R.id.iv_qqzone).setOnClickListener(new OnClickListener() {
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
        view.findViewById(R.id.iv_wb).setOnClickListener(new OnClickListener() {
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
        // Copying the link puts share_url on the clipboard but leaves the popup open.
        view.findViewById(R.id.iv_clone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cbm != null) {
                    cbm.setText(share_url);
                }
                ToastUtil.getInstance().showToast(VideoDetailActivity.this, " 链接复制成功");
            }
        });
        popWnd.setFocusable(true);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        // PopupWindow needs a background drawable for an outside touch to dismiss it, so an empty
        // one is set.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // The popup is anchored to the root view with id activity_live_theme and shown at the
        // bottom.
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }

    /* 底部弹出 增加评论 popwindow */
    private void showCriticalAddPop() {
        // A new Dialog is created on each call and stored in dialog, which lets the comment
        // callback and onDestroy dismiss the latest one.
        View v = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(v);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(attributes);
        // With adjust-resize the window shrinks above the keyboard, so the input field stays
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置窗口的大小
        final EditText etSearch = (EditText) v.findViewById(R.id.et_search);
        v.findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked when Send is tapped, not when the dialog opens. Without a
                // token the login screen starts and the dialog stays open with its text.
                if (!TextUtils.isEmpty((String) SPUtils.get(VideoDetailActivity.this, "token", ""))) {
                    final String etString = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(etString)) {
                        comment(etString);
                    } else {
                        ToastUtil.getInstance().showToast(VideoDetailActivity.this, "评论内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(VideoDetailActivity.this);
                }


            }
        });
        dialog.show();
    }

    /**
     * On success the dialog is closed and the new comment is posted as COMMENT_SUCCESS, along with
     * INFO_CHANGE. The count goes up locally, so a count shown blank for "0" becomes "1".
     */
    private void comment(final String etString) {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(VideoDetailActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo addComemntInfo) {
                if (null != addComemntInfo) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    RxBus.getInstance().post("COMMENT_SUCCESS", new ComentEvent(addComemntInfo.getComment_info()));
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    commentCount = commentCount + 1;
                    tvCommentNum.setText(commentCount + "");
                    ToastUtil.getInstance().showToast(VideoDetailActivity.this, "评论成功 ");
                    MyUtils.comment(newId, contentUrl, etString);
                }
            }
        };
        Api.getInstance(VideoDetailActivity.this).comment(subscriber, token, newId, etString, "article");
    }

    /**
     * Reports the share to the server. Errors are ignored, and SHARE_SUCCESS is posted only for a
     * non-null reply.
     */
    private void shareSuccess() {
        String token = (String) SPUtils.get(this, "token", "");
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object message) {
                if (null != message) {
                    RxBus.getInstance().post("SHARE_SUCCESS", new Event("SHARE_SUCCESS"));
                }
            }
        };
        Api.getInstance(VideoDetailActivity.this).share(subscriber, token, newId, "article");
    }

    /**
     * The dialog is dismissed before the activity is destroyed, because a dialog still showing
     * leaks its window; then the share SDK's resources are released.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the share SDK so that it can complete shares that went
        // through other apps' activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One listener serves every share button. Only a successful result is reported through MyUtils
     * and the server; failure and cancel only log and show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(VideoDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            // The forward report is made whether or not the user is logged in.
            MyUtils.forward(newId, contentUrl);
            if (!TextUtils.isEmpty((String) SPUtils.get(VideoDetailActivity.this, "token", ""))) {
                shareSuccess();//未登录状态下，分享无效
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(VideoDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(VideoDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The token is read once per tap. Like and collect need it; the comment and share actions open
     * without it.
     */
    public void onClick(View view) {
        final String token = (String) SPUtils.get(this, "token", "");
        switch (view.getId()) {
            case R.id.rl_reply:
                showCriticalAddPop();
                break;
            case R.id.iv_comment:
                showCriticalAddPop();
                break;
            case R.id.iv_like:
                if (!TextUtils.isEmpty(token)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }
                } else {
                    LoginActivity.startAction(VideoDetailActivity.this);
                }
                break;
            case R.id.iv_collect:
                if (!TextUtils.isEmpty(token)) {
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }
                } else {
                    LoginActivity.startAction(VideoDetailActivity.this);
                }
                break;
            case R.id.iv_share:
                showSharePop();
                break;
        }
    }
}
