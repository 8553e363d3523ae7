/*
 * Shows a zoomable picture downloaded from the URL passed in the intent extra "image". The
 * download and decode run on a plain background thread. The result is handed back through
 * runOnUiThread, which hides the progress bar and then shows either the bitmap or a failure toast.
 */
package com.quanotix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.quanotix.sqjrl.R;
import com.quanotix.image.ZoomableImageView;
import com.quanotix.manager.ToastManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 使用 ZoomableImageView 查看网络图片
 */
public class ShowWebImageActivity extends BaseActivity {

	private String imageUrl = null;
	private ZoomableImageView imageView = null;
	/**
	 * 加载图片的进度条
	 */
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showwebimage_activity);
		imageUrl = getIntent().getStringExtra("image");
		progressBar = (ProgressBar) findViewById(R.id.pb_showpicture);
		imageView = (ZoomableImageView) findViewById(R.id.zoomableImageView);
		// 图片下载，联网不能在主线程；下载失败或不是图片时提示
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					drawable = loadWebDrawable(imageUrl);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A final copy is needed so the anonymous Runnable can capture the result.
				final Drawable loaded = drawable;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						// Covers every failure path: an IOException, including a malformed or null
						// URL, leaves loaded null, and a stream that cannot be decoded makes
						// createFromStream return null.
						if (!(loaded instanceof BitmapDrawable)) {
							ToastManager.showShort(ShowWebImageActivity.this, "图片加载失败");
							return;
						}
						Bitmap bitmap = ((BitmapDrawable) loaded).getBitmap();
						imageView.setImageBitmap(bitmap);
						imageView.setVisibility(View.VISIBLE);
					}
				});
			}
		}.start();
	}

	/**
	 * Blocks on the network, so it must not be called on the main thread.
	 */
	public static Drawable loadWebDrawable(String imageUrl) throws IOException {
		Drawable bitmpa_drawable = null;
		// 联网下载图片
		InputStream is = (InputStream) new URL(imageUrl).getContent();

		bitmpa_drawable = Drawable.createFromStream(is, "src");
		is.close();
		return bitmpa_drawable;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 离开页面时关闭当前页面并回收内存
		finish();
		System.gc();

	}
}
