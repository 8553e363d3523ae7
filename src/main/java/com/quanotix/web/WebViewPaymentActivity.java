/*
 * Runs a payment page from the intent's "html" extra in a ProgressWebView and watches its load
 * progress for timeouts and result pages. init configures the web view, exposes PaymentJsInterface
 * as "localObj" and reads the "html" and "type" extras. setListener registers this activity for
 * progress updates and retry clicks, then loads the HTML. getCurProgress posts messages to the
 * PaymentHandler: message 1 as a 30-second timeout, and message 2 when a return URL finishes
 * loading.
 */
package com.quanotix.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quanotix.activity.BaseActivity;
import com.quanotix.sqjrl.R;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.UIManager;
import com.quanotix.manager.TitleManager;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class WebViewPaymentActivity extends BaseActivity implements View.OnClickListener, ProgressChangeListener {
    ProgressWebView webView;
    Dialog dialog;
    private Button retryButton;
    RelativeLayout errorLayout;
    PaymentHandler handler = new PaymentHandler(this);
    String html;
    private String type;
    String currentUrl;
    WebSettings webSettings;
    private boolean reloading = false;
    // Shared by every dialog from showDialog: closing it also finishes the activity.
    private View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            finish();
        }
    };

    // Used before showing a dialog, on back and on destroy, so no page keeps loading behind them.
    final void clearWebView() {
        webView.hideProgressBar();
        webView.stopLoading();
        webView.clearView();
        webView.clearFormData();
    }

    final void showDialog(String msg) {
        clearWebView();
        dialog = UIManager.getOpenDialog(this, "双乾提示", msg, dialogListener, null);
        dialog.show();
    }

    @Override
    protected void findViews() {
        super.findViews();
         webView = (ProgressWebView) findViewById(R.id.webView);
        errorLayout = (RelativeLayout) findViewById(R.id.error_view);
        retryButton = (Button) findViewById(R.id.retry_btn);
    }

    // 进度为10时开始30秒超时计时，进度为100时读取结果页面并取消计时
    @Override
    public int getCurProgress(int newProgress) {
        // The timeout is scheduled only when progress equals exactly 10. A load whose reported
        // progress skips 10 gets no timeout.
        if (newProgress == 10) {
            handler.sendEmptyMessageDelayed(1, 30000);
        }
        if (newProgress == 100) {
            // currentUrl must already be set when progress reaches 100, since it is read without a
            // null check. On the payment action page, injected JavaScript passes the whole
            // document HTML to localObj.showResult.
            if(currentUrl.contains("/front/PaymentAction")){
                webView
                        .loadUrl("javascript:window.localObj.showResult(document.getElementsByTagName('html')[0].innerHTML);");
            }
            // Any URL containing "mmm/" matches, which already covers the other two patterns. For
            // example, ".../mmm/return?x=1" sends message 2.
            if (currentUrl.contains("mmm/return")||
                    currentUrl.contains("mmm/")||
                    currentUrl.contains("mmm/mmmRecChargeAccept")) {
                handler.sendEmptyMessage(2);
            }
            webView.hideProgressBar();
            // Reaching 100 cancels the timeout message scheduled at 10, so a page that finishes
            // within 30 seconds never triggers it.
            handler.removeMessages(1);
        }
        return newProgress;
    }

    @Override
    protected void init() {
        super.init();
        webView.addJavascriptInterface(new PaymentJsInterface(this), "localObj");
        // 获取焦点
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置支持js
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 网页自适应
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 是否使用UserAgent中wideviewport指定的值
        webSettings.setUseWideViewPort(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 是否允许JavaScript打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        html = getIntent().getStringExtra("html");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onBackPressed() {
        clearWebView();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // With no html extra, retry does nothing and the error layout stays visible.
        if (html != null) {
            reloading = true;
            webView.loadDataWithBaseURL(DataHandler.DOMAIN, html,
                    "text/html", "utf-8", null);
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_payment);
        super.onCreate(savedInstanceState);
        TitleManager.showTitle(fa, null, "双乾资金", true, 0, R.string.pay_back,
                0);
    }

    @Override
    protected void onDestroy() {
        // The broadcast goes out on every destroy, whatever the payment outcome, so receivers of
        // this action can reload user data.
        Intent i = new Intent("com.quanotix.refresh_user");
        sendBroadcast(i);
        clearWebView();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        webView.setProgressChangeListener(this);
        retryButton.setOnClickListener(this);
        // Uses the html read in init, so init must have run before this method.
        webView.loadDataWithBaseURL(DataHandler.DOMAIN, html,
                "text/html", "utf-8", null);
    }

}
