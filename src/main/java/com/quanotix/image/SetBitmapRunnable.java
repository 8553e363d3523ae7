/*
 * Keeps a bitmap and passes it to view.setImageBitmap when run, so the call can be posted for
 * later.
 */
package com.quanotix.image;

import android.graphics.Bitmap;

/**
 * 第一次布局后再设置的位图
 */
class SetBitmapRunnable implements Runnable {

	private final ZoomableImageView view;
	private final Bitmap bitmap;

	SetBitmapRunnable(ZoomableImageView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setImageBitmap(bitmap);
	}
}
