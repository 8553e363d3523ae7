/*
 * Each pinch step multiplies the scale by the detector's factor and raises it to the minimum if
 * needed. Example: scale 1.2 with factor 0.5 and min 1.0 gives 1.0.
 */
package com.quanotix.image;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放，不小于最小比例（最大比例由 zoomToPoint 限制）
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	private final ZoomableImageView view;

	ScaleListener(ZoomableImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = Math.max(view.getScale() * detector.getScaleFactor(), view.getMinScale());
		view.zoomToPoint(scale, detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
