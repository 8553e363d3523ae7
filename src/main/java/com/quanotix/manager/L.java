/*
 * Debug logging under the tag sqjrl; setting isDebug to false silences it.
 */
package com.quanotix.manager;

import android.util.Log;

/**
 * 日志
 */
public class L {

	public static boolean isDebug = true;

	public static void d(String msg) {
		if (isDebug) {
			Log.d("sqjrl", msg);
		}
	}
}
