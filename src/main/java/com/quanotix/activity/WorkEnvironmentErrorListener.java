/*
 * Has the same toast behaviour as TeamErrorListener, bound to the work-environment screen.
 */
package com.quanotix.activity;

/**
 * 工作环境页面加载失败时提示
 */
class WorkEnvironmentErrorListener extends TeamErrorListener {

	WorkEnvironmentErrorListener(WorkEnvironmentActivity activity) {
		super(activity);
	}
}
