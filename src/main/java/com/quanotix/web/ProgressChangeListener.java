/*
 * Called with each new page-load percentage; ProgressWebView discards the returned int.
 */
package com.quanotix.web;

/**
 * 网页加载进度回调
 */
public interface ProgressChangeListener {

	int getCurProgress(int newProgress);
}
