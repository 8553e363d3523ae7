/*
 * A WebView that adds a horizontal ProgressBar as a child and installs its own WebChromeClient. On
 * each progress change, that client shows the bar, sets its value and forwards the value to an
 * optional listener. The bar stays until hideProgressBar is called, and a later progress change
 * shows it again. Calling setWebChromeClient elsewhere replaces this client and stops both bar
 * updates and listener calls.
 */
package com.quanotix.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带进度条的 WebView，进度交给 ProgressChangeListener
 */
public class ProgressWebView extends WebView {

	private final ProgressBar progressBar;
	private ProgressChangeListener listener;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// LayoutParams takes raw pixels, so the height of 8 does not scale with screen density.
		addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
				if (listener != null) {
					listener.getCurProgress(newProgress);
				}
			}
		});
	}

	public void setProgressChangeListener(ProgressChangeListener listener) {
		this.listener = listener;
	}

	public void hideProgressBar() {
		progressBar.setVisibility(GONE);
	}
}
