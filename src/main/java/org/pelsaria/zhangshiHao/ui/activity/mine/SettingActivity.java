/*
 * Settings screen that shows and stores user preferences (push, a wifi flag and a text-size
 * label), clears the image cache, shares an app link and opens web pages. It also runs an in-app
 * update. Tapping rl_update compares the installed versionCode with version info cached in ACache;
 * if that is newer, message 8 builds the text and message 2 shows a dialog. Confirming starts
 * DownloadTask, which takes or creates a Downloader in MainActivity.downloaders keyed by URL and
 * starts it with mHandler. mHandler also handles progress (3), install (4) and error (5) messages,
 * which this class does not send itself. Message 9 mirrors the static loading_process into
 * notification 0. When the download completes, the APK's signature is checked before it goes to
 * the installer.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.VersionInfo;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.updata.Downloader;
import org.pelsaria.zhangshiHao.updata.LoadInfo;
import org.pelsaria.zhangshiHao.utils.GlideCacheUtil;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.SlideSwitch;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity {
    /**
     * Channel id used on Android 8.0 and later; the notification builder is tied to it in
     * initView, and every progress notification uses it.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "进度通知";
    ImageView commonTitleIvBack;
    RelativeLayout rlPerson;
    RelativeLayout rlFontSize;
    SlideSwitch settingSlideSwitchPush;
    RelativeLayout rlPush;
    SlideSwitch settingSlideSwitchWifi;
    RelativeLayout rlWifi;
    TextView tvSize;
    RelativeLayout rlClearCache;
    RelativeLayout rlScan;
    RelativeLayout rlFeedback;
    RelativeLayout rlShare;
    RelativeLayout rlAbout;
    View viewPerson;
    TextView tvVersion;
    RelativeLayout rlUpdate;
    TextView commonTitleTvTittle;
    TextView tvBind;
    LinearLayout activityLiveTheme;
    TextView tvTextsize;
    /**
     * Download percentage, 0 to 100, kept static so it is shared by every instance. Case 3 writes
     * it and case 9 reads it. startDownload resets it to 0 so a new download does not begin as
     * already finished.
     */
    public static int loading_process;
    /**
     * onActivityResult matches this code and retries the install whatever result the settings
     * screen returned.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 21;
    private PackageInfo info;
    /**
     * Set from ACache each time rl_update is tapped. Message 8, the upgrade dialog and
     * startDownload all read it, so it must be set before any of them runs.
     */
    private VersionInfo.VersionEntity udi;

    /**
     * Download URL recorded by startDownload. Case 3 uses it to find the active Downloader in the
     * shared map.
     */
    private String urlstr;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;


    private ProgressBar progressBar;
    private TextView tv;

    @Override
    public void initPresenter() {


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Refreshes the text-size label whenever a non-null Event arrives on the CHANNEL_TEXT_SIZE
        // channel, reading the value again from preferences.
        mRxManager.on("CHANNEL_TEXT_SIZE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null) setTextSize();
            }
        });


    }
    /**
     * Opens this screen with the slide-in animation pair; the back button in onClick plays the
     * reverse pair.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Maps the stored key to its label, with "mid" as the default when nothing is stored. Any
     * other stored value leaves the label as it was.
     */
    private void setTextSize() {
        String textsize = (String) SPUtils.get(this, "textsize", "mid");
        if (textsize.equals("small")) {
            tvTextsize.setText("小");
        } else if (textsize.equals("mid")) {
            tvTextsize.setText("标准");
        } else if (textsize.equals("big")) {
            tvTextsize.setText("大");
        } else if (textsize.equals("large")) {
            tvTextsize.setText("超大");
        }
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("设置");

        setTextSize();
        rlShare.setVisibility(View.VISIBLE);

        manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        // On API 26 and later, a notification must belong to a channel, so the channel is created
        // and set on the builder before case 9 calls notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Android 8.0 及以上需要通知渠道
            NotificationChannel notificationChannel=new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(PUSH_CHANNEL_ID);
        }
        builder.setContentTitle("升级提示").setContentText("下载进度")
                .setSmallIcon(R.drawable.logo);


        shareAction = new ShareAction(this);
        image = new UMImage(this, R.drawable.sahreogo);
        // A non-empty stored token counts as logged in. Only then are the personal-info row and
        // its companion view shown.
        if (!TextUtils.isEmpty((String) SPUtils.get(this, "token", ""))) {//用户已经登录
            rlPerson.setVisibility(View.VISIBLE);
            viewPerson.setVisibility(View.VISIBLE);
        }else {
            rlPerson.setVisibility(View.GONE);
            viewPerson.setVisibility(View.GONE);
        }
        rlFeedback.setVisibility(View.GONE);
        tvSize.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
        // The push switch defaults to on. Each slide both resumes or stops JPush and stores the
        // new state, so the switch matches the push state when the screen is next opened.
        boolean isPush = (boolean) SPUtils.get(this, "isPush", true);
        settingSlideSwitchPush.setState(isPush);
        settingSlideSwitchPush.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                JPushInterface.resumePush(getApplicationContext());
                SPUtils.put(SettingActivity.this, "isPush", true);

            }

            @Override
            public void close() {
                JPushInterface.stopPush(getApplicationContext());
                SPUtils.put(SettingActivity.this, "isPush", false);

            }
        });

        // The wifi flag defaults to off. This screen only stores and restores it and never reads
        // it for any decision.
        boolean iswifi = (boolean) SPUtils.get(this, "iswifi", false);
        settingSlideSwitchWifi.setState(iswifi);
        settingSlideSwitchWifi.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SPUtils.put(SettingActivity.this, "iswifi", true);
            }

            @Override
            public void close() {
                SPUtils.put(SettingActivity.this, "iswifi", false);
            }
        });
        try {
            // Flags 0 loads only basic package data. versionName is shown with a "V" prefix, and
            // info is kept for the versionCode comparison in onClick.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("V"+info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.rl_person:
                PersonInfoActivity.startAction(SettingActivity.this);
                break;
            case R.id.rl_fontSize:
                TextSizeActivity.startAction(SettingActivity.this);
                break;
            case R.id.rl_clearCache:
                // The cache is cleared right away, but the size label is blanked and the loading
                // dialog hidden after a fixed 2000 ms on the main thread. That delay does not wait
                // for any completion signal from the clear call.
                LoadingDialogShow.loading(SettingActivity.this, R.string.clearing);
                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSize.setText("");
                        LoadingDialogShow.hideLoading();
                    }
                }, 2000);
                break;
            case R.id.rl_update:
                // Compares the int versionCode with the cached version string parsed as a double.
                // For example, versionCode 12 against "13" gives 12 < 13.0, so message 8 is posted
                // after 1500 ms; against "12" it gives a toast saying the app is up to date. A
                // non-numeric version makes Double.valueOf throw. No cached entry also gives the
                // up-to-date toast.
                udi= (VersionInfo.VersionEntity) ACache.get(this).getAsObject("versioninfo");//获取存在本地的版本信息
                int versionCode=info.versionCode;
                if(udi!=null){
                    if (versionCode< Double.valueOf(udi.getVersion())) {
                        mHandler.sendEmptyMessageDelayed(8, 1500);
                    }else{
                        ToastUtil.getInstance().showToast(this,"当前已是最新版本");
                    }
                }else {
                    ToastUtil.getInstance().showToast(this,"当前已是最新版本");
                }
                break;
            case R.id.rl_about://关于我们
                // WebActivity receives the title, the page URL and isDetail as the string "false",
                // not a boolean; the other two web pages below use the same extras.
                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("title","关于我们");
                intent.putExtra("url", Api.ABOUT_URL);
                intent.putExtra("isDetail", "false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.rl_share://分享
                showSharePop();

                break;
            case R.id.tv_private://隐私政策
            // Both privacy ids share one case, so either view opens the same page.
            case R.id.rl_private://隐私政策
                Intent intent2=new Intent(this,WebActivity.class);
                intent2.putExtra("title","隐私政策");
                intent2.putExtra("url",Api.PRIVATE_URL);
                intent2.putExtra("isDetail","false");
                startActivity(intent2);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.tv_protocol://用户服务协议
                Intent intent3=new Intent(this,WebActivity.class);
                intent3.putExtra("title","用户服务协议");
                intent3.putExtra("url",Api.RIGIST_URL);
                intent3.putExtra("isDetail","false");
                startActivity(intent3);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
        }
    }
    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity (the
     * main thread). Every progress bar, dialog and notification update below therefore happens
     * there, even when the message was posted from another thread.
     */
    Handler mHandler = new Handler() {
        // Built in case 8 and read in case 2. Case 2 is only posted after case 8 has filled it.
        private StringBuilder sb;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // progressBar and tv come from this freshly inflated layout on each dialog;
                    // case 3 and DownloadTask.onPostExecute write to whichever pair was set last.
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SettingActivity.this).inflate(R.layout.layout_loadapk, null);
                    progressBar = linearLayout.findViewById(R.id.down_pb);
                    tv=linearLayout.findViewById(R.id.tv);
                    new IosAlertDialog(SettingActivity.this).builder().setTitle("升级提示").setMsg(sb.toString())
                            .setPositiveButton("立即升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The shared map holds one Downloader per URL, so an existing
                                    // entry means a download is already under way and a second one
                                    // is not started. Otherwise the download starts and message 9
                                    // begins the notification loop.
                                    if (MainActivity.downloaders.get(udi.getDownurl()) == null) {//没有正在进行的下载,开始下载
                                        startDownload();
                                        Message message = mHandler.obtainMessage();
                                        message.what = 9;
                                        message.sendToTarget();
                                    } else {
                                        ToastUtil.getInstance().showToast(SettingActivity.this, "正在下载中");
                                    }

                                }
                            }).setNegativeButton("暂不升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                    // Timer runs its task on its own thread; sendToTarget only queues the message,
                    // which mHandler then handles on its own thread after 500 ms.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message m=mHandler.obtainMessage();
                            m.what=R.id.dissmiss;
                            m.sendToTarget();
                        }
                    },500);

                    break;
                case 3://实时更新进度条的
                    // arg1 is the number of bytes added since the last message, and obj carries
                    // the URL. The percentage comes from the Downloader's totals: 300 of 1200
                    // gives (300 / 1200) × 100 = 25. A file size of 0 yields NaN or Infinity,
                    // which the int cast turns into 0 or Integer.MAX_VALUE.
                    progressBar.incrementProgressBy(msg.arg1);
                    LoadInfo info = MainActivity.downloaders.get(urlstr).getDownloaderInfors();
                    loading_process = (int) ((double) info.getComplete() / info.getFileSize() * 100.0);
                    tv.setText("已为您下载了："+loading_process+"%");
                    // Once the bar is full, the Downloader's record is deleted, reset and removed
                    // from the map, so a later tap can start a fresh download. If the percentage
                    // is 100 the APK is installed; otherwise (say 99) the notification loop stops
                    // and an error toast appears.
                    if (progressBar.getProgress() == progressBar.getMax()) {
                        //下载完成之后删除该条数据
                        String url = (String) msg.obj;
                        MainActivity.downloaders.get(url).delete(url);
                        MainActivity.downloaders.get(url).reset();
                        MainActivity.downloaders.remove(url);
                        if (loading_process == 100) {
                            // On API 26 and later, installing needs permission to install unknown
                            // apps. Without it, the system settings screen opens and
                            // onActivityResult calls inStallApk on return.
                            if (Build.VERSION.SDK_INT>=26){//安卓8.0及以上需要安装未知应用的权限
                                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                                if (installAllowed) {
                                    inStallApk();
                                } else {
                                    startInstallPermissionSettingActivity();
                                }
                            }else {
                                inStallApk();
                            }
                        } else {
                            mHandler.removeMessages(9);
                            manager.cancel(0);
                            Toast.makeText(SettingActivity.this, "文件下载出错，请重新下载", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4:
                    // Performs the same cleanup as a completed case 3, but installs without
                    // checking the percentage or the progress bar.
                    String url = (String) msg.obj;
                    MainActivity.downloaders.get(url).delete(url);
                    MainActivity.downloaders.get(url).reset();
                    MainActivity.downloaders.remove(url);
                    if (Build.VERSION.SDK_INT>=26){//安卓8.0及以上需要安装未知应用的权限
                        boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                        if (installAllowed) {
                            inStallApk();
                        } else {
                            startInstallPermissionSettingActivity();
                        }
                    }else {
                        inStallApk();
                    }
                    break;
                case 5:
                    // The error text is read from the message Bundle under "error". The
                    // notification loop and notification 0 are stopped so no stale progress stays
                    // on screen.
                    String error = msg.getData().getString("error");
                    mHandler.removeMessages(9);
                    manager.cancel(0);
                    Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    // udi is checked again because the message is handled 1500 ms after it was
                    // posted.
                    if (udi != null) {
                        sb = new StringBuilder();
                        sb.append("检查到可升级版本：").append(udi.getVersion_name()).append("\n").append("大小：").append(udi.getFile_size() + "\n").append("本次更新内容：\n").append(udi.getInfo());
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 9:
                    try {
                        // Reschedules itself every 1000 ms through mHandler and updates
                        // notification id 0. The loop ends when loading_process reaches 100,
                        // then cancels that notification, or when the screen is destroyed.
                        if (loading_process < 100) {
                            builder.setProgress(100, loading_process, false);
                            builder.setContentText("下载进度" + loading_process + "%");
                            manager.notify(0, builder.build());
                            mHandler.sendEmptyMessageDelayed(9, 1000);

                        } else {
                            manager.cancel(0);
                        }
                    } catch (Exception ex) {
                        Log.d("345abc", "进度条异常" + ex.toString());
                    }
                    break;

            }

        }

    };


    /**
     * Gives outside code access to mHandler, so it can post the same message codes handled above.
     */
    public Handler getHandler() {
        return mHandler;
    }

    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    private String file_path_update;


    /**
     * The APK path is fixed, and inStallApk rebuilds the same path from SD_PATH, so the two must
     * stay in step. The thread count goes in as the string "2" because AsyncTask parameters are
     * all Strings here.
     */
    public void startDownload() {
        file_path_update = SD_PATH + "zhangshiHao.apk";
        loading_process = 0;
        urlstr = udi.getDownurl();

        new DownloadTask().execute(urlstr, file_path_update, "2");
    }

    /**
     * Finding or creating the Downloader happens in doInBackground; reading its totals into the
     * progress bar and starting it happen in onPostExecute on the main thread.
     */
    class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
        Downloader downloader = null;
        /**
         * Shadows the activity's urlstr field, so the assignment in doInBackground does not change
         * the one case 3 uses.
         */
        String urlstr = null;

        public DownloadTask() {
        }


        @Override
        protected void onPreExecute() {
            // 可以在执行耗时操作前做些事情，也可以不实现
        }

        @Override
        protected LoadInfo doInBackground(String... params) {
            urlstr = params[0];
            String file_path = params[1];
            int threadcount = Integer.parseInt(params[2]);
            /*先从downloaders集合中取下载器*/
            downloader = MainActivity.downloaders.get(urlstr);
            if (downloader == null) {
                downloader = new Downloader(urlstr,file_path, threadcount,SettingActivity.this, mHandler);
                MainActivity.downloaders.put(urlstr, downloader);//把下载器放到集合中
            }

            // Returning null for a download already running makes onPostExecute skip it, so
            // download() is not started twice.
            if (downloader.isdownloading())
                return null;

            return downloader.getDownloaderInfors();
        }


        @Override
        protected void onPostExecute(LoadInfo loadInfo) {

            if (loadInfo != null) {
                // Setting max and current from the stored totals lets a resumed download continue
                // the bar where it stopped; case 3 then adds arg1 increments onto it.
                progressBar.setMax(loadInfo.getFileSize());
                progressBar.setProgress(loadInfo.getComplete());
                downloader.download();
            }
        }
    }

    /**
     * Shows a full-screen share popup. Tapping the blank area closes it, and each platform icon
     * closes it and shares the same link card (title, thumbnail, description), changing only the
     * platform. The copy-link icon puts share_url on the clipboard and leaves the popup open.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View root = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        root.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
       root.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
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
        root.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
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

       root.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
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
        root.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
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
        root.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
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

        root.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                ToastUtil.getInstance().showToast(SettingActivity.this," 链接复制成功");
            }
        });
        popWnd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(root);
        popWnd.setFocusable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Anchored to the root layout so Gravity.BOTTOM places it against the bottom of the
        // window.
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow popWnd;
    /**
     * Only an initial value: each platform handler overwrites it before calling share().
     */
    private SHARE_MEDIA share_media=SHARE_MEDIA.ALIPAY;
    private String share_url="http://a.app.qq.com/o/simple.jsp?pkgname=org.pelsaria.zhangshiHao";
    private String product_name="漳视Hao新闻客户端";
    private String desc="漳视Hao新闻客户端";
    UMImage image;
    private ShareAction shareAction;
    /**
     * Reports the share outcome with a toast and a log line; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            LogUtils.loge("分享成功");
            Toast.makeText(SettingActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(SettingActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(SettingActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Base directory for the update file. Both startDownload and inStallApk append
     * "zhangshiHao.apk" to it.
     */
    private String SD_PATH = "/mnt/sdcard/";

    /**
     * Returns true only when the archive parses, declares this app's package name and carries
     * signatures equal to this installed app's. Arrays.equals compares the two signature arrays
     * element by element in order. If any lookup fails, the result is false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return self.signatures != null && Arrays.equals(self.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A file that fails the signature check is deleted and the user is told to download again. On
     * API 24 and later the file goes out as a FileProvider content URI whose authority is the
     * package name, with read permission granted; earlier versions get a file URI and a new-task
     * flag. setFlags replaces any flags already set, so each branch sets only its own.
     */
    private void inStallApk() {
        File apkFile = new File(SD_PATH + "zhangshiHao.apk");
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(SettingActivity.this, "文件下载出错，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标文件临时授权
            Uri contentUri = FileProvider.getUriForFile(SettingActivity.this, getApplicationContext().getPackageName(), apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(9);
        manager.cancel(0);
        UMShareAPI.get(this).release();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            inStallApk();
        }

    }


}
