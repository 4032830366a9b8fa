/*
 * Shows one audio article. The screen loads the article detail from the server, fills in title,
 * duration and the like, collect and comment counts, and hosts a content tab and a comment tab as
 * two fragments switched by hide and show. Playback runs elsewhere: the screen sends order
 * broadcasts to PlayService and follows AudioPlayer's state broadcasts through MyReceiver.
 * audioEntity is the shared local record of id, source, position and state. Like, collect, comment
 * and share update local state only after the server replies; account actions first check the
 * stored token.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddComemntInfo;
import org.pelsaria.zhangshiHao.bean.ComentEvent;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.NewsDetailInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.AudioPlayer;
import org.pelsaria.zhangshiHao.service.PlayService;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.fragment.CommentFragment;
import org.pelsaria.zhangshiHao.ui.fragment.ThemeFragment;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.Timefont;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class AudioContentActivity extends BaseActivity {
    ImageView ivPause;
    ImageView ivFastBackward;
    ImageView ivFastForward;
    TextView tvMark;
    TextView tvName;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    TextView tvTabLeft;
    TextView tvTabLeftLine;
    LinearLayout llTabLeft;
    TextView tvTabRight;
    TextView tvTabRightLine;
    LinearLayout llTabRight;
    FrameLayout flFragment;
    RelativeLayout rlReply;
    ImageView ivComment;
    TextView tvCommentNum;
    ImageView ivLike;
    TextView tvLikeNum;
    ImageView ivCollect;
    ImageView ivShare;
    LoadingTip loadedTip;
    TextView commonTitleTvTittle;
    RelativeLayout rlCenter;
    View viewBottom;
    RelativeLayout rlBottom;
    LinearLayout activityAudioContent;
    SeekBar progress;


    /**
     * Both are cached by showFragment. Each is null until the first tab switch, or after a
     * recreate until it is found again by tag.
     */
    private Fragment themeFragment;
    private Fragment commentFragment;
    /**
     * Holds the most recent comment dialog, so a successful comment and onDestroy can dismiss it.
     */
    private Dialog dialog;
    private PopupWindow popWnd;
    /**
     * Article id from the launching intent. It goes into every server call, the comment fragment's
     * arguments and the tracking calls.
     */
    private String newId;
    private int staue;
    private int position;
    private ShareAction shareAction;
    /**
     * The share values keep these initial values until setInfo replaces them. share_url also keeps
     * its earlier value when the server's share URL is empty.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private String share_url = "https://www.baidu.com/";
    private String product_name = "测试测试";
    private String desc = "测试测试";
    UMImage image;
    /**
     * Both flags are set from the detail reply and flip only after a successful toggle request.
     * onClick reads them to choose between adding and cancelling.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Both counts are parsed from the detail reply, then moved by one locally after each
     * successful like, unlike or comment, without reloading.
     */
    int likeCount = 0;
    int commentCount = 0;
    /**
     * Set from the detail's news URL. It becomes ThemeFragment's url argument and is passed to
     * every MyUtils tracking call.
     */
    private String contentUrl = "";
    /**
     * Local playback record for this article, sent with every order broadcast. setInfo fills id,
     * source and curPos. setInfo and MyReceiver keep curState in step with the player.
     */
    private AudioEntity audioEntity = new AudioEntity();
    private MyReceiver myReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A login elsewhere triggers a detail reload. getNewsDetail reads the token again, so the
        // like and collect flags are fetched with the new account.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getNewsDetail();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_content;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * 页面跳转
     */
    public static void startAction(Activity activity, String id, int staue, int position, String tittle) {
        // initView reads id, staue and position back under these same keys, with -1 as the default
        // for the ints.
        Intent intent = new Intent(activity, AudioContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tittle", tittle);
        intent.putExtra("staue", staue);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }


    /**
     * Toggles playback by broadcasting to PlayService instead of calling the player directly. The
     * entity sent carries the id and source that setInfo stored.
     */
    private void startPlay() {
        if (audioEntity == null) {
            return;
        }
        Intent intent = new Intent();
        // PLAYING and START send a pause order; every other state, including NONE, FINISH, ERROR
        // and PAUSE, sends play. The icon changes before the service confirms. MyReceiver later
        // sets it from the state the service broadcasts.
        if (audioEntity.curState == AudioPlayer.STATEPLAYING || audioEntity.curState == AudioPlayer.STATESTART) {
            intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
            intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
            intent.putExtra(AudioEntity.class.getName(), audioEntity);
            sendBroadcast(intent);
            ivPause.setImageResource(R.mipmap.icon_play);
        } else {
            ivPause.setImageResource(R.mipmap.icon_pause);
            intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
            intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPLAY);
            intent.putExtra(AudioEntity.class.getName(), audioEntity);
            sendBroadcast(intent);
        }
    }

    @Override
    public void initView() {
        // The logo image set here stays the share thumbnail unless setInfo finds a thumb in the
        // detail.
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.mipmap.login_logo);
        newId = getIntent().getStringExtra("id");
        staue = getIntent().getIntExtra("staue", -1);
        position = getIntent().getIntExtra("position", -1);

        // Only releasing the thumb seeks, so dragging does not send a seek for every step.
        // Progress is in milliseconds, matching the max set in setInfo.
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.loge("audio" + seekBar.getProgress());
                AudioPlayer.getInstance().setProgress(AudioContentActivity.this, audioEntity, seekBar.getProgress());
                tvCurrentTime.setText(Timefont.formatTime(seekBar.getProgress()));
                // The change is also posted on RxBus as PROGRESS_CHANGE, but only while paused.
                // MyReceiver moves the bar only on playing broadcasts.
                if (audioEntity.curState == AudioPlayer.STATEPAUSE) {
                    RxBus.getInstance().post("PROGRESS_CHANGE", new Event("PROGRESS_CHANGE"));
                }
            }
        });

        // The receiver is registered before the ORDERCURSTATE query below is sent, so the state
        // broadcast that answers it can reach this screen.
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, new IntentFilter(AudioPlayer.ACTIONAUDIO));

        // Asks PlayService to report the player's current state. The entity sent here has not yet
        // been filled by setInfo.
        Intent intent1 = new Intent(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
        intent1.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERCURSTATE);
        intent1.putExtra(AudioEntity.class.getName(), audioEntity);
        sendBroadcast(intent1);
        // The loading tip stays up until getNewsDetail's onNext or onError stops it.
        showLoading(loadedTip);
        getNewsDetail();
    }

    private void showFragment(int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Both fragments are created and added on the first call, whichever tab is asked for.
        // Later calls only hide and show. Their arguments are fixed at creation, so a contentUrl
        // from a later detail reload does not reach an existing ThemeFragment.
        // Fragments restored after a recreate are found by tag instead of being added again.
        if (themeFragment == null) {
            themeFragment = getSupportFragmentManager().findFragmentByTag("theme");
        }
        if (commentFragment == null) {
            commentFragment = getSupportFragmentManager().findFragmentByTag("comment");
        }
        if (themeFragment == null) {
            themeFragment = new ThemeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", contentUrl);
            themeFragment.setArguments(bundle);
            transaction.add(R.id.fl_fragment, themeFragment, "theme");
        }
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", newId);
            commentFragment.setArguments(bundle);
            transaction.add(R.id.fl_fragment, commentFragment, "comment");
        }
        // Only 1 shows the content tab; 2 or any other value shows comments.
        if (id == 1) {
            transaction.hide(commentFragment);
            transaction.show(themeFragment);
        } else {
            transaction.hide(themeFragment);
            transaction.show(commentFragment);
        }
        transaction.commit();
    }

    private void getNewsDetail() {
        // The token is read on every call and may be empty. The request is sent either way, so a
        // reload after LOGIN_SUCCEES carries the new token.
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
            public void onNext(NewsDetailInfo result) {
                stopLoading(loadedTip);
                // A null result stops the loading tip but leaves the screen unfilled, with no
                // error tip shown.
                if (result != null) {
                    setInfo(result);
                }
            }
        }, token, newId);
    }

    /**
     * Applies one detail reply to the views and to audioEntity. It runs on every successful load,
     * including reloads after login and after the error tip's reload.
     */
    private void setInfo(NewsDetailInfo result) {
        if (result.getNews_info().getThumbs().size() > 0) {
            image = new UMImage(AudioContentActivity.this, result.getNews_info().getThumbs().get(0));
        }
        product_name = result.getNews_info().getTitle();
        desc = result.getNews_info().getTitle();
        // contentUrl must be set before changeTabState(1). On the first load that call creates
        // ThemeFragment, with contentUrl as its url argument.
        contentUrl = result.getNews_url();
        changeTabState(1);
        tvTotalTime.setText(TimeUtil.formatData("mm:ss", Long.valueOf(result.getNews_info().getPlaytime())));
        tvName.setText(result.getNews_info().getTitle());
        audioEntity.curPos = AudioPlayer.getInstance().getCurrentPos();
        audioEntity.id = result.getNews_info().getId();
        audioEntity.source = result.getNews_info().getPlayurl();

        // A fresh start is chosen when the player sits at position 0 or holds a different article;
        // the || skips getEntity() when the position is 0. Otherwise the time, bar and state are
        // taken from the player, so reopening the article that is playing shows its progress.
        if (AudioPlayer.getInstance().getCurrentPos() == 0 || !AudioPlayer.getInstance().getEntity().id.equals(newId)) {
            // The max is built in milliseconds from the minute and second fields of playtime. If
            // they format as "03" and "25", max = 3*60*1000 + 25*1000 = 205000.
            progress.setMax(Integer.valueOf(TimeUtil.formatData("mm", Long.valueOf(result.getNews_info().getPlaytime()))) * 60 * 1000 + Integer.valueOf(TimeUtil.formatData("ss", Long.valueOf(result.getNews_info().getPlaytime()))) * 1000);
            progress.setProgress(0);
            progress.setSecondaryProgress(0);
            tvCurrentTime.setText("00:00");
            audioEntity.curState = AudioPlayer.STATENONE;
        } else {
            // getCurrentPos() is divided by 1000 before formatting the time text, while the bar
            // below takes it unchanged in milliseconds.
            tvCurrentTime.setText(TimeUtil.formatData("mm:ss", AudioPlayer.getInstance().getCurrentPos() / 1000));
            progress.setMax(Integer.valueOf(TimeUtil.formatData("mm", Long.valueOf(result.getNews_info().getPlaytime()))) * 60 * 1000 + Integer.valueOf(TimeUtil.formatData("ss", Long.valueOf(result.getNews_info().getPlaytime()))) * 1000);
            progress.setProgress(AudioPlayer.getInstance().getCurrentPos());
            progress.setSecondaryProgress(AudioPlayer.getInstance().getCurrentPos());
            audioEntity.curState = AudioPlayer.getInstance().getEntity().curState;
        }

        if (!TextUtils.isEmpty(result.getNews_info().getShareurl())) {
            share_url = result.getNews_info().getShareurl();
        }
        if (result.getIf_like() == 1) {
            isLike = true;
            ivLike.setImageResource(R.mipmap.icon_likes_click);
        } else {
            isLike = false;
            ivLike.setImageResource(R.mipmap.icon_like);
        }

        if (result.getIf_collect() == 1) {
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.icon_save_click);
        } else {
            isCollect = false;
            ivCollect.setImageResource(R.mipmap.icon_save);
        }

        // A count of "0" shows as blank text. Integer.valueOf then throws on a count that is not a
        // decimal integer, which ends setInfo before the tracking call at its end.
        if (result.getComm_count().equals("0")) {
            tvCommentNum.setText("");
        } else {
            tvCommentNum.setText(result.getComm_count());
        }
        commentCount = Integer.valueOf(result.getComm_count());

        if ("0".equals(result.getLike_count())) {
            tvLikeNum.setText("");
        } else {
            tvLikeNum.setText(result.getLike_count());
        }
        likeCount = Integer.valueOf(result.getLike_count());

        // Paired with MyUtils.leave, which onClick() and onBackPressed call when the user leaves
        // the screen.
        MyUtils.comeIn(newId, contentUrl);
    }

    //加载失败的显示
    public void showErrorTip() {
        // The null check covers a call made when the tip view is not bound. Reload reruns
        // getNewsDetail, whose callbacks stop the tip again.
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
     * Handler for the back icon; it takes the same steps as onBackPressed. When AppManager has no
     * MainActivity registered, one is started first, so finishing this screen does not leave the
     * app without it. The exit animation reverses the one used in startAction.
     */
    public void onClick() {
        MyUtils.leave(newId, contentUrl);
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * State and icon change only in onNext with a non-null result. An error only shows a toast, so
     * isCollect keeps its value. COLLECT_SUCCESS is posted both when adding and when removing.
     */
    private void cancleCollect() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(AudioContentActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(AudioContentActivity.this, "取消收藏 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId, "article");
    }

    /**
     * Same flow as cancleCollect, in the other direction, with an extra "0" argument to the
     * request.
     */
    private void collect() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(AudioContentActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ToastUtil.getInstance().showToast(AudioContentActivity.this, "收藏成功 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId, "article", "0");
    }

    /**
     * On success likeCount is raised by one locally rather than reloaded; for example 4 becomes 5
     * and shows "5". MyUtils.praise then records the like.
     */
    private void newsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(AudioContentActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    likeCount++;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(AudioContentActivity.this, "点赞成功 ");
                    MyUtils.praise(newId, contentUrl);
                }
            }
        }, token, newId, "article", "顶");
    }

    /**
     * On success likeCount drops by one. At zero the text is blanked, the same rule setInfo uses;
     * for example 1 becomes 0 and the text empties. No tracking call is made here.
     */
    private void cancleNewsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(AudioContentActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    likeCount--;
                    if (likeCount == 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }
                    ToastUtil.getInstance().showToast(AudioContentActivity.this, "取消点赞 ");
                }
            }
        }, token, newId, "article", "顶");
    }

    /**
     * Ids other than the two tab containers are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_left:
                changeTabState(1);
                break;
            case R.id.ll_tab_right:
                changeTabState(2);
                break;
        }
    }

    /**
     * Tab 1 colours the left label red and shows its underline; any other value does the same for
     * the right tab. INVISIBLE rather than GONE keeps the hidden underline's space, so the labels
     * do not shift.
     */
    private void changeTabState(int i) {
        if (i == 1) {
            tvTabLeft.setTextColor(getResources().getColor(R.color.text_red));
            tvTabLeftLine.setBackgroundColor(getResources().getColor(R.color.text_red));
            tvTabLeftLine.setVisibility(View.VISIBLE);
            tvTabRight.setTextColor(getResources().getColor(R.color.text_gray_deep));
            tvTabRightLine.setBackgroundColor(getResources().getColor(R.color.text_gray_deep));
            tvTabRightLine.setVisibility(View.INVISIBLE);
            showFragment(i);
        } else {


            tvTabLeft.setTextColor(getResources().getColor(R.color.text_gray_deep));
            tvTabLeftLine.setBackgroundColor(getResources().getColor(R.color.text_gray_deep));
            tvTabLeftLine.setVisibility(View.INVISIBLE);
            tvTabRight.setTextColor(getResources().getColor(R.color.text_red));
            tvTabRightLine.setBackgroundColor(getResources().getColor(R.color.text_red));
            tvTabRightLine.setVisibility(View.VISIBLE);

            showFragment(i);
        }
    }

    public void onClick(View view) {
        // The token is read once per click. With an empty token, like and collect open login
        // instead. Reply and comment open the dialog regardless, and its send button checks the
        // token again.
        String token = (String) SPUtils.get(this, "token", "");
        switch (view.getId()) {
            case R.id.rl_reply:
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
                    LoginActivity.startAction(AudioContentActivity.this);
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
                    LoginActivity.startAction(AudioContentActivity.this);
                }
                break;
            case R.id.iv_share:
                showSharePop();
                break;
            case R.id.iv_pause:
                startPlay();
                break;
            case R.id.iv_comment:
                showCriticalAddPop();
                break;
        }
    }

    /**
     * 分享
     */
    private void showSharePop() {
        // A new popup is built on every call. This local popWnd, not the field of the same name,
        // is the one each listener dismisses.
        final PopupWindow popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // Each platform button builds a fresh UMWeb at click time from share_url, product_name,
        // image and desc, so it uses whatever setInfo last stored. The shared shareAction gets the
        // new media before each share, and the outcome arrives in umShareListener.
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
        view.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copying the link leaves the popup open. The null check skips the copy if no
                // clipboard service is returned, but the toast still shows.
                ClipboardManager cmb = (ClipboardManager) AudioContentActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                ToastUtil.getInstance().showToast(AudioContentActivity.this, " 链接复制成功");
            }
        });
        popWnd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//最外层的那个view的宽
        popWnd.setHeight(WindowManager.LayoutParams.MATCH_PARENT);// 最外层的那个view的高
        popWnd.setContentView(view);
        // A non-null background is set because PopupWindow depends on one to dismiss on outside
        // touches and the back key on older platform versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAtLocation(findViewById(R.id.activity_audio_content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论
     */
    private void showCriticalAddPop() {
        // A new dialog is created on every call and replaces the dialog field, so only the latest
        // one can be dismissed by comment or onDestroy.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);
        // ADJUST_RESIZE lets the dialog's window resize when the keyboard opens, keeping the input
        // field visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty((String) SPUtils.get(AudioContentActivity.this, "token", ""))) {
                    // Text is trimmed, so input made only of whitespace is rejected like empty
                    // input.
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        comment(content);
                    } else {
                        ToastUtil.getInstance().showToast(AudioContentActivity.this, "评论内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(AudioContentActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * On failure the dialog stays open with the typed text. On success it is dismissed,
     * COMMENT_SUCCESS carries the new comment, INFO_CHANGE is posted and commentCount goes up by
     * one; for example 0 becomes 1 and shows "1".
     */
    private void comment(final String content) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(AudioContentActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo result) {
                if (result != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    RxBus.getInstance().post("COMMENT_SUCCESS", new ComentEvent(result.getComment_info()));
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    commentCount++;
                    tvCommentNum.setText(commentCount + "");
                    ToastUtil.getInstance().showToast(AudioContentActivity.this, "评论成功 ");
                    MyUtils.comment(newId, contentUrl, content);
                }
            }
        }, token, newId, content, "article");
    }

    /**
     * Reports a finished share to the server. Errors are ignored, and SHARE_SUCCESS is posted only
     * on a non-null reply.
     */
    private void shareSuccess() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    RxBus.getInstance().post("SHARE_SUCCESS", new Event("SHARE_SUCCESS"));
                }
            }
        }, token, newId, "article");
    }

    /**
     * Created with the activity, so it exists before any share starts. onResult records the
     * forward through MyUtils every time, but reports to the server only when a token is stored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(AudioContentActivity.this, "分享成功", Toast.LENGTH_LONG).show();

            MyUtils.forward(newId, contentUrl);
            if (!TextUtils.isEmpty((String) SPUtils.get(AudioContentActivity.this, "token", ""))) {
                shareSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(AudioContentActivity.this, "分享失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(AudioContentActivity.this, "分享取消了", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left showing on a destroyed
        // activity. The receiver check covers destruction before initView registered it.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share outcomes can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same steps as onClick(). finish replaces the default back handling, which is why super
        // is not called.
        MyUtils.leave(newId, contentUrl);
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * Applies AudioPlayer's state broadcasts to this screen. A broadcast whose entity id differs
     * from this article's is ignored, so playback of another article leaves these controls alone.
     * Each handled state is also stored in the outer audioEntity, which startPlay reads to choose
     * pause or play. A state not listed changes nothing.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioPlayer.ACTIONAUDIO.equals(action)) {
                // This local shadows the field of the same name, so the outer record is always
                // reached through AudioContentActivity.this.
                AudioEntity audioEntity = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());

                if (audioEntity == null) {
                    return;
                }
                if (AudioContentActivity.this.audioEntity.id.equals(audioEntity.id)) {
                    if (audioEntity.curState == AudioPlayer.STATENONE) {
                        ivPause.setImageResource(R.mipmap.icon_play);
                        AudioContentActivity.this.audioEntity.curState = AudioPlayer.STATENONE;
                    } else if (audioEntity.curState == AudioPlayer.STATEPREPARE) {
                        // nothing to update while preparing
                    } else if (audioEntity.curState == AudioPlayer.STATEPLAYING) {
                        ivPause.setImageResource(R.mipmap.icon_pause);
                        // Each playing broadcast moves the time text and the bar to the player's
                        // current position, in milliseconds.
                        tvCurrentTime.setText(Timefont.formatTime(AudioPlayer.getInstance().getCurrentPos()));
                        progress.setProgress(AudioPlayer.getInstance().getCurrentPos());
                        AudioContentActivity.this.audioEntity.curState = AudioPlayer.STATEPLAYING;
                    } else if (audioEntity.curState == AudioPlayer.STATESTART) {
                        ivPause.setImageResource(R.mipmap.icon_pause);
                        AudioContentActivity.this.audioEntity.curState = AudioPlayer.STATESTART;
                    } else if (audioEntity.curState == AudioPlayer.STATEFINISH) {
                        // Finish and error both show the play icon and reset the time and bar to
                        // zero.
                        ivPause.setImageResource(R.mipmap.icon_play);
                        AudioContentActivity.this.audioEntity.curState = AudioPlayer.STATEFINISH;
                        tvCurrentTime.setText(Timefont.timeFont(0));
                        progress.setProgress(0);
                    } else if (audioEntity.curState == AudioPlayer.STATEERROR) {
                        ivPause.setImageResource(R.mipmap.icon_play);
                        AudioContentActivity.this.audioEntity.curState = AudioPlayer.STATEERROR;
                        tvCurrentTime.setText(Timefont.timeFont(0));
                        progress.setProgress(0);
                    } else if (audioEntity.curState == AudioPlayer.STATEPAUSE) {
                        ivPause.setImageResource(R.mipmap.icon_play);
                        AudioContentActivity.this.audioEntity.curState = AudioPlayer.STATEPAUSE;
                    }
                }
            }
        }

    }
}
