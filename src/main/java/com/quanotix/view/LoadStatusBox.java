/*
 * A clickable TextView that shows a loading message from construction until success() sets it to
 * GONE, which also removes it from layout.
 */
package com.quanotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载状态：加载中显示，success() 后隐藏
 */
public class LoadStatusBox extends TextView {

	public LoadStatusBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("正在加载...");
		setClickable(true);
	}

	public void success() {
		setVisibility(GONE);
	}
}
