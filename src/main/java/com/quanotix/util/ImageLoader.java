package com.quanotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quanotix.manager.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片，保存在缓存目录下，交给回调显示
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
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					byte[] data = out.toByteArray();
					File dir = new File(ctx.getCacheDir(), cacheDir);
					dir.mkdirs();
					FileOutputStream file = new FileOutputStream(new File(dir, Integer.toHexString(url.hashCode())));
					file.write(data);
					file.close();
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(view, bitmap);
						}
					});
				} catch (Exception e) {
					L.d("image load failed: " + url + " " + e);
				}
			}
		}.start();
	}
}
