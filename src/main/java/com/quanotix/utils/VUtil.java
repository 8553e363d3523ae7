/*
 * Reads EditText text trimmed; trView is true when nothing or only whitespace was typed.
 */
package com.quanotix.utils;

import android.widget.EditText;

/**
 * 输入框取值
 */
public class VUtil {

	/** 去掉首尾空格后为空 */
	public static boolean trView(EditText e) {
		return vtostr(e).length() == 0;
	}

	public static String vtostr(EditText e) {
		return e.getText().toString().trim();
	}
}
