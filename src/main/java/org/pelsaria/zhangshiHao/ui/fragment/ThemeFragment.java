/*
 * Shows one web page, passed as the "url" argument, in a WebView with a loading and error tip, and
 * lets that page's scripts call back into the app. initView reads the argument and calls loadWeb,
 * which applies settings, registers the "app" bridge and starts the load only when a network is
 * up. The WebViewClient records each page's address in pageUrl, and every bridge method checks it
 * through isContentPage before acting. Bridge calls open videos, documents, other pages, an image
 * pager or a map app. Pause, resume and destroy tie the WebView's timers and lifetime to the
 * fragment's.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.JsInfo;
import org.pelsaria.zhangshiHao.ui.activity.VideoPlayActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.utils.GsonUtils;
import org.pelsaria.zhangshiHao.utils.OpenLocalMapUtil;

/**
 * 主题
 */
public class ThemeFragment  extends BaseFragment {

    // bound by ThemeFragment$$ViewBinder
    WebView webview;
    /**
     * Shows loading and error states over the page; showErrorTip checks it for null before use.
     */
    LoadingTip loadedTip;
    private WebSettings settings;
    /**
     * Address from the "url" argument; the first load, the reload action and isContentPage all use
     * it.
     */
    private String url;
    /**
     * The page the WebView shows, set in onPageStarted. Volatile because the bridge methods read it
     * on the WebView's own thread.
     */
    private volatile String pageUrl;

    private static String APP_NAME="漳视Hao";
    /**
     * Destination text from the latest AppChooseMap call; openLocalMap and the chooser read it
     * later on the main thread, so a newer call replaces it.
     */
    private String DNAME="";

    /**
     * True after a map app's startActivity returns, false when starting it threw.
     */
    private boolean isOpened;

    @Override
    protected void initView() {
        // The argument must be stored under "url" as a String; any other type fails this cast.
        url= (String) getArguments().getSerializable("url");
        loadWeb();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_theme;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills webview and loadedTip from the view the base class inflated.
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Configures the WebView and starts the first load. Settings and the bridge are applied before
     * loadUrl, so the first page already has them. Without a network no load starts and the error
     * tip, with its reload action, is shown instead.
     */
    private void loadWeb(){
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        settings = webview.getSettings();

        // Mixed-content mode exists from API 21; older versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }



        // Maps the stored "textsize" preference, default "mid", onto WebView sizes: small gives
        // SMALLER, mid NORMAL, big LARGER, large LARGEST; any other value leaves the WebView's own
        // size.
        String textsize = (String) SPUtils.get(getActivity(), "textsize", "mid");
        if (textsize.equals("small")) {
            settings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textsize.equals("mid")) {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textsize.equals("big")) {
            settings.setTextSize(WebSettings.TextSize.LARGER);
        } else if (textsize.equals("large")) {
            settings.setTextSize(WebSettings.TextSize.LARGEST);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Images from the network stay blocked until onPageFinished lifts the block, so text shows
        // before images load.
        settings.setBlockNetworkImage(true);
        settings.setSupportZoom(false);
        // 0 leaves the starting scale to the WebView, which with wide viewport and overview mode
        // fits the page width.
        webview.setInitialScale(0);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Page scripts reach the bridge as window.app.
        webview.addJavascriptInterface(getHtmlObject(), "app");
        webview.requestFocus();

        if (NetWorkUtils.isNetConnected(getActivity())) {
            showLoading(loadedTip);
            webview.loadUrl(url);
        } else {
            showErrorTip();
        }


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto, geo and tel links go to whatever app handles ACTION_VIEW; if none exists
                // the exception is logged and nothing opens. Every other link loads in this same
                // WebView.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // True in both branches, telling the WebView the link was handled here.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stored first so bridge calls made by the new page already see its address.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading tip and lifts the image block set in loadWeb, so the deferred
                // images now load.
                stopLoading(loadedTip);
                settings.setBlockNetworkImage(false);
                if (settings.getLoadsImagesAutomatically() == false) {
                    settings.setLoadsImagesAutomatically(true);
                }
                LogUtils.loge("结束加载");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Replaces the loading state with the error state and its reload action.
                showErrorTip();
            }
        });
    }

    /**
     * True only when the shown page is on the host of url, the page this fragment was given. The
     * bridge methods return at once otherwise, so pages reached through links can't use them.
     */
    private boolean isContentPage() {
        // Read once into a local so both checks use one value while onPageStarted may change the
        // field. For example, hosts "News.Site" and "news.site" match, while an address with no
        // host yields null and false.
        String current = pageUrl;
        String host = url == null ? null : Uri.parse(url).getHost();
        return current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * Bridge object for page scripts. Its methods run on the WebView's background thread, not the
     * main thread.
     */
    private Object getHtmlObject() {
        // Only methods marked @JavascriptInterface are callable from the page.
        return new Object() {

            @JavascriptInterface
            public void AppChooseMap(String map) {
                if (!isContentPage()) {
                    return;
                }
                LogUtils.loge("map="+map);
                // Written on the bridge thread and read in openLocalMap after the hop to the main
                // thread.
                DNAME=map;
                // The map choice may show a dialog, which needs the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openLocalMap();
                    }
                });
            }

            @JavascriptInterface
            public void jsCallBack(String data) {
                if (!isContentPage()) {
                    return;
                }
                // Parse errors, and a null result failing on its getters, are swallowed, so bad
                // data opens nothing.
                try {
                    JsInfo jsInfo = GsonUtils.parseJSON(data, JsInfo.class);
                    // Opens the image pager with the two values the page sent in its JSON.
                    BigImagePagerActivity.startImagePagerActivity(getActivity(), jsInfo.getImg_url(), jsInfo.getThis_ck());
                } catch (Exception e) {
                }
            }

            @JavascriptInterface
            public void loadUrl(String urll) {
                if (!isContentPage()) {
                    return;
                }
                LogUtils.loge("链接=" + urll);
                // Chosen by suffix, case-sensitive: ".mp4" opens the video player, the listed
                // document and archive suffixes go to an external viewer, anything else opens in a
                // new WebActivity. For example, "a/b.pdf" takes the second branch, but "a/b.PDF"
                // falls through to WebActivity.
                if (urll.endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("url", urll);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else if (urll.endsWith(".xlsx") || urll.endsWith(".doc") || urll.endsWith(".docx") || urll.endsWith(".ppt") || urll.endsWith(".pptx")
                        || urll.endsWith(".pdf") || urll.endsWith(".xls") || urll.endsWith(".rar") || urll.endsWith(".zip") || urll.endsWith(".swf")
                        || urll.endsWith(".txt")) {
                    // Left to whichever installed app handles the address; with none, the
                    // exception is logged and nothing opens.
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urll));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {

                    Intent cusIntent = new Intent(getActivity(), WebActivity.class);
                    cusIntent.putExtra("url", urll);
                    // Empty title for pages opened from the bridge.
                    cusIntent.putExtra("title", "");
                    getActivity().startActivity(cusIntent);
                    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }

            }

        };
    }
    /**
     * With both map apps that OpenLocalMapUtil checks for installed the user picks one; with only
     * one, it opens directly with DNAME; with neither, a map web page opens in WebActivity with
     * DNAME as its address parameter.
     */
    private void openLocalMap() {
        if (OpenLocalMapUtil.isBaiduMapInstalled() && OpenLocalMapUtil.isGdMapInstalled()) {//同时安装了百度和高德地图
            chooseOpenMap();
        }else if (OpenLocalMapUtil.isBaiduMapInstalled()) {//已安装百度
            openBaiduMap(DNAME);
        } else if (OpenLocalMapUtil.isGdMapInstalled()) {//已安装高德
            openGaoDeMap(DNAME);
        }else{
            Intent cusIntent = new Intent(getActivity(), WebActivity.class);
            cusIntent.putExtra("url", "https://app.example/wxweb/index.php?act=map&op=index&addr=" + DNAME+"&type=app");
            cusIntent.putExtra("title", "地图");
            getActivity().startActivity(cusIntent);
            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        }
    }
    private void chooseOpenMap() {
        // Sheet ids 0 and 1 match the which checks below; dismissing the sheet without a choice
        // does nothing.
        new BottomSheet.Builder(getActivity(), R.style.BottomSheet_Dialog).title("请选择").sheet(0,"百度地图").sheet(1,"高德地图").listener(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which==0){
                            openBaiduMap(DNAME);
                        }else if (which==1){
                            openGaoDeMap(DNAME);
                        }
                    }
                }).build().show();
    }
    /**
     * Builds a driving-directions link with end inserted as given; when no app handles it,
     * startActivity throws and the catch records the failure.
     */
    private void openBaiduMap(String end) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(
                    "baidumap://map/direction?destination=" + end +"&mode=driving"));
            getActivity().startActivity(intent);
            isOpened = true;
        } catch (Exception e){
            isOpened = false;
            e.printStackTrace();
        }
    }
    private void openGaoDeMap(String end) {
        try {
            // URI built by OpenLocalMapUtil with this app's name and end as the destination, the
            // other fields empty.
            String uri = OpenLocalMapUtil.getGdMapUri(APP_NAME, "", "", "",
                    "", "", end);
            Intent intent = new Intent("android.intent.action.VIEW");
            // The package pins the intent to that one app, so without it startActivity throws
            // instead of using another handler.
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(uri));
            getActivity().startActivity(intent);
            isOpened = true;
        } catch (Exception e) {
            isOpened = false;
            e.printStackTrace();
        }
    }

    /**
     * Puts loadedTip in its error state. Its reload action retries url only when a network is now
     * up; otherwise tapping reload leaves the error shown.
     */
    public void showErrorTip(){

        if(loadedTip!=null){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    if (NetWorkUtils.isNetConnected(getActivity())) {
                        showLoading(loadedTip);
                        webview.loadUrl(url);
                    }

                }
            });
        }


    }
    @Override
    public void onPause() {
        // pauseTimers is process-wide: it pauses timers of every WebView in the app, not only this
        // one.
        webview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the process-wide timers paused in onPause.
        webview.resumeTimers();
        super.onResume();
    }
    @Override
    public void onDestroy() {

        // The WebView is removed from its parent before destroy, and the field is cleared so later
        // null checks skip it.
        if (webview != null) {
            ((ViewGroup) webview.getParent()).removeAllViews();
            webview.destroy();
            webview = null;
        }
        // Unbound here, not in onDestroyView, so the WebView above is still set to be destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();

    }
}
