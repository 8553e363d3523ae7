/*
 * Callback fired by GestureListener on a confirmed single tap.
 */
package com.quanotix.image;

/**
 * 单击图片
 */
public interface OnImageTouchedListener {

	void onImageTouched();
}
