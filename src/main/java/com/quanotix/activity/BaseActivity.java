/*
 * Base for the app's screens. onCreate creates a Volley request queue for each screen, then calls
 * findViews, init and setListener in that order, so subclasses set their layout before calling
 * super.onCreate. onDestroy stops that queue.
 */
package com.quanotix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 界面基类：获得控件、初始化、设置监听
 */
public class BaseActivity extends FragmentActivity {

	public FragmentActivity fa = this;// 上下文
	public RequestQueue requen;// 请求队列
	protected Dialog loadingDialog;// 等待回复时显示的对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requen = Volley.newRequestQueue(this);
		findViews();
		init();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// 界面销毁时停止请求队列
		requen.stop();
		super.onDestroy();
	}

	protected void findViews() {

	}

	protected void init() {

	}

	protected void setListener() {

	}

	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	public void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
