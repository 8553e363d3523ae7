/*
 * Each run asks view.interpolate for the total offset that should have been covered by now. It
 * moves the image only by the difference from movedX/movedY, re-centres it, and reposts itself
 * until proportion ms have passed.
 */
package com.quanotix.image;

/**
 * 快速滑动：proportion 毫秒内减速移动 (percentX, percentY)，不越出图片边界
 */
class FlingRunnable implements Runnable {

	private final ZoomableImageView view;
	private final float proportion;
	private final long start;
	private final float percentX, percentY;
	private float movedX, movedY;

	FlingRunnable(ZoomableImageView view, float proportion, long start, float percentX, float percentY) {
		this.view = view;
		this.proportion = proportion;
		this.start = start;
		this.percentX = percentX;
		this.percentY = percentY;
	}

	@Override
	public void run() {
		// Capped at proportion, so the last frame lands exactly on the full (percentX, percentY)
		// offset.
		float elapsed = Math.min(proportion, System.currentTimeMillis() - start);
		float x = view.interpolate(elapsed, 0, percentX, proportion);
		float y = view.interpolate(elapsed, 0, percentY, proportion);
		view.translate(x - movedX, y - movedY);
		view.center(true, true, false);
		movedX = x;
		movedY = y;
		if (elapsed < proportion) {
			view.post(this);
		}
	}
}
