/*
 * Shows an HTML payment page passed in through the intent's "html" extra in a MyWebView, with
 * JavaScript enabled. PayJsInterface is exposed to the page as "localObj". setListener attaches
 * the PayWebViewClient, a plain WebChromeClient and this activity as the scroll listener, wires
 * the close button, and only then loads the HTML. Scrolling away from the top hides the close
 * button.
 */
package com.quanotix.web;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.quanotix.activity.BaseActivity;
import com.quanotix.sqjrl.R;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.view.MyWebView;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class WebViewPayActivity extends BaseActivity
    implements MyWebView.OnScrollChangeListener {

    MyWebView webView;
    private Button closeButton;
    TextView titleView;
    private String payType;

    public ProgressDialog progressDialog;
    static final String TAG = WebViewPayActivity.class.getSimpleName();

    public boolean loaded;
    PayHandler jsHandler = new PayHandler(this);

    private void loadHtmlFromIntent() {
        String html = getIntent().getStringExtra("html");
        payType = getIntent().getStringExtra("type");
        // Relative links and scripts in the supplied HTML resolve against DataHandler.DOMAIN as
        // the base URL.
        webView.loadDataWithBaseURL(DataHandler.DOMAIN, html, "text/html",
                "UTF-8", null);
    }

    @Override
    protected void findViews() {
        super.findViews();
         titleView = (TextView) findViewById(R.id.title_tv);
        closeButton = (Button) findViewById(R.id.close);
        webView = (MyWebView) findViewById(R.id.webView);
    }

    @Override
    protected void init() {
        // Page scripts reach PayJsInterface under the name "localObj".
        webView.addJavascriptInterface(new PayJsInterface(this), "localObj");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 获取触摸焦点
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        // 以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置是否启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 是否使用UserAgent中wideviewport指定的值
        webSettings.setUseWideViewPort(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 是否允许JavaScript打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onBackPressed() {
        // 停止加载并清除内容
        webView.stopLoading();
        // Stopping and clearing before super.onBackPressed drops the page and its saved form data
        // while the activity closes.
        webView.clearView();
        webView.clearFormData();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_pay);
        super.onCreate(savedInstanceState);
        TitleManager.showTitle(this, null, R.string.pay_title, true, 0, R.string.tv_back,
                0);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical scroll offset. At t = 61 the close button is hidden, and at t = 60
        // or less it shows again, so it is visible only near the top.
        if (t > 60) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnScrollChangeListener(this);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loading comes last, so the web view client and the scroll listener are already in place
        // when the page starts.
        loadHtmlFromIntent();
    }
}
