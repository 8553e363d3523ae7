/*
 * loadImage opens the URL on a new thread and decodes the stream there. It then posts the bitmap
 * to the main looper, where callback.imageLoaded receives it with the view.
 */
package com.quanotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quanotix.manager.L;

import java.io.InputStream;
import java.net.URL;

/**
 * 在后台下载图片，交给回调在主线程显示
 */
public class ImageLoader {

	public interface ImageCallback {
		void imageLoaded(ImageView view, Bitmap bitmap);
	}

	public void loadImage(final String url, final ImageView view, final String cacheDir,
			final Context ctx, final ImageCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// decodeStream returns null for data it cannot decode, and that null is still
					// passed to the callback.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(view, bitmap);
						}
					});
				} catch (Exception e) {
					// Any exception is only logged, so the callback is not called for that load.
					L.d("image load failed: " + url + " " + e);
				}
			}
		}.start();
	}
}
