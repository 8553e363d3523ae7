/*
 * Shows the team introduction in a WebView; init configures it and, when a network is available,
 * submits a TeamLoadCallback to HttpManager.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Response;
import com.quanotix.sqjrl.R;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.HttpManager;
import com.quanotix.manager.ToastManager;

import org.json.JSONObject;

// 团队介绍
public class TeamInfoActivity extends BaseActivity {

	WebView webView;
	Response.Listener<JSONObject> responseListener = new TeamResponseListener(this);
	Response.ErrorListener errorListener = new TeamErrorListener(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first, since findViews needs R.id.webView in place.
		setContentView(R.layout.team_info);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.title_team_introduce, true,
				0, R.string.ask_question, 0);
	}

	@Override
	protected void findViews() {
		super.findViews();
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void init() {
		super.init();
		if (!DataHandler.isNetworkAvailable(this)) {
			ToastManager.showShort(this, "无法连接到网络");
			// Without a network the WebView stays unconfigured and nothing is requested.
			return;
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Cached content is used whenever present, even if stale, before the network is tried.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		HttpManager.getInstance().submit(new TeamLoadCallback(this));
	}
}
