/*
 * Lays its children side by side, each one the layout's full width, and scrolls one page at a
 * time. A drag follows the finger. On release, the page changes when the drag is longer than a
 * quarter of the width, and the listener is told the settled page.
 */
package com.quanotix.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向分页：子视图一页一个，滑动超过四分之一页宽翻页
 */
public class SwitchLayout extends ViewGroup {

	public interface OnViewChangeListener {
		void onViewChange(int page);
	}

	private OnViewChangeListener listener;
	private int curPage;
	private float downX;
	private int downScrollX;

	public SwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's own specs, so each one is as wide as the layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Reapplies the current page after layout, so a width change keeps the same page in view.
		scrollTo(curPage * width, 0);
	}

	public void scrollToPage(int page) {
		// Clamps to 0..count-1. With 3 pages, 5 becomes 2 and -1 becomes 0.
		curPage = Math.max(0, Math.min(page, getChildCount() - 1));
		scrollTo(curPage * getWidth(), 0);
		if (listener != null) {
			listener.onViewChange(curPage);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every gesture, so children never receive touch events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScrollX = getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo((int) (downScrollX + downX - event.getX()), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = downX - event.getX();
			// dx is positive when the finger moves left. With width 1080 the threshold is 270, so
			// a 300 px left drag moves to the next page and a 200 px drag springs back.
			if (dx > getWidth() / 4) {
				scrollToPage(curPage + 1);
			} else if (-dx > getWidth() / 4) {
				scrollToPage(curPage - 1);
			} else {
				scrollToPage(curPage);
			}
			break;
		}
		return true;
	}
}
