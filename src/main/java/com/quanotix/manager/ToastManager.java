/*
 * Shows a message as a toast in one call, long with show and short with showShort, from a Looper
 * thread.
 */
package com.quanotix.manager;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastManager {

	public static void show(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
