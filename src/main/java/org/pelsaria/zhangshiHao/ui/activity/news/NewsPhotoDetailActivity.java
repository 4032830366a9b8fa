/*
 * Shows a news item as a swipeable gallery of zoomable photos, each page with its own caption,
 * plus page counters and like, collect, comment and share controls. initView reads the news id
 * from the intent, shows a loading tip and calls getDetaiInfo; the server's reply goes to setInfo,
 * which fills the parallel lists imgUrls and textList, hands the URLs to ImageAdapter, and sets
 * the share fields, the like/collect flags and the counts. Clicks are routed by view id in
 * onClick, and like and collect flip isLike and isCollect only after the server confirms. The
 * share popup builds its web link from share_url, product_name, desc and image, so it reflects
 * whatever setInfo last stored there. A long press on a photo asks for confirmation, then copies
 * the downloaded image into the public Pictures folder on a background task.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.NewsDetailInfo;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsPhotoDetailActivity extends BaseActivity {
    ImageView commonTitleIvBack;
    ViewPager viewPager;
    TextView tvTittle;
    TextView tvContent;
    TextView tvNum;
    TextView tvTotalNum;
    RelativeLayout rlReply;
    ImageView ivComment;
    TextView tvCommentNum;
    ImageView ivLike;
    TextView tvLikeNum;
    ImageView ivCollect;
    ImageView ivShare;
    RelativeLayout rlContent;
    RelativeLayout rlBottom;
    TextView tvNums;
    TextView tvTotalNums;
    RelativeLayout rlBottoms;
    LoadingTip loadedTip;
    TextView tvComment;
    /**
     * Parallel with textList: index i is the image URL and caption for pager page i.
     */
    private ArrayList<String> imgUrls;
    private ImageAdapter mAdapter;
    private ArrayList<String> textList;
    String newId;
    /**
     * True while the title, caption and main bottom bar are hidden after a photo tap.
     */
    private boolean isShow =false;
    UMImage image;
    /**
     * Only a default value; each share button overwrites it before sharing.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Replaced in setInfo only when the server sends a non-empty share URL.
     */
    private String share_url = "https://www.baidu.com/";
    private ShareAction shareAction;
    private String product_name = "测试测试";
    private String desc = "测试测试";
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Mirrors the server like count so like/unlike can update the label locally without another
     * fetch.
     */
    int likeCount = 0;
    int commentCount = 0;
    /**
     * Passed to every MyUtils tracking call; stays null until setInfo runs.
     */
    private String contentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reloads the details after a login event, so the like/collect state fetched with the new
        // token replaces the state shown before.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event!=null) {
                    getDetaiInfo();
                }
            }
        });
    }

    /**
     * @param context  页面跳转
     */
    public static void startAction(Activity context, String newsId) {
        // The id goes in the "id" extra, which initView reads into newId.
        Intent intent = new Intent(context, NewsPhotoDetailActivity.class);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_news_photo_detail;
    }
    @Override
    public void initPresenter() {

    }
    @Override
    public void onBackPressed() {
        // Reports leaving the item, then starts the main screen when AppManager says it is not
        // among its activities, so finishing this one does not drop out of the app.
        MyUtils.leave(newId,contentUrl);
        if(!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
    @Override
    public void initView() {
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.mipmap.login_logo);
        newId = getIntent().getStringExtra("id");
        mAdapter = new ImageAdapter(this);

        // Lets a long caption scroll inside its TextView; onPageSelected resets the scroll.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        loadedTip.setBackgroud(getResources().getColor(R.color.bg_black));
        showLoading(loadedTip);
        getDetaiInfo();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based but the counters show one-based numbers: selecting position
                // 2 shows "3". Both counters are updated because either bottom bar may be visible.
                tvNum.setText(position+1+"");
                tvNums.setText(position+1+"");
                // Without this, the new caption would open at the previous caption's scroll
                // offset.
                tvContent.scrollTo(0,0);
                // Pages exist only after setInfo has installed the adapter, and setInfo builds
                // textList first, so textList is filled by the time this runs.
                tvContent.setText(textList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing if the loading tip view is null; otherwise shows the error state with a reload
     * that repeats the same request.
     */
    public void showErrorTip() {
        if(loadedTip!=null){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getDetaiInfo();
                }
            });

        }
    }

    /**
     * Fetches the details for newId with the saved token, or with "" when no token is stored. Both
     * outcomes stop the loading tip; an error switches to the retry view, and a null result leaves
     * the screen as it is.
     */
    private void getDetaiInfo() {
        String token = (String) SPUtils.get(this,"token","");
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
                if(newsDetailInfo!=null)
                setInfo(newsDetailInfo);
            }
        },token,newId);
    }

    /**
     * Rebuilds both lists from scratch on each call, so a reload after login replaces the pages
     * rather than adding to them.
     */
    private void setInfo(NewsDetailInfo newsDetailInfo) {
        imgUrls = new ArrayList<>();
        textList = new ArrayList<>();
        for (int i = 0; i<newsDetailInfo.getNews_info().getImages().size();i++){
            imgUrls.add(newsDetailInfo.getNews_info().getImages().get(i).getImg_url());
            textList.add(newsDetailInfo.getNews_info().getImages().get(i).getContent());
        }
        if(!TextUtils.isEmpty(newsDetailInfo.getNews_info().getShareurl())) {
            share_url = newsDetailInfo.getNews_info().getShareurl();
        }
        tvTittle.setText(newsDetailInfo.getNews_info().getTitle());
        // With three images both totals read "/3", shown after the "1" set below.
        tvTotalNum.setText("/"+imgUrls.size());
        tvTotalNums.setText("/"+imgUrls.size());
        mAdapter.setDatas(imgUrls);
        // The adapter is set only after its data is in place, so getCount sees the full list when
        // the pager first lays out pages.
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // Set by hand because setting the pager to its first item does not trigger onPageSelected
        // for the page shown first.
        tvNum.setText("1");
        tvContent.setText(textList.get(0));
        tvNums.setText("1");
        // The share thumbnail stays the app logo from initView unless the item has at least one
        // thumb.
        if(newsDetailInfo.getNews_info().getThumbs().size()>0)
            image = new UMImage(this, newsDetailInfo.getNews_info().getThumbs().get(0));
        product_name = newsDetailInfo.getNews_info().getTitle();
        desc = newsDetailInfo.getNews_info().getTitle();
        contentUrl = newsDetailInfo.getNews_url();
        // The server reports like and collect as ints; only 1 counts as set, and the icon is
        // chosen to match the flag that onClick will read.
        if(newsDetailInfo.getIf_like()==1){
            isLike = true;
            ivLike.setImageResource(R.mipmap.icon_likes_click);
        }else{
            isLike = false;
            ivLike.setImageResource(R.mipmap.icon_like);
        }
        if(newsDetailInfo.getIf_collect()==1){
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.icon_save_click);
        }else{
            isCollect = false;
            ivCollect.setImageResource(R.mipmap.icon_save);
        }
        // A count of "0" leaves the label blank rather than showing zero; the counts are parsed to
        // ints afterwards for local updates.
        if(newsDetailInfo.getComm_count().equals("0")){
            tvCommentNum.setText("");
        }else {
            tvCommentNum.setText(newsDetailInfo.getComm_count());
        }
        commentCount = Integer.valueOf(newsDetailInfo.getComm_count());
        if(newsDetailInfo.getLike_count().equals("0")){
            tvLikeNum.setText("");
        }else {
            tvLikeNum.setText(newsDetailInfo.getLike_count());
        }
        likeCount = Integer.valueOf(newsDetailInfo.getLike_count());
        // Called last, after contentUrl is set, so the entry report carries this item's URL;
        // onBackPressed sends the matching leave report.
        MyUtils.comeIn(newId, contentUrl);
    }

    /**
     * Builds a full-screen popup that is inflated again on every call. Tapping the blank area
     * closes it, and each platform button closes it and then shares.
     */
    private void showSharePop() {
        final PopupWindow popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // Each platform button sets share_media, builds a web link from the fields filled in by
        // setInfo, and shares it with umShareListener receiving the result.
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
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener).share();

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
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener).share();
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
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener).share();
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
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener).share();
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
                shareAction.setPlatform(share_media)
                        .setCallback(umShareListener).share();
            }
        });

        // Copies share_url to the clipboard and shows a toast but leaves the popup open, unlike
        // the share buttons.
        view.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if(cmb!=null)
                cmb.setText(share_url);
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this," 链接复制成功");
            }
        });
        popWnd.setFocusable(true);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        // PopupWindow needs a background drawable for touches outside it and the back key to
        // dismiss it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Anchored to the root view of this activity's layout, so that layout must contain
        // activity_live_theme.
        popWnd.showAtLocation(this.findViewById(R.id.activity_live_theme),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives all six clicks forwarded by the view binder. The token is read once here; liking
     * and collecting need a non-empty token and otherwise open the login screen.
     */
    public void onClick(View view) {
        String token = (String) SPUtils.get(this,"token","");
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                MyUtils.leave(newId,contentUrl);
                if(!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(this);
                }
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);

                break;
            case R.id.iv_collect:
                if(!TextUtils.isEmpty(token)) {
                    // The current flag picks the request: collected items are uncollected and the
                    // others are collected.
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }
                }else{
                    LoginActivity.startAction(this);
                }
                break;
            // The comment icon and the reply row open the same comment screen for this news id.
            case R.id.iv_comment:
                PhotoDetailCommentActivity.startAction(this,newId);
                break;
            case R.id.iv_like:
                if(!TextUtils.isEmpty(token)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }
                }else{
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.iv_share:
                showSharePop();

                break;
            case R.id.rl_reply:
                PhotoDetailCommentActivity.startAction(this,newId);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the collected state only after the server answers with a non-null result; a failure
     * only shows a toast and leaves the flag and icon unchanged.
     */
    private void cancleCollect() {
        String token = (String) SPUtils.get(this,"token","");
        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"取消收藏失败");
            }

            @Override
            public void onNext(Object object) {
                if(object!=null){
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"取消收藏 ");
                    // The same COLLECT_SUCCESS event is posted for collecting and uncollecting, so
                    // listeners must refresh rather than assume a direction.
                    RxBus.getInstance().post("COLLECT_SUCCESS",new Event("COLLECT_SUCCESS"));
                }
            }
        },token,newId,"article");
    }

    /**
     * Mirror of cancleCollect, with an extra "0" argument passed to the collect call.
     */
    private void collect() {
        String token = (String) SPUtils.get(this,"token","");
        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"收藏失败");
            }

            @Override
            public void onNext(Object object) {
                if(object!=null){
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"收藏成功 ");
                    RxBus.getInstance().post("COLLECT_SUCCESS",new Event("COLLECT_SUCCESS"));
                }
            }
        },token,newId,"article","0");
    }

    /**
     * On success sets the flag and adds one to the local count: four likes becomes "5" without
     * refetching.
     */
    private void newsLike() {
        String token = (String) SPUtils.get(this,"token","");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"点赞失败");
            }

            @Override
            public void onNext(Object object) {
                if(object!=null){
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    likeCount++;
                    tvLikeNum.setText(""+likeCount);
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"点赞成功 ");
                    MyUtils.praise(newId, contentUrl);
                }
            }
        },token,newId,"article","顶");
    }

    /**
     * On success subtracts one from the local count; dropping from 1 to 0 blanks the label, the
     * same rule setInfo uses for "0".
     */
    private void cancleNewsLike() {
        String token = (String) SPUtils.get(this,"token","");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"点赞失败");
            }

            @Override
            public void onNext(Object object) {
                if(object!=null){
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    likeCount--;
                    if(likeCount ==0){
                        tvLikeNum.setText("");
                    }else {
                        tvLikeNum.setText("" + likeCount);
                    }
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this,"取消点赞 ");
                }
            }
        },token,newId,"article","顶");
    }


    /**
     * Created as a field initializer, so it exists before any share button can pass it to
     * shareAction.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(NewsPhotoDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            // The forward report is sent for every completed share, but the server share call is
            // made only when a token is stored.
            MyUtils.forward(newId,contentUrl);
            if(!TextUtils.isEmpty((String) SPUtils.get(NewsPhotoDetailActivity.this,"token",""))){
                shareSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败："+t.toString());
            Toast.makeText(NewsPhotoDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(NewsPhotoDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Shows a confirm dialog; only the positive button starts the download, and the negative
     * button just closes it.
     */
    private void savaImage(final String url) {
        new IosAlertDialog(NewsPhotoDetailActivity.this).builder().setMsg("是否保存该张图片到手机？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(url);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    /**
     * Runs on an AsyncTask because the image fetch blocks on the background thread. Any exception
     * in fetching, copying or checking yields null, which onPostExecute shows as a failure toast.
     */
    public void download(final String url) {
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                FutureTarget<File> future = null;
                File cacheFile = null;
                try {
                    // Asks Glide for the file at its original size; future.get waits until it is
                    // in Glide's cache or throws.
                    future = Glide.with(NewsPhotoDetailActivity.this)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                    cacheFile = future.get();
                    File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

                    File appDir = new File(f, "zhangshiHao");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    String fileName;

                    // The name is the current millisecond time plus ".gif" or ".jpg", chosen only
                    // from the URL's ending, so saving the same image twice makes two files.
                    if (url.endsWith(".gif")) {
                        fileName = System.currentTimeMillis() + ".gif";
                    } else {
                        fileName = System.currentTimeMillis() + ".jpg";
                    }

                    File file2 = new File(appDir, fileName);
                    String pa = file2.getAbsolutePath();

                    copyFile(cacheFile.getAbsolutePath(), pa);
                    // copyFile swallows its own errors and does nothing if the source is missing,
                    // so the copy is judged by comparing lengths; a short copy is deleted and
                    // treated as a failure.
                    if (!file2.exists() || file2.length() != cacheFile.length()) {
                        file2.delete();
                        throw new IOException("copy to " + pa + " incomplete");
                    }
                    // Registers the new file with the media scanner so gallery apps can list it.
                    MediaScannerConnection.scanFile(NewsPhotoDetailActivity.this, new String[]{file2.getAbsolutePath()}, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    cacheFile = null;
                }

                // Returns the cache file rather than the copy; onPostExecute only checks it for
                // null.
                return cacheFile;
            }

            @Override
            protected void onPostExecute(File aFile) {
                if (aFile == null) {
                    Toast.makeText(NewsPhotoDetailActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(NewsPhotoDetailActivity.this, "保存图片成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        };
        task.execute();

    }

    /**
     * Copies in 1024-byte chunks and closes the input first, with the output closed in an inner
     * finally even if that fails. Errors are printed, not thrown, so callers must check the result
     * themselves.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    /**
     * 分享成功调用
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
            public void onNext(Object object) {
                if (object != null) {
                    RxBus.getInstance().post("SHARE_SUCCESS",new Event("SHARE_SUCCESS"));
                }
            }

        },  token, newId, "article");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share library's resources tied to this activity.
        UMShareAPI.get(this).release();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results returned from other apps to the share library, which delivers them to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Pager adapter that uses each page's inflated view as its key object and reaches the
     * activity's views and state for tap, long-press and loading behaviour.
     */
    private class ImageAdapter extends PagerAdapter {
        private List<String> datas = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
        /**
         * A null list is ignored and the previous data kept; otherwise the given list is held
         * directly, not copied.
         */
        public void setDatas(List<String> data){
            if(data!=null) {
                this.datas = data;
            }
        }
        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The item layout's root must be a FrameLayout, because a loading view is added to it
            // by casting below.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if(imageLayout!=null) {
                PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);


                // Every tap on any page flips the shared isShow flag: when it is set, the back
                // button, main bottom bar and caption are hidden and the alternate bottom bar with
                // its own counters is shown; the next tap restores them.
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        isShow =!isShow;
                        if(isShow){
                            commonTitleIvBack.setVisibility(View.INVISIBLE);
                            rlBottom.setVisibility(View.INVISIBLE);
                            rlBottoms.setVisibility(View.VISIBLE);
                            rlContent.setVisibility(View.INVISIBLE);
                        }else{
                            commonTitleIvBack.setVisibility(View.VISIBLE);
                            rlBottom.setVisibility(View.VISIBLE);
                            rlBottoms.setVisibility(View.INVISIBLE);
                            rlContent.setVisibility(View.VISIBLE);
                        }

                    }
                });
                // Captured per page, so a long press saves the image of the page that was pressed.
                final String imgurl = datas.get(position);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        savaImage(imgurl);
                        return true;
                    }
                });
                final View loading = getLayoutInflater().inflate(R.layout.view_load, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loading.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(loading);
                loading.setVisibility(View.VISIBLE);

                // The disk cache keeps the fetched image, which later lets download read it back.
                // The 0.1 thumbnail loads a tenth-size preview first, and the error drawable
                // replaces the photo when loading fails.
                GlideApp.with(context)
                        .load(imgurl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default16_9)
                        .thumbnail(0.1f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                //这里关闭加载视图
                                loading.setVisibility(View.GONE);
                                // Returning false lets Glide still show the error drawable; the
                                // listener only hides the loading view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //这里关闭加载视图
                                loading.setVisibility(View.GONE);
                                // Returning false lets Glide put the image into the PhotoView as
                                // usual.
                                return false;
                            }
                        })
                        .into(photoView);

                container.addView(imageLayout, 0);

            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view.equals(object);
        }


        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state for this gallery.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

}
