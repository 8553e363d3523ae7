/*
 * Reuses TeamResponseListener's display: HTML content goes into webView, otherwise a toast.
 */
package com.quanotix.activity;

/**
 * 工作环境页面的回复，与团队介绍同样显示
 */
class WorkEnvironmentResponseListener extends TeamResponseListener {

	WorkEnvironmentResponseListener(WorkEnvironmentActivity activity) {
		super(activity);
	}
}
