/*
 * Shows one live news item: a 16:9 video player, a clock, a left tab with the item's page and a
 * right tab with its comments, plus like, collect, comment and share actions. startAction passes
 * the item id, and initView sizes the player and calls getNewsDetail. The reply goes to setInfo,
 * which fills the share fields, player, counters and the like and collect flags, then opens the
 * left tab. Each action reads the saved token and calls Api; on a non-null reply it updates the
 * shared flags and counters and may post RxBus events. MyUtils receives entry, leave, like,
 * comment and share reports carrying the id and contentUrl.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class LiveDetailActivity extends BaseActivity {

    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private ShareAction shareAction;
    /**
     * share_url, product_name, desc and image are the values used when sharing. They keep these
     * defaults until setInfo overwrites them, and share_url is replaced only when the server sends
     * a non-empty share URL.
     */
    private String share_url = "https://www.baidu.com/";
    private String product_name = "测试测试";
    UMImage image;
    private String desc = "测试测试";

    /**
     * isLike and isCollect track whether the current user has liked or collected this item.
     * setInfo sets them from the server, the API callbacks flip them only after a non-null reply,
     * and onClick reads them to choose between adding and cancelling.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * These view fields have no access modifier because LiveDetailActivity$$ViewBinder, in the
     * same package, assigns them directly. They are null until ButterKnife.bind runs in onCreate.
     */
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
    TextView tvLikeNum;
    ImageView ivCollect;
    ImageView ivShare;
    LoadingTip loadedTip;
    ImageView commonTitleIvBack;
    BubbleView bubbleView;
    ImageView ivLove;
    RelativeLayout activityLiveTheme;
    RelativeLayout rlTime;
    View viewTime;
    RelativeLayout llTabLeft;
    RelativeLayout llTabRight;
    FrameLayout flFragment;
    View viewBottom;
    Chronometer chronometer;
    /**
     * Holds only the latest comment dialog. Each showCriticalAddPop call replaces it, and comment
     * and onDestroy dismiss whatever it holds.
     */
    private Dialog dialog;
    private CommentFragment commentFragment;
    private ThemeFragment themeFragment;
    private String newId;
    private PopupWindow popWnd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_theme;
    }

    @Override
    public void initPresenter() {

    }


    public static void startAction(Activity activity, String id) {
        // initView reads the id extra back under the same key, and it becomes newId for every
        // request and report.
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * likeCount and commentCount start from the server's counts in setInfo. After that, each
     * successful like, unlike or comment changes them locally by one, without fetching again.
     */
    int likeCount = 0;
    int commentCount = 0;

    @Override
    public void initView() {
        // One ShareAction is reused for every share; each platform button sets its media, platform
        // and callback before calling share. image starts as the app logo and is replaced by the
        // first thumbnail when one exists.
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.mipmap.login_logo);
        newId = getIntent().getStringExtra("id");


        Point screenSize = DensityUtil.getScreenMetrics(this);
        // Height is width times 9 over 16 in integer math, with the multiply done first. A 1080 px
        // wide screen gives 9720 / 16 = 607, where dividing first would give 67 * 9 = 603.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (screenSize.x * 9) / 16);
        videoplayer.setLayoutParams(params);

        // The bubble view animates these two heart drawables when iv_love is tapped.
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(getResources().getDrawable(R.mipmap.icon_heart_r));
        drawableList.add(getResources().getDrawable(R.mipmap.icon_heart_o));
        bubbleView.setDrawableList(drawableList);

        // The loading state stays until getNewsDetail's onNext or onError calls stopLoading.
        showLoading(loadedTip);
        getNewsDetail();
    }

    /**
     * On failure the tip switches to its error state, and its reload hook runs getNewsDetail again
     * each time the user retries.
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
     * Stays empty until setInfo sets it. ThemeFragment copies it into its arguments when first
     * created, and the MyUtils reports send whatever it holds at call time.
     */
    private String contentUrl = "";

    private void getNewsDetail() {
        // The token is sent even when empty, which is the logged-out case. The request is issued
        // from initView, from the error tip's reload and from the login success event.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getNewsDetail(new Subscriber<NewsDetailInfo>() {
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
                // A null reply only stops the loading state; the views stay unfilled and no error
                // tip appears.
                if (newsDetailInfo != null) {
                    setInfo(newsDetailInfo);
                }

            }
        }, token, newId);
    }

    private void setInfo(NewsDetailInfo newsDetailInfo) {

        // Reads getNews_info() and its thumbnail list without null checks, so the reply must carry
        // both. Order matters: contentUrl must be set before changeTabState first creates
        // ThemeFragment.
        if (newsDetailInfo.getNews_info().getThumbs().size() > 0) {
            image = new UMImage(this, newsDetailInfo.getNews_info().getThumbs().get(0));
        }
        product_name = newsDetailInfo.getNews_info().getTitle();
        desc = newsDetailInfo.getNews_info().getTitle();
        contentUrl = newsDetailInfo.getNews_url();
        String playUrl = newsDetailInfo.getNews_info().getPlayurl();
        boolean setUpSuccess = videoplayer.setUp(
                playUrl
                , 0, "");
        // The cover image and the audio pause run only when setUp returns true. The clock, tabs,
        // flags and counters below are set either way.
        if (setUpSuccess) {
            if (newsDetailInfo.getNews_info().getThumbs().size() > 0) {
                GlideApp.with(mContext).load(newsDetailInfo.getNews_info().getThumbs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .error(R.drawable.default16_9)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(videoplayer.thumbImageView);
            }


            // When a cached audio entry has a non-empty id, a pause order carrying that entry is
            // broadcast to PlayService's receiver. The cache entry is then overwritten with a new
            // AudioEntity.
            AudioEntity audioEntity = (AudioEntity) ACache.get(this).getAsObject("audio");
            if (audioEntity != null && !TextUtils.isEmpty(audioEntity.id)) {
                Intent intent = new Intent();
                intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
                intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
                intent.putExtra(AudioEntity.class.getName(), audioEntity);
                sendBroadcast(intent);
                ACache.get(this).put("audio", new AudioEntity());
            }
        }
        // the chronometer is stopped in onPause and started again in onResume
        if (chronometer != null) {
            // The tick listener replaces the chronometer's elapsed-time text with the wall clock
            // on each tick. The widget therefore shows the current local time, such as 14:05:09,
            // rather than a duration. Installing this listener is also what allows onResume to
            // restart it.
            chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    long currentTime = System.currentTimeMillis();
                    Date date = new Date(currentTime);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    String str = simpleDateFormat.format(date);
                    chronometer.setText(str);//更新Chronometer
                }
            });
            chronometer.setBase(System.currentTimeMillis());
            chronometer.start();
        }
        // Reselects the left tab, so a refetch after login also switches back from comments to the
        // item page.
        changeTabState(1);
        if (newsDetailInfo.getNews_info().getThumbs().size() > 0) {
            image = new UMImage(this, newsDetailInfo.getNews_info().getThumbs().get(0));
        }
        product_name = newsDetailInfo.getNews_info().getTitle();
        desc = newsDetailInfo.getNews_info().getTitle();
        // An empty share URL leaves the previous share_url in place.
        if (!TextUtils.isEmpty(newsDetailInfo.getNews_info().getShareurl())) {
            share_url = newsDetailInfo.getNews_info().getShareurl();
        }

        // Any value other than 1 counts as not liked; if_collect below follows the same rule.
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


        // A count of "0" is shown as blank text, the same way cancleNewsLike shows zero likes.
        if (newsDetailInfo.getComm_count().equals("0")) {
            tvCommentNum.setText("");
        } else {
            tvCommentNum.setText(newsDetailInfo.getComm_count());
        }


        // Integer.valueOf throws NumberFormatException for a non-numeric count, after the text has
        // already been set.
        commentCount = Integer.valueOf(newsDetailInfo.getComm_count());


        if (newsDetailInfo.getLike_count().equals("0")) {
            tvLikeNum.setText("");
        } else {
            tvLikeNum.setText(newsDetailInfo.getLike_count());
        }

        likeCount = Integer.valueOf(newsDetailInfo.getLike_count());

        // Reports entry to the page; MyUtils.leave in onClick() and onBackPressed is its
        // counterpart.
        MyUtils.comeIn(newId, contentUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up in the activity's current content, so the layout must
        // already be set here. Any use of the view fields before this line finds null.
        ButterKnife.bind(this);



        // After a login the detail is fetched again with the new token, so the like and collect
        // flags reflect that user. A null event is ignored.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getNewsDetail();
                }
            }
        });


    }

    public void onClick() {
        // Handles the title back arrow. If AppManager reports MainActivity is not in its stack,
        // MainActivity is started before this one finishes. The slide animation runs in the
        // reverse direction of startAction's.
        MyUtils.leave(newId, contentUrl);
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);

    }

    public void onViewClicked(View view) {
        // The tab rows switch the visible fragment. iv_love starts a bubble animation sized to the
        // bubble view's current width and height. Other ids do nothing.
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
            default:
                break;
        }
    }

    public void onClick(View view) {
        // Like and collect need a non-empty token and send the user to LoginActivity otherwise.
        // The comment entries open the dialog without a check because the token is checked on
        // send. Sharing needs no login.
        String token = (String) SPUtils.get(this, "token", "");
        switch (view.getId()) {
            case R.id.iv_collect:
                if (!TextUtils.isEmpty(token)) {
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }

                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.iv_like:
                if (!TextUtils.isEmpty(token)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }

                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.rl_reply:
                showCriticalAddPop();
                break;
            case R.id.iv_comment:
                showCriticalAddPop();
                break;
            case R.id.iv_share:
                showSharePop();
                break;
            default:
                break;
        }
    }



    /**
     * 取消收藏
     */
    private void cancleCollect() {
        // Success flips isCollect, restores the plain icon and posts COLLECT_SUCCESS, the same
        // event collect posts; no counter changes. On error the state stays as it was.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, "取消收藏 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }

            }
        }, token, newId, "article");

    }

    /**
     * 收藏接口
     */
    private void collect() {
        // Success marks the item collected and posts COLLECT_SUCCESS. A null reply changes nothing
        // and shows no message.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, "收藏成功 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId, "article", "0");
    }

    /**
     * 新闻点赞
     */
    private void newsLike() {
        // On success the count goes up by one and is always shown, so 0 becomes "1".
        // MyUtils.praise then reports the like.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    likeCount = likeCount + 1;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, "点赞成功 ");
                    MyUtils.praise(newId, contentUrl);
                }
            }
        }, token, newId, "article", "顶");
    }

    /**
     * 取消新闻点赞
     */
    private void cancleNewsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    // The count goes down by one and zero is shown as blank, matching setInfo: 1
                    // becomes 0 and the text becomes empty.
                    likeCount = likeCount - 1;
                    if (likeCount == 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }

                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, "取消点赞 ");
                }
            }
        }, token, newId, "article", "顶");
    }

    private void changeTabState(int position) {
        // Position 1 colours the left tab red and shows its underline, while greying and hiding
        // the right one; every other value selects the right tab. The fragment switch follows in
        // both branches.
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

    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored after a recreate are found by tag instead of being added again.
        if (themeFragment == null) {
            themeFragment = (ThemeFragment) getSupportFragmentManager().findFragmentByTag("theme");
        }
        if (commentFragment == null) {
            commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag("comment");
        }
        // A fragment is created and added only when neither the field nor the tag lookup found
        // one. Each is therefore added to fl_fragment once and keeps the arguments it got then;
        // ThemeFragment keeps the first contentUrl.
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
        // Both fragments stay attached and only their visibility changes, so each keeps its state.
        // Index 2 hides the item page and shows the comments.
        if (index == 1) {
            fragmentTransaction.hide(commentFragment);
            fragmentTransaction.show(themeFragment);
        } else {
            fragmentTransaction.hide(themeFragment);
            fragmentTransaction.show(commentFragment);
        }

        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        MyUtils.leave(newId, contentUrl);
        // MyUtils.leave runs before this check, so it is also called when the player consumes the
        // back press and the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Same exit steps as onClick().
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players stops playback whenever the activity leaves the foreground;
        // returning does not resume the video.
        JCVideoPlayer.releaseAllVideos();
        if (chronometer != null) {
            chronometer.stop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The clock restarts only if setInfo has already installed its tick listener, so it does
        // not start before the detail has loaded.
        if (chronometer != null && chronometer.getOnChronometerTickListener() != null) {
            chronometer.start();
        }
    }

    private void showSharePop() {
        // A new popup is built on each call, and the click handlers below close this local
        // instance.
        PopupWindow popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);

        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
            }
        });

        // Each platform button builds a UMWeb from share_url, product_name, image and desc as they
        // are at tap time. A share made after setInfo therefore uses the item's values.
        view.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                //分享操作
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                //分享操作
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QQ;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                //分享操作
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                //分享操作
                shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });
        view.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                //分享操作
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });

        view.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying the link leaves the popup open, unlike the platform buttons, which
                // dismiss it first.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (clipboard != null) {
                    clipboard.setText(share_url);
                }
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, " 链接复制成功");
            }
        });


        // Focusable lets the popup take the back key and input focus. With a background drawable
        // and outside touches enabled, a touch outside closes it. MATCH_PARENT in both directions
        // makes it cover the screen, and a tap on view_blank also closes it.
        popWnd.setFocusable(true);
        popWnd.setWidth(ViewPager.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewPager.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);

    }

    private void showCriticalAddPop() {
        // A new dialog and view are created on each call, so text typed in a dismissed dialog is
        // lost.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);

        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view); // 设置你的布局

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值

        params.x = 0; // 新位置X坐标
        // Setting y to the display height pushes the dialog toward the bottom edge; the width is
        // then stretched to the full screen.
        params.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标

        dialog.onWindowAttributesChanged(params);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 设置输入法显示模式
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);// 设置宽度

        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);

        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = (String) SPUtils.get(LiveDetailActivity.this, "token", "");
                // The token is read at send time, so a login made after the dialog opened is
                // picked up. Text is trimmed first, so input of only spaces becomes empty and
                // shows the empty-comment toast.
                if (!TextUtils.isEmpty(token)) {

                    final String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        comment(content);
                    } else {
                        ToastUtil.getInstance().showToast(LiveDetailActivity.this, "评论内容不能为空");
                    }

                } else {
                    LoginActivity.startAction(LiveDetailActivity.this);
                }

            }
        });

        dialog.show();
    }

    private void comment(final String content) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo info) {
                if (info != null) {
                    // Only success closes the dialog; on failure it stays open with the typed
                    // text.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // COMMENT_SUCCESS carries the new comment from the reply, and INFO_CHANGE
                    // signals a change. The local count then rises by one, e.g. 3 becomes 4, and
                    // unlike setInfo the text is always set.
                    RxBus.getInstance().post("COMMENT_SUCCESS", new ComentEvent(info.getComment_info()));
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    commentCount = commentCount + 1;
                    tvCommentNum.setText(commentCount + "");
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, "评论成功 ");
                    MyUtils.comment(newId, contentUrl, content);
                }


            }
        }, token, newId, content, "article");

    }

    /**
     * onResult reports the forward through MyUtils for every successful share, and records it with
     * the server only when a token is saved. Errors and cancels only log and show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(LiveDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            MyUtils.forward(newId, contentUrl);
            String token = (String) SPUtils.get(LiveDetailActivity.this, "token", "");
            if (!TextUtils.isEmpty(token)) {
                shareSuccess();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(LiveDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(LiveDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();

        }
    };

    private void shareSuccess() {
        // Failures are ignored; a non-null reply posts SHARE_SUCCESS.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    RxBus.getInstance().post("SHARE_SUCCESS", new Event("SHARE_SUCCESS"));
                }
            }
        }, token, newId, "article");


    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window; the share SDK is released afterwards.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the share platforms' screens to UMShareAPI, which then delivers
        // umShareListener's callbacks for platforms that return here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
