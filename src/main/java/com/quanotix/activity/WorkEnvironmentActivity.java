/*
 * Shows a web page in a WebView, but only when the device reports network access. onCreate sets
 * the layout, runs the base onCreate, shows a waiting title with a cancel label and then calls
 * init. init creates a Volley queue and then takes one of two paths. With a network it turns on
 * JavaScript and cache-first loading and passes a load callback to the shared HttpManager; without
 * one it shows a short no-network toast.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.Volley;
import com.quanotix.sqjrl.R;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.HttpManager;
import com.quanotix.manager.ToastManager;

import org.json.JSONObject;

/**
 * 工作环境界面
 */
public class WorkEnvironmentActivity extends BaseActivity {
	// 网页
	WebView webView;
	// 网络请求
	RequestQueue requestQueue;
	// 网络请求，回调监听
	Response.Listener<JSONObject> responseListener = new WorkEnvironmentResponseListener(
			this);
	// 网络请求，错误监听
	ErrorListener errorListener = new WorkEnvironmentErrorListener(this);

	@Override
	protected void findViews() {
		super.findViews();
		// Works only after setContentView has run; otherwise the lookup gives null and init fails
		// at webView.getSettings().
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void init() {
		requestQueue = Volley.newRequestQueue(this);
		if (DataHandler.isNetworkAvailable(this)) {
			// 允许网页中的JS生效
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			// 优先使用缓存
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// 加载网页
			HttpManager.getInstance().execute(new WorkEnvironmentLoadCallback(this));
		} else {
			// 无法连接到网络
			ToastManager.showShort(WorkEnvironmentActivity.this, "无法连接到网络");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_work_environment);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null,
				R.string.string_please_wait,
				true, 0, R.string.string_cancel, 0);
		// Runs last because it reads webView, which must already be found in the layout set above.
		init();
	}
}
