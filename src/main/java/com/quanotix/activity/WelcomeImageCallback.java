/*
 * Puts the downloaded ad bitmap on the given view. A null bitmap, or a welcome screen that is
 * already finishing, is skipped.
 */
package com.quanotix.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quanotix.util.ImageLoader;

/**
 * 显示下载好的广告图片
 */
class WelcomeImageCallback implements ImageLoader.ImageCallback {

	private final WelcomeActivity activity;

	WelcomeImageCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoaded(ImageView view, Bitmap bitmap) {
		if (bitmap != null && !activity.isFinishing()) {
			view.setImageBitmap(bitmap);
		}
	}
}
