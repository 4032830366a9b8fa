package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;

import org.pelsaria.zhangshiHao.R;

/**
 * In-app browser. Shows the "title" extra and loads the "url" extra. Back steps through the page
 * history before closing the screen.
 */
public class WebActivity extends BaseActivity {

    /**
     * Subclasses add their own JavaScript objects and settings in initView after super.initView().
     */
    protected WebView webview;

    private String mUrl;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mUrl = getIntent().getStringExtra("url");
        TextView tvTitle = (TextView) findViewById(R.id.commonTitle_tv_tittle);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebActivity.this.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded only once initView has run, including a subclass's additions (JavaScript
        // objects, cache mode), so the first page already sees them.
        if (!TextUtils.isEmpty(mUrl)) {
            webview.loadUrl(mUrl);
        }
    }

    /**
     * Called when a page has finished loading. Subclasses override it to react to their pages.
     */
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }
        normalFinish();
    }
}
