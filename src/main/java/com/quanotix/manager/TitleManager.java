/*
 * Sets up the shared title bar: it finds views in parent, or in the window's decor view when
 * parent is null, sets the title, and makes the left area finish the activity.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quanotix.sqjrl.R;

/**
 * 标题栏：每个界面的布局都包含 layout_title
 */
public class TitleManager {

	/**
	 * @param title 字符串资源 id 或文字
	 * @param showLeft 显示左侧返回区，点击关闭界面
	 * @param leftText 左侧文字资源，0 为无
	 */
	public static void showTitle(final Activity act, View parent, Object title, boolean showLeft,
			int leftIcon, int leftText, int right) {
		View root = parent != null ? parent : act.getWindow().getDecorView();
		setTitle(act, title);
		View left = root.findViewById(R.id.top_left_ll);
		left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
		TextView leftTv = (TextView) root.findViewById(R.id.top_left_tv);
		if (leftText != 0) {
			leftTv.setText(leftText);
		}
	}

	public static void setTitle(Activity act, Object title) {
		// Looks up title_tv through the activity, not through parent, so the title view must be in
		// the activity's own content.
		TextView tv = (TextView) act.findViewById(R.id.title_tv);
		// An Integer is treated as a string resource id. Anything else goes through
		// String.valueOf, so a null title shows as "null".
		if (title instanceof Integer) {
			tv.setText((Integer) title);
		} else {
			tv.setText(String.valueOf(title));
		}
	}
}
