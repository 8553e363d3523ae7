/*
 * An AlertDialog.Builder subclass that adds nothing beyond its Context constructor.
 */
package com.quanotix.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框
 */
public class CusAlert {

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context ctx) {
			super(ctx);
		}
	}
}
