/*
 * Shows a web page in a WebView inside a fragment and lets page scripts call into the app.
 * initView puts a thin progress bar on the WebView and then calls loadWeb. loadWeb sets up the
 * WebView, registers a bridge object named app and, when a network is up, loads url. It also
 * installs clients that drive the bar and the LoadingTip and record pageUrl. The bridge methods
 * check pageUrl through isContentPage. They then open an image pager, a video or web screen, or
 * pass an address to openLocalMap, which picks an installed map app or a web map page.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.JsInfo;
import org.pelsaria.zhangshiHao.ui.activity.VideoPlayActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.utils.DensityUtil;
import org.pelsaria.zhangshiHao.utils.GsonUtils;
import org.pelsaria.zhangshiHao.utils.OpenLocalMapUtil;

public class PaperFragmentNew extends BaseFragment {

    /**
     * Start page of the WebView. The error tip's reload loads this again, and isContentPage
     * compares the shown page's host with this one's host.
     */
    private String url = "http://paper.example/ep_m/";
    /**
     * The page the WebView shows, set in onPageStarted. Volatile because the bridge methods read it
     * on the WebView's own thread.
     */
    private volatile String pageUrl;

    private WebSettings settings;

    /**
     * Assigned by the view binder in onCreateView and set to null in onDestroy. They are
     * package-private so the binder can reach them.
     */
    WebView webview;
    LoadingTip loadedTip;

    @Override
    protected int getLayoutResource() {
        // The layout must hold views with the ids webview and loadedTip, because the binder
        // requires both.
        return R.layout.fragment_theme;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        //网页加载进度条
        progressBar = new ProgressBar(getActivity(),
                null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 2 dp high; dip2px turns the 2 dp into pixels for the screen's density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 2));
        progressBar.setLayoutParams(params);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.web_progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        // The bar becomes a child of the WebView, so it is drawn inside the page area instead of
        // taking space beside it.
        webview.addView(progressBar);
        // progressBar must exist before loadWeb runs, because the chrome client installed there
        // changes it on every progress event.
        loadWeb();

    }

    /**
     * Binds webview and loadedTip onto the root view returned by the base class. They stay bound
     * until onDestroy unbinds them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created in initView and read by the chrome client on each progress change.
     */
    private ProgressBar progressBar;

    private void loadWeb() {

        //取消滚动条
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        settings = webview.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView支持使用JavaScript
        settings.setJavaScriptEnabled(true);
        //设置默认编码为UTF-8
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置使用页面上的图片资源
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        // Scale 0 leaves the initial zoom to the WebView's default, which, with the viewport
        // settings above, fits the page to the width.
        webview.setInitialScale(0);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //添加对象
        webview.addJavascriptInterface(getHtmlObject(), "app");
        webview.requestFocus();
        // With no network nothing is loaded at all. The error tip's reload listener is the way to
        // try again.
        if (NetWorkUtils.isNetConnected(getActivity())) {
            showLoading(loadedTip);
            webview.loadUrl(url);
        } else {
            showErrorTip();
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides. Any lower value makes it visible again, so a later page
                // load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE)//开始加载网页时显示进度条
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // These three schemes go to whatever app handles them. If none is installed, the
                // exception is caught and the tap does nothing. Every other link loads in this
                // same WebView. Returning true in both branches tells the WebView not to handle
                // the URL itself.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // pageUrl follows every page start, including links followed inside the WebView,
                // so isContentPage judges bridge calls by the page now loading.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading tip shown by loadWeb or by the reload listener whenever any
                // page finishes.
                stopLoading(loadedTip);
                LogUtils.loge("结束加载");
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called from API 23 on, for the main page and for its
                // subresources alike. Either case switches loadedTip to its error state.
                super.onReceivedError(view, request, error);
                showErrorTip();
            }

        });
    }

    /**
     * Address from the latest AppChooseMap call. It is written on the bridge thread and read later
     * on the main thread by openLocalMap and by the map chooser's listener.
     */
    private String DNAME = "";

    /**
     * True only when the shown page is on the host of url, the paper's page. The bridge methods
     * return at once otherwise, so pages reached through links can't use them.
     */
    private boolean isContentPage() {
        // Read once into a local, so the null check and the parse see the same value even if
        // onPageStarted changes the field meanwhile.
        String current = pageUrl;
        String host = Uri.parse(url).getHost();
        // Hosts compare without regard to case. A null pageUrl, meaning no page has started yet,
        // or a URL with no host gives false.
        return current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * Bridge object for page scripts. Its methods run on the WebView's background thread, not the
     * main thread.
     */
    private Object getHtmlObject() {
        // Page scripts can call only the methods marked @JavascriptInterface on this anonymous
        // object.
        Object insertObj = new Object() {
            @JavascriptInterface
            public void AppChooseMap(String map) {
                if (!isContentPage()) {
                    return;
                }
                LogUtils.loge("map=" + map);
                // Kept in a field because the Runnable reads it later. A second call before the
                // Runnable runs replaces the first address.
                DNAME = map;
                // The map choice may show a dialog, which needs the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openLocalMap();
                    }
                });
            }

            @JavascriptInterface
            public void jsCallBack(String imgUrls) {
                if (!isContentPage()) {
                    return;
                }
                // Any exception, from malformed JSON or from starting the pager, is swallowed, so
                // a bad call simply opens nothing.
                try {
                    //data=format({"img_url":"1642361155.jpg,1642393920.jpg,1642598729.jpg,1642361155.jpg","this_ck":0})
                    JsInfo info = GsonUtils.parseJSON(imgUrls, JsInfo.class);
                    BigImagePagerActivity.startImagePagerActivity(getActivity(), info.getImg_url(), info.getThis_ck());

                } catch (Exception e) {
                }
            }

            @JavascriptInterface
            public void loadUrl(String url) {
                if (!isContentPage()) {
                    return;
                }
                LogUtils.loge("链接=" + url);
                // A URL ending in .mp4 (case-sensitive) opens VideoPlayActivity. Anything else
                // opens WebActivity with an empty title. Both pass the URL under the extra "url"
                // and use the same enter and exit animation pair.
                if (url.endsWith(".mp4")) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }

            }

        };
        return insertObj;
    }

    /**
     * True after a map intent was started without an exception, false when starting it threw.
     */
    private boolean isOpened;

    /**
     * 使用本机地图导航
     */

    private static String APP_NAME = "DemoApp";

    /**
     * Checks run in order. With both map apps installed, the user picks one in a sheet. With only
     * one, that one opens directly. With neither, WebActivity opens a web map page, with DNAME
     * appended to the addr query parameter as it stands.
     */
    private void openLocalMap() {
        if (OpenLocalMapUtil.isBaiduMapInstalled() && OpenLocalMapUtil.isGdMapInstalled()) {
            chooseOpenMap();
        } else if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            openBaiduMap(DNAME);
        } else if (OpenLocalMapUtil.isGdMapInstalled()) {
            openGaoDeMap(DNAME);
        } else {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", "https://map.example/wxweb/index.php?act=map&op=index&addr=" + DNAME + "&type=app");
            intent.putExtra("title", "地图");
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        }
    }

    /**
     * 选择地图
     */
    private void chooseOpenMap() {
        // The sheet ids 0 and 1 arrive as which in onClick and pick openBaiduMap or openGaoDeMap.
        // Any other value does nothing.
        new BottomSheet.Builder(getActivity(), R.style.BottomSheet_Dialog).title("请选择")
                .sheet(0, "百度地图")
                .sheet(1, "高德地图")
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                openBaiduMap(DNAME);
                                break;
                            case 1:
                                openGaoDeMap(DNAME);
                                break;
                            default:

                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * The address goes into the destination parameter with driving mode. Any exception from
     * startActivity, for example when no app handles the URI, is caught and isOpened is set to
     * false.
     */
    private void openBaiduMap(String addr) {
        try {
            Intent i1 = new Intent();
            i1.setData(Uri.parse("baidumap://map/direction?" +
                    "destination=" + addr +
                    "&mode=driving"));
            getActivity().startActivity(i1);
            isOpened = true;
        } catch (Exception e) {
            isOpened = false;
            e.printStackTrace();
        }

    }

    private void openGaoDeMap(String destination) {
        try {
            // Only APP_NAME and the destination carry values. The five arguments between them are
            // empty strings.
            String format = OpenLocalMapUtil.getGdMapUri(APP_NAME, "", "", "",
                    "", "", destination);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setPackage restricts the intent to that single package. If it is missing,
            // startActivity throws, and the catch sets isOpened to false.
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(format));
            getActivity().startActivity(intent);
            isOpened = true;
        } catch (Exception e) {
            isOpened = false;
            e.printStackTrace();
        }
    }

    /**
     * 显示错误提示
     */
    public void showErrorTip() {
        // loadedTip is null after unbind; in that case no tip or listener is set.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // Reloads only with a network; otherwise the tip stays in its error state. It
                    // always loads url, not the page that failed.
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
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume undoes it.
        webview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webview.resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // The WebView is removed from its parent before destroy, since destroy is meant for a
        // WebView that is no longer attached.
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
