/*
 * A WebView that passes each scroll change, after the base class has handled it, to at most one
 * listener with the new and old horizontal and vertical offsets. Setting a listener replaces the
 * previous one, and null stops forwarding.
 */
package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 报告滚动位置的 WebView
 */
public class MyWebView extends WebView {

	public interface OnScrollChangeListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollChangeListener listener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
