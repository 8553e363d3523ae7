/*
 * Supplies a plain ListView, plus the edge tests the base class uses to decide when a drag becomes
 * a pull.
 */
package com.quanotix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		// An empty list counts as the top. Otherwise the first visible row must be item 0, and its
		// top must not be scrolled above the list.
		return lv.getChildCount() == 0 || lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		// For an empty list, last visible is -1 and count - 1 is -1, so it also counts as the
		// bottom.
		return lv.getLastVisiblePosition() >= lv.getCount() - 1;
	}
}
