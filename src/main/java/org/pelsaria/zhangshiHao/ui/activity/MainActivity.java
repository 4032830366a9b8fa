/*
 * Runs the app's main screen: a bottom tab bar that shows one of four fragments in fl_body, plus
 * start-up work for push alias, device binding, user info and in-app updates. onCreate resolves a
 * device id, registers it as the push alias, binds it to the account when a token exists, and asks
 * for version info. A newer version moves through mHandler messages: 8 builds the dialog text, 2
 * shows the dialog, 9 polls progress into a notification every second, and 3, 4 and 5 report
 * progress, completion and failure of a download. The static downloaders map and loading_process
 * are shared by DownloadTask, the progress handling and the polling loop. Installing checks the
 * downloaded APK's signatures against the installed app before handing it to the system installer.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.umeng.socialize.UMShareAPI;
import com.zero.smallvideorecord.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.MemberInfo;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.bean.VersionInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.PlayService;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyMessageActivity;
import org.pelsaria.zhangshiHao.ui.fragment.main.ColumnFragment;
import org.pelsaria.zhangshiHao.ui.fragment.main.HomeFragment;
import org.pelsaria.zhangshiHao.ui.fragment.main.MineFragment;
import org.pelsaria.zhangshiHao.ui.fragment.main.PaikeFragment;
import org.pelsaria.zhangshiHao.ui.fragment.main.ServiceFragment;
import org.pelsaria.zhangshiHao.ui.fragment.main.VideoMainFragment;
import org.pelsaria.zhangshiHao.updata.Downloader;
import org.pelsaria.zhangshiHao.updata.LoadInfo;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.StringWidthWeightRandom;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {
    /**
     * Set to the current instance in initView and not cleared in onDestroy, so it keeps pointing
     * at the last created MainActivity.
     */
    public static MainActivity mMainActivity;

    /**
     * Keyed by download URL; an entry means a download for that URL was started and not yet
     * finished, which is how the update button avoids starting a second one. Entries are removed
     * in message cases 3 and 4.
     */
    public static Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
    //下载进度初始值
    public static int loading_process = 0;

    ImageView tabIvHome;
    TextView tabTvHome;
    LinearLayout tabLlHome;
    ImageView tabIvPaper;
    TextView tabTvActivity;
    LinearLayout tabLlPaper;
    ImageView tabIvLive;
    TextView tabTvPaper;
    LinearLayout tabLlLive;
    ImageView tabIvActivity;
    TextView tabTvLive;
    LinearLayout tabLlActivity;
    ImageView tabIvMe;
    TextView tabTvMe;
    LinearLayout tabLlMe;
    /**
     * isRecord and waitTime implement the press-back-twice-to-exit rule in onBackPressed.
     */
    private boolean isRecord;
    private long waitTime;
    private FragmentTransaction fragmentTransaction;
    /**
     * Selected tab: 0 home, 1 column, 2 paike, 3 mine, matching the cases of setSelectTab; only
     * onClick and the channel-change event change it.
     */
    private int tabIndex = 0;
    private HomeFragment homeFragment;
    private ServiceFragment serviceFragment;
    private MineFragment mineFragment;
    private PaikeFragment paikeFragment;
    private VideoMainFragment videoFragment;
    private ColumnFragment columnFragment;

    /**
     * Filled in onCreate from the IMEI, then ANDROID_ID, then a random string, and used both as
     * the push alias and in bindDevice.
     */
    private String devId = "";
    /**
     * Replaced in updateVersion by the app's internal files directory plus a slash, before any
     * download or install path is built from it.
     */
    private String SD_PATH = "/mnt/sdcard/";//存储路径


    public int position;

    //高德定位
    private AMapLocationClient locationClient = null;
    /**
     * Only resetOption configures this object and destroyLocation nulls it; initLocation builds
     * its client from getDefaultOption instead.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * On a zero error code the coordinates are read into locals only; a non-zero code logs the
     * code and error text, and a null location logs a failure.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //解析定位结果
                if (location.getErrorCode() == 0) {
                    double v = location.getLatitude();
                    double v1 = location.getLongitude();
                } else {
                    LogUtils.loge("AmapError location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            } else {
                Log.e("定位功能", "定位失败");
            }
        }
    };

    /**
     * Opens the main screen from another activity with a fade transition instead of the default
     * animation.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Assigned before any tab is selected so the static reference is valid while fragments are
        // created.
        mMainActivity = this;
        // Tab fragments restored after a recreate are found by tag instead of being added again.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        columnFragment = (ColumnFragment) getSupportFragmentManager().findFragmentByTag("column");
        paikeFragment = (PaikeFragment) getSupportFragmentManager().findFragmentByTag("paike");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // tabIndex starts at 0, so the first selection shows the home tab, reusing a restored
        // fragment if one was found above.
        setSelectTab(tabIndex);
        // Prints the current date in the yyyyMM/dd/ pattern to standard output; nothing else reads
        // the value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM/dd/");
        System.out.println("----->" + simpleDateFormat.format(new Date(System.currentTimeMillis())));
    }

    /**
     * Stops the progress polling loop first so message 9 cannot touch the notification after
     * teardown, then cancels notification 0, stops the PlayService started in onCreate and
     * releases the sharing SDK.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
        mHandler.removeMessages(9);
        manager.cancel(0);
        stopService(new Intent(this, PlayService.class));
        UMShareAPI.get(this).release();
    }

    @Override
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_color));
    }

    /**
     * 选择一个tab
     */
    private void setSelectTab(int i) {
        // Stops any playing video before switching, so a video in a tab that is about to be hidden
        // does not keep playing.
        JCVideoPlayer.releaseAllVideos();
        // Reset all tab styles, hide every existing fragment, then show or add only the selected
        // one, so exactly one fragment is visible after commit.
        resetTabBtns();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (i) {
            case 0:
                tabIvHome.setImageResource(R.mipmap.icon_new_home_pre);
                tabTvHome.setTextColor(getResources().getColor(R.color.text_red));
                // Fragments are created lazily on first selection; the tag lets initView find them
                // again after the activity is recreated.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fl_body, homeFragment, "home");
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                tabIvPaper.setImageResource(R.mipmap.icon_new_column_pre);
                tabTvPaper.setTextColor(getResources().getColor(R.color.text_red));
                if (columnFragment == null) {
                    columnFragment = new ColumnFragment();
                    fragmentTransaction.add(R.id.fl_body, columnFragment, "column");
                } else {
                    fragmentTransaction.show(columnFragment);
                }
                break;
            case 2:
                tabIvLive.setImageResource(R.mipmap.icon_new_pk_pre);
                tabTvLive.setTextColor(getResources().getColor(R.color.text_red));
                if (paikeFragment == null) {
                    paikeFragment = new PaikeFragment();
                    fragmentTransaction.add(R.id.fl_body, paikeFragment, "paike");
                } else {
                    fragmentTransaction.show(paikeFragment);
                }
                break;
            case 3:
                tabIvMe.setImageResource(R.mipmap.icon_new_my_pre);
                tabTvMe.setTextColor(getResources().getColor(R.color.text_red));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_body, mineFragment, "mine");
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // Committing with state loss allowed means a switch after onSaveInstanceState does not
        // throw, at the cost that this change may not be saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 恢复所有标签为normal样式
     */
    private void resetTabBtns() {
        tabIvHome.setImageResource(R.mipmap.icon_new_home_normal);
        tabTvHome.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvPaper.setImageResource(R.mipmap.icon_new_column_normal);
        tabTvPaper.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvLive.setImageResource(R.mipmap.icon_new_pk_normal);
        tabTvLive.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvActivity.setImageResource(R.mipmap.tab4);
        tabTvActivity.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvMe.setImageResource(R.mipmap.icon_new_my_normal);
        tabTvMe.setTextColor(getResources().getColor(R.color.text_gray_littlest));
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragment(FragmentTransaction manager) {
        if (homeFragment != null) {
            manager.hide(homeFragment);
        }
        if (columnFragment != null) {
            manager.hide(columnFragment);
        }
        if (serviceFragment != null) {
            manager.hide(serviceFragment);
        }
        if (videoFragment != null) {
            manager.hide(videoFragment);
        }
        if (paikeFragment != null) {
            manager.hide(paikeFragment);
        }
        if (mineFragment != null) {
            manager.hide(mineFragment);
        }
    }

    /**
     * Message code for the push-alias handler; the same code is reposted for retries.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private String TAG = "MainActivity";
    /**
     * Channel id and name used for the download progress notification on Android 8 and later.
     */
    private static final String PUSH_CHANNEL_ID="PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME="进度通知";
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private IosAlertDialog mUpdateDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        // On Android 8 and later a notification must name a channel to be shown, so the channel is
        // created and attached to the builder before any progress is posted.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(PUSH_CHANNEL_ID);
        }

        //设置系统消息属性
        builder.setContentTitle("升级提示").setContentText("下载进度").setSmallIcon(R.drawable.logo);


        // Token presence is the logged-in test used throughout this class.
        String token = (String) SPUtils.get(this, "token", "");
        // Each fallback runs only if the previous source gave an empty id; the last one generates
        // a random 16-character string so the alias is never empty.
        getDeviceId_2();
        if (TextUtils.isEmpty(devId)) {
            devId = Settings.Secure.getString(getApplicationContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        //如果deviceid获取不到
        if (TextUtils.isEmpty(devId)) {
            devId = StringWidthWeightRandom.createRandom(true, 16);
        }
        // Without a token binding waits for the LOGIN_SUCCEES event, which binds and fetches user
        // info after login.
        if (!TextUtils.isEmpty(token)) {
            bindDevice();
        }
        // Posted through the alias handler so the first attempt and the delayed retries share one
        // path.
        setAliasAndTags(devId);
        // Only a non-null event triggers the rebinding, user info fetch and message check.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event loginSuccees) {
                if (loginSuccees != null) {
                    bindDevice();
                    getUserInfo();
                    MyMessageActivity.checkLaunch(MainActivity.this);
                }
            }
        });
        MyMessageActivity.checkLaunch(MainActivity.this);
        // A changed channel list rebuilds the home fragment: the old one is removed, a new one is
        // added under the same tag, and the bar is switched to the home tab in a transaction
        // separate from setSelectTab's.
        mRxManager.on("NEWS_CHANNEL_CHANGED", new Action1<List<NewsChannelInfo.CategoryListEntity>>() {
            @Override
            public void call(List<NewsChannelInfo.CategoryListEntity> newsChannelInfos) {
                if (newsChannelInfos != null) {
                    resetTabBtns();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    hideAllFragment(fragmentTransaction);
                    fragmentTransaction.remove(homeFragment);
                    tabIndex = 0;
                    tabIvHome.setImageResource(R.mipmap.tab1p);
                    tabTvHome.setTextColor(getResources().getColor(R.color.text_red));
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fl_body, homeFragment, "home");
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });
        // The service is stopped again in onDestroy; a fresh AudioEntity is cached under "audio"
        // right after.
        startService(new Intent(this, PlayService.class));
        ACache.get(this).put("audio", new AudioEntity());
        // Version check and user info fetch run on every creation; getUserInfo returns early once
        // an account id is stored.
        updateVersion();
        getUserInfo();
    }

    /**
     * Builds the location client with getDefaultOption and the listener above; startLocation does
     * nothing and stopLocation would fail unless this has run first.
     */
    private void initLocation() {
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }

    /**
     * High accuracy with GPS first, a 30000 ms request timeout and repeated fixes every 1000 * 60
     * * 5 = 300000 ms, with address lookup and no cached fixes. setLocationProtocol is static, so
     * it applies to every client, not only this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(1000 * 60 * 5);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(true);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * The emptiness checks are on constant strings and always pass, so the interval becomes 2000
     * ms and the timeout 5000 ms; the parses cannot fail for these literals.
     */
    private void resetOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(false);

        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(true);

        if (!TextUtils.isEmpty("2000")) {
            try {
                locationOption.setInterval(Long.valueOf("2000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty("5000")) {
            try {
                locationOption.setHttpTimeOut(Long.valueOf("5000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Skipped when initLocation has not run or destroyLocation already cleared the client.
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * After this both the client and locationOption are null, so stopLocation and resetOption must
     * not run later.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * When READ_PHONE_STATE is denied devId is left as it was, and onCreate then falls back to
     * ANDROID_ID. A missing TelephonyManager, a null device id or any exception also fall back to
     * ANDROID_ID.
     */
    @SuppressLint("MissingPermission")
    private void getDeviceId_2() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                } else {
                    if (telephonyManager.getDeviceId() != null) {
                        devId = telephonyManager.getDeviceId();
                    } else {
                        devId = Settings.Secure.getString(getApplicationContext()
                                .getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            } else {
                devId = Settings.Secure.getString(getApplicationContext()
                        .getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            devId = Settings.Secure.getString(getApplicationContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * The server version string is parsed as a double and compared with the installed versionCode;
     * for example versionCode 12 and version "13" gives 12 < 13.0, so message 8 is posted after
     * 1500 ms. A non-numeric string makes Double.valueOf throw, which the NameNotFoundException
     * catch does not handle. Errors and a null response show no dialog.
     */
    private void updateVersion() {
        SD_PATH = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        Api.getInstance(this).getVersionInfo(
                new Subscriber<VersionInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VersionInfo data) {
                        if (data != null) {
                            PackageManager manager = getPackageManager();
                            // Stored in the field so the handler cases and startDownload can read
                            // it, and cached under "versioninfo".
                            udi = data.getVersion();
                            ACache.get(MainActivity.this).put("versioninfo", udi);
                            try {
                                if (manager.getPackageInfo(getPackageName(), 0).versionCode < Double.valueOf(udi.getVersion())) {
                                    mHandler.sendEmptyMessageDelayed(8, 1500);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }


    /**
     * Latest version entity from the server; null until updateVersion gets a response, and message
     * 8 checks for that.
     */
    private VersionInfo.VersionEntity udi;
    private String file_path_update;
    private String urlstr;


    /**
     * Gives other code the handler so it can post the message codes handled below.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Shared by the install-permission request and the unknown-sources settings screen; both
     * results lead to inStallApk.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 21;
    Handler mHandler = new Handler() {
        // Filled by case 8 and read by case 2; case 8 sends 2 right after filling it, so the text
        // exists when the dialog is built.
        private StringBuilder sb;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    if (udi != null) {
                        sb = new StringBuilder();
                        // The message lists version name, file size and change notes on separate
                        // lines.
                        sb.append("检查到可升级版本：").append(udi.getVersion_name())
                                .append("\n").append("大小：").append(udi.getFile_size() + "\n").append("本次更新内容：\n").append(udi.getInfo());
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    // Assigns progressBar and tv here, before the user can press the upgrade
                    // button, so case 3 and DownloadTask.onPostExecute find the views set.
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_loadapk, null);
                    progressBar = (ProgressBar) linearLayout.findViewById(R.id.down_pb);
                    tv = (TextView) linearLayout.findViewById(R.id.tv);
                    mUpdateDialog = new IosAlertDialog(MainActivity.this).builder();
                    // A forced update cannot be dismissed, gets no cancel button and, like every
                    // update dialog here, cannot be cancelled with back.
                    mUpdateDialog.setTitle("升级提示")
                            .setMsg(sb.toString()).ignoreDismiss(udi.isForce()).setPositiveButton("立即升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A forced dialog is kept and relabelled so the polling loop can show
                            // the percentage on it; an optional one is dropped from the field, so
                            // case 9 then updates only the notification.
                            if (udi.isForce()) {
                                mUpdateDialog.setPositiveButton("下载中",null);
                            } else {
                                mUpdateDialog = null;
                            }
                            // An entry for the URL means a download is already under way, so only
                            // a toast is shown instead of a second task.
                            Downloader downloader = downloaders.get(udi.getDownurl());
                            if (downloader == null) {
                                startDownload();
                                // Starts the polling loop that updates the progress notification
                                // every second.
                                Message message = mHandler.obtainMessage();
                                message.what = 9;
                                message.sendToTarget();
                            } else {
                                ToastUtil.getInstance().showToast(MainActivity.this, "正在下载中");
                            }
                        }
                    });
                    if (!udi.isForce()) {
                        mUpdateDialog.setNegativeButton("暂不升级", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    mUpdateDialog.setCancelable(false).show();
                    // After 500 ms posts message 66 to mHandler, for which no case exists, so it
                    // is ignored.
                    new Timer().schedule(new TimerTask() {

                        @Override
                        public void run() {
                            Message message = mHandler.obtainMessage();
                            message.what = 66;
                            message.sendToTarget();
                        }
                    }, 500);
                    break;
                case 9:
                    try {
                        // Repeats every 1000 ms while the percentage is below 100, e.g. 42 shows
                        // "下载中 42%" on the dialog and the notification. At 100 the notification is
                        // cancelled and no new message is posted, which ends the loop; an
                        // exception also ends it because the repost is skipped.
                        if (loading_process < 100) {
                            if (mUpdateDialog != null) {
                                mUpdateDialog.setPositiveButton("下载中 "+loading_process+"%", null);
                            }
                            builder.setProgress(100, loading_process,false);
                            builder.setContentText("下载进度"+loading_process+"%");
                            manager.notify(0, builder.build());
                            mHandler.sendEmptyMessageDelayed(9, 1000);
                        }else {
                            manager.cancel(0);
                        }
                    }catch (Exception e){
                        Log.d("345abc","进度条异常"+e.toString());
                    }
                    break;
                case 3:
                    //更新进度
                    progressBar.incrementProgressBy(msg.arg1);
                    LoadInfo downloaderInfor = downloaders.get(urlstr).getDownloaderInfors();
                    double complete = downloaderInfor.getComplete();
                    double fileSize = downloaderInfor.getFileSize();
                    loading_process = (int) (complete / fileSize*100);
                    tv.setText("已为您下载了：" + loading_process + "%");
                    // Once the bar is full the entry is cleared so a later download starts fresh;
                    // only an exact 100 percent leads to installing, any other value stops polling
                    // and reports a failed download.
                    if (progressBar.getProgress() == progressBar.getMax()) {
                        String urlstr = (String) msg.obj;
                        downloaders.get(urlstr).delete(urlstr);
                        downloaders.get(urlstr).reset();
                        downloaders.remove(urlstr);
                        if (loading_process == 100) {
                            // From Android 8 the app must be allowed to install unknown apps;
                            // without it the settings screen opens and onActivityResult retries
                            // the install.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean b = getPackageManager().canRequestPackageInstalls();
                                LogUtils.loge("完成"+b);
                                if (b) {
                                    inStallApk();
                                }else {
                                    startInstallPermissionSettingActivity();
                                }
                            } else {
                                inStallApk();
                            }
                        } else {
                            mHandler.removeMessages(9);
                            manager.cancel(0);
                            Toast.makeText(MainActivity.this, "文件下载出错，请重新下载", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4:
                    // Clears the URL's entry, then installs; on API 26 and later a missing install
                    // permission is requested at runtime and onRequestPermissionsResult installs
                    // on grant.
                    String urlstr_finished = (String) msg.obj;
                    downloaders.get(urlstr_finished).delete(urlstr_finished);
                    downloaders.get(urlstr_finished).reset();
                    downloaders.remove(urlstr_finished);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        if (b) {
                            inStallApk();
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                                    INSTALL_PACKAGES_REQUESTCODE);
                        }
                    } else {
                        inStallApk();
                    }
                    break;
                // The error text comes from the "error" key of the message data; polling and the
                // progress notification stop before it is shown.
                case 5:
                    String error = msg.getData().getString("error");
                    mHandler.removeMessages(9);
                    manager.cancel(0);
                    Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private TextView tv;
    private ProgressBar progressBar;

    /**
     * The result arrives in onActivityResult with request code 21.
     */
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    /**
     * True only when the archive can be read, carries signatures, has this app's package name, and
     * its signature set equals the installed one; comparing sets ignores order and duplicates. Any
     * missing information or an unknown installed package returns false.
     */
    private boolean matchesInstalledSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void inStallApk() {
        // A file whose signatures do not match is never handed to the installer; the user sees the
        // download-failed toast instead.
        if (!matchesInstalledSignature(new File(SD_PATH + "zhangshiHao.apk"))) {
            Toast.makeText(MainActivity.this, "文件下载出错，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            LogUtils.loge("开始安装");
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName(), new File(SD_PATH + "zhangshiHao.apk"));
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent的file与MIME类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // The file sits in the app's private files directory, so it is made world-readable for
            // the installer to open the file URI.
            new File(SD_PATH + "zhangshiHao.apk").setReadable(true, false);
            Uri uri = Uri.fromFile(new File(SD_PATH + "zhangshiHao.apk"));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * Resetting loading_process to 0 keeps the polling loop from reading a 100 left by an earlier
     * download and stopping at once. Requires udi to be set; the task gets URL, target path and a
     * thread count of 2 as strings.
     */
    public void startDownload() {
        file_path_update = SD_PATH + "zhangshiHao.apk";
        loading_process = 0;
        urlstr = udi.getDownurl();
        new DownloadTask().execute(urlstr, file_path_update, "2");
    }

    /**
     * doInBackground finds or creates the URL's Downloader in the shared map off the main thread
     * and returns null if it is already downloading, so onPostExecute does nothing. Otherwise
     * onPostExecute, on the main thread, sets the bar from the stored size and completed amount
     * and starts the download.
     */
    class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
        Downloader downloader = null;
        String urlstr = null;

        public DownloadTask() {

        }

        @Override
        protected LoadInfo doInBackground(String... params) {
            urlstr = params[0];
            String filepath = params[1];
            int threadcount = Integer.parseInt(params[2]);
            downloader = downloaders.get(urlstr);
            if (downloader == null) {
                downloader = new Downloader(urlstr, filepath, threadcount, MainActivity.this, mHandler);
                downloaders.put(urlstr, downloader);
            }
            if (downloader.isdownloading())
                return null;
            return downloader.getDownloaderInfors();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(LoadInfo loadInfo) {
            if (loadInfo != null) {
                // Starting from the stored completed amount lets the increments in case 3 continue
                // from where a previous run left off, in the same units as LoadInfo.
                progressBar.setMax(loadInfo.getFileSize());
                progressBar.setProgress(loadInfo.getComplete());
                downloader.download();
            }
        }
    }

    /**
     * Sends the stored token with devId; every callback is empty, so failures are ignored and
     * nothing is retried.
     */
    private void bindDevice() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).bindDevice(new Subscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
            }
        }, token, devId);
    }

    private void setAliasAndTags(String alias) {
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Code 0 only logs; code 6002 reposts the same alias after 1000 * 60 = 60000 ms, as often as
     * that code keeps coming back; any other code is logged as an error.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "设置成功";
                    LogUtils.logi(TAG, logs);
                    break;
                case 6002:
                    logs = "设置别名失败，延迟60秒继续重置";
                    LogUtils.logi(TAG, logs);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "设置别名的 errorCode = " + code;
                    LogUtils.loge(TAG, logs);
                    break;
            }
        }
    };
    /**
     * The tag set holds the alias itself, so the device is registered under one alias and one tag
     * with the same value.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtils.logd(TAG, "Set alias in handler.");
                    Set<String> tags = new HashSet<>();
                    tags.add(msg.obj.toString());
                    LogUtils.loge("调用 JPush 接口来设置别名:" + msg.obj);
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, tags, aliasCallback);
                    break;
                default:
                    LogUtils.logi(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A press the video player consumes does nothing else. Otherwise the first press shows a toast
     * and starts a 3000 ms window; e.g. presses at 0 ms and 2500 ms exit, while a second press at
     * 4000 ms shows the toast again and restarts the window. isRecord stays true after the first
     * press.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (isRecord) {
            if (System.currentTimeMillis() - waitTime <= 3000) {
                AppManager.getAppManager().finishAllActivity();
                finish();
            } else {
                waitTime = System.currentTimeMillis();
                ToastUtil.getInstance().showToast(this, R.string.press_again);
            }
        } else {
            waitTime = System.currentTimeMillis();
            ToastUtil.getInstance().showToast(this, R.string.press_again);
            isRecord = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty results from a cancelled request fail the length check, so nothing is installed.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //安装应用
            inStallApk();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the sharing SDK before handling the settings screen result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Installs whatever the user chose in settings; inStallApk's signature check still
        // applies.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            //安装应用
            inStallApk();
        }
    }

    /**
     * Tapping the selected tab does nothing. The mine tab opens login without changing selection
     * when no token is stored; the activity tab has no case and is ignored.
     */
    public void onClick(View v) {
        String token = (String) SPUtils.get(this, "token", "");
        switch (v.getId()) {
            case R.id.tab_ll_home:
                if(tabIndex == 0){
                    return;
                }
                tabIndex = 0;
                setSelectTab(tabIndex);
                break;
            case R.id.tab_ll_live:
                if(tabIndex == 2){
                    return;
                }
                tabIndex = 2;
                setSelectTab(tabIndex);
                break;
            case R.id.tab_ll_me:
                if(tabIndex == 3){
                    return;
                }
                if (!TextUtils.isEmpty(token)) {
                    tabIndex = 3;
                    setSelectTab(tabIndex);
                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.tab_ll_paper:
                if(tabIndex == 1){
                    return;
                }
                tabIndex = 1;
                setSelectTab(tabIndex);
                break;
        }
    }

    /**
     * Returns early when an account id is already saved or no token exists, so repeated calls from
     * onCreate and the login event fetch at most until an id is stored. On success the id and
     * phone number are saved; errors are ignored.
     */
    private static void getUserInfo() {
        if (MyUtils.getAccountId() != 0) {
            return;
        }
        String token = (String) SPUtils.get(BaseApplication.getAppContext(), "token", "");
        if (StringUtils.isEmpty(token)) {
            return;
        }
        //检查用户信息
        Api.getInstance(BaseApplication.getAppContext()).getUserInfo(new Subscriber<MemberInfo>() {
            @Override
            public void onNext(MemberInfo userInfo) {
                if (userInfo != null) {
                    //成功
                    MyUtils.saveAccountId(userInfo.getId());
                    SPUtils.put(BaseApplication.getAppContext(), "phone", userInfo.getMobile());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }
        }, token);
    }
}
