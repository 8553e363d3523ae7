/*
 * Turns gesture detector callbacks into ZoomableImageView calls: a tap notifies the listener, a
 * double tap animates a zoom, a scroll translates and then re-centres, and a fling is handed on to
 * view.fling.
 */
package com.quanotix.image;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 单击、双击缩放、拖动与快速滑动
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final ZoomableImageView view;

	GestureListener(ZoomableImageView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.onImageTouchedListener != null) {
			view.onImageTouchedListener.onImageTouched();
		}
		return true;
	}

	/** 放大时双击回到最小比例，否则在双击处放大到三倍 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float min = view.getMinScale();
		// Example: with min 1.0 and scale 1.5, the image animates back to 1.0. At exactly 1.0 it
		// animates to 3.0 over 200 ms.
		float target = view.getScale() > min ? min : min * 3;
		view.animateZoom(target, e.getX(), e.getY(), 200);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The distances are measured from the current point back to the previous one, so they are
		// negated to move the image with the finger.
		view.translate(-distanceX, -distanceY);
		view.center(true, true, false);
		return true;
	}

	/** 沿滑动方向再移动速度的五分之一，300 ms 内减速停下 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		view.fling(velocityX / 5, velocityY / 5, 300);
		return true;
	}
}
