/*
 * A vertical LinearLayout with a hidden header TextView above the subclass's view.
 * onInterceptTouchEvent records the down position and takes over a move that goes down while the
 * content is at its top, or up while pull load is on and the content is at its bottom.
 * onTouchEvent then updates the header and, on release, calls the listener if the drag was longer
 * than PULL_DISTANCE. The caller ends a refresh with onPullDownRefreshComplete, which hides the
 * header again.
 */
package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：顶部的提示行与可刷新的视图。在顶端下拉超过提示行高度后松手即刷新，
 * 允许上拉加载时在底端上拉同样处理
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Compared with raw MotionEvent y differences, so the unit is pixels, not dp.
	 */
	private static final int PULL_DISTANCE = 60;

	private final TextView header;
	private final T refreshableView;
	private OnRefreshListener<T> listener;
	private boolean pullLoadEnabled;
	private String lastUpdated = "";
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(android.view.Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Called from this constructor, before any subclass field initialisers have run.
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the content fill all the space below the header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可下拉：内容在顶端 */
	protected abstract boolean isReadyForPullDown();

	/** 可上拉：内容在底端 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		// label must be non-null, because toString is called on it.
		lastUpdated = label.toString();
	}

	public void onPullDownRefreshComplete() {
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			return false;
		}
		// downY comes from the last ACTION_DOWN; positive dy is a downward drag.
		float dy = ev.getY() - downY;
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& (dy > 0 && isReadyForPullDown() || dy < 0 && pullLoadEnabled && isReadyForPullUp());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		if (ev.getAction() == MotionEvent.ACTION_MOVE && dy > 0) {
			header.setVisibility(VISIBLE);
			// Example: dy 80 shows the release prompt, and dy 40 shows the pull prompt with the
			// last-update label.
			header.setText(dy > PULL_DISTANCE ? "松开刷新" : "下拉刷新\n上次更新: " + lastUpdated);
		} else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
			// On the pull-up path the header is left as it is; only the pull-down path shows the
			// loading text.
			if (dy > PULL_DISTANCE) {
				header.setText("正在加载...");
				listener.onPullDownToRefresh(this);
			} else if (-dy > PULL_DISTANCE && pullLoadEnabled) {
				listener.onPullUpToRefresh(this);
			} else {
				header.setVisibility(GONE);
			}
		}
		// Always consumes the event, so the rest of the gesture keeps arriving here.
		return true;
	}
}
