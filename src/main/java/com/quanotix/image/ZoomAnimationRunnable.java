/*
 * increasedMatrix is the change in scale per millisecond. Each frame zooms about (x, y) to
 * scaleNow plus that rate times the elapsed time, and reposts itself until time ms have passed.
 */
package com.quanotix.image;

/**
 * 缩放动画：每一帧按经过的时间线性改变比例，直到 time 毫秒
 */
class ZoomAnimationRunnable implements Runnable {

	private final ZoomableImageView view;
	private final float time;
	private final long start;
	private final float scaleNow;
	private final float increasedMatrix;
	private final float x, y;

	ZoomAnimationRunnable(ZoomableImageView view, float time, long start, float scaleNow,
			float increasedMatrix, float x, float y) {
		this.view = view;
		this.time = time;
		this.start = start;
		this.scaleNow = scaleNow;
		this.increasedMatrix = increasedMatrix;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		// Example: scaleNow 1, rate 0.01 and time 200 end at scale 3. The cap stops the last frame
		// from overshooting.
		float elapsed = Math.min(time, System.currentTimeMillis() - start);
		view.zoomToPoint(scaleNow + increasedMatrix * elapsed, x, y);
		if (elapsed < time) {
			view.post(this);
		}
	}
}
