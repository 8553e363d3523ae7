/*
 * When posted, calls invalidate so the view redraws on a later frame.
 */
package com.quanotix.image;

/**
 * 延时重绘，让最后一帧用过滤画笔绘制
 */
class InvalidateRunnable implements Runnable {

	private final ZoomableImageView view;

	InvalidateRunnable(ZoomableImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}
}
