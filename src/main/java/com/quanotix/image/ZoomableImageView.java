/*
 * Draws one bitmap through a matrix and lets the user pinch-zoom and drag it. The transform is
 * split in two: baseMatrix fits the bitmap into the view, and suppMatrix accumulates the user's
 * zoom and pan. getImageViewMatrix combines them, and setImageMatrix copies the result into
 * displayMatrix, which onDraw uses. A bitmap set before the view has a width is parked in
 * pendingRunnable and applied on the next layout. Touch events go to the scale detector first and
 * to the gesture detector only when no pinch is in progress.
 */
package com.quanotix.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 图片缩放类，对ImageView的图片进行缩放、移动。
 * 
 */
@SuppressLint("NewApi")
public class ZoomableImageView extends View {

	// 位图变换，基础矩阵
	private Matrix baseMatrix = new Matrix();
	// 位图变换，支持矩阵
	private Matrix suppMatrix = new Matrix();
	// 图像视图矩阵
	private Matrix imageViewMatrix = new Matrix();
	// 显示矩阵
	private Matrix displayMatrix = new Matrix();
	// 矩阵数值
	private float[] matrixValues = new float[9];
	// 位图
	private Bitmap imageBitmap;
	// 手势侦测
	private GestureDetector gestureDetector;
	// 缩放手势检测
	ScaleGestureDetector scaleDetector;
	// 视图宽度、高度
	private int viewWidth = -1, viewHeight = -1;
	// 最大缩放比例
	private float maxScale;
	// 画笔
	private Paint paint;
	// 待调动的线程
	private Runnable pendingRunnable = null;
	// 使显示无效的线程
	private Runnable invalidateRunnable = null;
	// 位图触碰监听
	OnImageTouchedListener onImageTouchedListener;
	/**
	 * Wall-clock millis of the last paint-filtered draw, read by the 250 ms throttle in onDraw.
	 */
	private double lastDrawTime = 0;

	public ZoomableImageView(Context context) {
		super(context);
		setup(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	/**
	 * 初始化，设置画笔属性、使显示无效的线程、缩放手势检测以及手势侦测。
	 */
	private void setup(Context context) {
		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		invalidateRunnable = new InvalidateRunnable(this);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleListener(this));
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Starting on a hardware layer makes onDraw skip its throttled path.
			this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	/**
	 * 符合位图， 重设Matrix， 设定X、Y轴上的缩放比例， 设置Matrix的缩放参数，设置Matrix的XY轴偏移量
	 */
	private void fitBitmap(Bitmap bitmap, Matrix matrix) {
		// Fits inside the view without enlarging: each axis factor is capped at 1, the smaller
		// wins, then the image is centred. Example: a 2000x1000 bitmap in a 1000x1000 view gives
		// factors 0.5 and 1, scale 0.5, so it draws at 1000x500 offset by (0, 250).
		float vw = getWidth();
		float vh = getHeight();
		matrix.reset();
		float widthScale = Math.min(vw / (float) bitmap.getWidth(), 1.0f);
		float heightScale = Math.min(vh / (float) bitmap.getHeight(), 1.0f);
		float scale = widthScale > heightScale ? heightScale : widthScale;
		matrix.setScale(scale, scale);
		matrix.postTranslate((vw - (float) bitmap.getWidth() * scale) / 2F,
				(vh - (float) bitmap.getHeight() * scale) / 2F);
	}

	/**
	 * 矩阵映射点
	 */
	private static void mapPoints(Matrix matrix, float[] dst) {
		matrix.mapPoints(dst);
	}

	/**
	 * Ease-out cubic: with t = time/D - 1 it returns start + B*(t^3 + 1), moving from start at
	 * time 0 to start + B at time D. Example: start 1, B 2, D 100, time 50 gives t = -0.5 and a
	 * result of 2.75.
	 */
	final float interpolate(float time, float start, float B, float D) {
		// 三次多项式插值
		return (float) (B * ((time = time / D - 1) * time * time + 1) + start);
	}

	/**
	 * 获取最大缩放比例
	 */
	protected float getMaxScale() {
		if (imageBitmap == null) {
			return 1.0f;
		} else {
			// Sixteen times the larger bitmap-to-view ratio; a 4000x3000 bitmap in a 1000x1000
			// view allows 64.
			return 16.0f
					* Math.max((float) imageBitmap.getWidth() / viewWidth,
							(float) imageBitmap.getHeight() / viewHeight);
		}
	}

	/**
	 * 获取当前输入矩阵
	 */
	protected float getCurrentValue(Matrix matrix) {
		// Index 0 of the nine values is the X scale; reading one axis is enough because every
		// scale here is applied equally to both axes.
		return imageBitmap != null ? getValueAt(matrix, 0) : 1.0f;
	}

	/**
	 * 在输入的矩阵位置获得数值
	 */
	protected float getValueAt(Matrix matrix, int location) {
		// matrixValues is a shared buffer that each call overwrites.
		matrix.getValues(matrixValues);
		return matrixValues[location];
	}

	/**
	 * 快速缩放
	 */
	public void zoomTo(float scale) {
		zoomToPoint(scale, (float) getWidth() / 2.0f, (float) getHeight() / 2.0f);
	}

	/**
	 * Matrix在XY轴上快速偏移量
	 */
	protected void translate(float x, float y) {
		suppMatrix.postTranslate(x, y);
	}

	/**
	 * 缩放到指定的点
	 */
	protected void zoomToPoint(float scale, float x, float y) {
		// Only the upper bound is enforced. The ratio of target to current scale is applied around
		// (x, y), so that point stays still; from 2 to 3 gives deltaScale 1.5. The re-centre that
		// follows pulls back any edge gap the zoom opened.
		if (scale > maxScale) {
			scale = maxScale;
		}
		float oldScale = getScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, x, y);
		setImageMatrix(getImageViewMatrix());
		center(true, true, false);
	}

	/**
	 * 缩放动画
	 */
	protected void animateZoom(float scale, float x, float y, float time) {
		// 缩放速率
		float increasedMatrix = (scale - getScale()) / time;
		// increasedMatrix is the scale change per time unit; it is posted to ZoomAnimationRunnable
		// with the starting scale and wall-clock time.
		float scaleNow = getScale();
		// 当前系统时间（ms）
		long currentTimeMillis = System.currentTimeMillis();
		post(new ZoomAnimationRunnable(this, time, currentTimeMillis,
				scaleNow, increasedMatrix, x, y));
	}

	/**
	 * 图像居中
	 */
	protected void center(boolean centerVertical, boolean centerHorizontal, boolean animate) {
		if (imageBitmap == null) {
			return;
		}
		// 获得图像视图矩阵
		Matrix imageViewMatrix = getImageViewMatrix();
		// 长和宽的偏移量
		float deltaX = 0, deltaY = 0;
		// 创建数组startPoint，并设置点值endPoint
		float startPoint[] = { 0.0F, 0.0F };
		// The bitmap's corners are mapped through the combined matrix to find where the image lies
		// on screen.
		float endPoint[] = { imageBitmap.getWidth(),
				imageBitmap.getHeight() };
		// 矩阵映射点
		mapPoints(imageViewMatrix, startPoint);
		mapPoints(imageViewMatrix, endPoint);
		// 居中后的位图高度
		float height = endPoint[1] - startPoint[1];
		// 居中后的位图宽度
		float width = endPoint[0] - startPoint[0];
		if (centerVertical) {
			int heightWindow = getHeight();
			// An image shorter than the view is centred; a taller one closes a top gap first, then
			// a bottom gap. Example: height 500 in an 800 view with top at 100 gives deltaY = 150
			// - 100 = 50.
			if (height < (float) heightWindow) {
				deltaY = ((float) heightWindow - height) / 2.0F
						- startPoint[1];
			} else if (startPoint[1] > 0f) {
				deltaY = -startPoint[1];
			} else if (endPoint[1] < (float) heightWindow) {
				deltaY = (float) getHeight() - endPoint[1];
			}
		}
		if (centerHorizontal) {
			int widthWindow = getWidth();
			if (width < (float) widthWindow) {
				deltaX = ((float) widthWindow - width) / 2.0F
						- startPoint[0];
			} else if (startPoint[0] > 0f) {
				deltaX = -startPoint[0];
			} else if (endPoint[0] < (float) widthWindow) {
				deltaX = (float) widthWindow - endPoint[0];
			}
		}
		translate(deltaX, deltaY);
		if (animate) {
			// The matrix has already moved, so the animation runs from minus the shift to zero
			// over 250 ms and shows a slide.
			Animation animation = new TranslateAnimation(-deltaX, 0.0F,
					-deltaY, 0.0F);
			animation.setStartTime(SystemClock.elapsedRealtime());
			animation.setDuration(250L);
			setAnimation(animation);
		}
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * 获取最小缩放比例
	 */
	public float getMinScale() {
		float minScale;
		if (imageBitmap != null) {
			// The smaller view-to-bitmap ratio, floored at 1: a 500x400 bitmap in a 1000x1000 view
			// gives min(2, 2.5) = 2. Because baseMatrix never enlarges, this lets small images
			// grow to fill the view.
			minScale = Math.min((float) viewWidth / (float) imageBitmap.getWidth(), (float) viewHeight / (float) imageBitmap.getHeight());
			minScale = Math.max(minScale, 1.0f);
		} else {
			minScale = 1.0f;
		}
		return minScale;
	}

	Runnable flingRunnable = null;

	/**
	 * 手势翻转
	 */
	protected void fling(float percentX, float percentY, float proportion) {
		long currentTimeMillis = System.currentTimeMillis();
		flingRunnable = new FlingRunnable(this, proportion, currentTimeMillis,
				percentX, percentY);
		post(flingRunnable);
	}

	/**
	 * 获取当前位图
	 */
	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	/**
	 * 获取图像视图矩阵
	 */
	protected Matrix getImageViewMatrix() {
		// postConcat applies suppMatrix after baseMatrix, so zoom and pan act in view coordinates
		// on the fitted image; the returned field is overwritten by the next call.
		imageViewMatrix.set(baseMatrix);
		imageViewMatrix.postConcat(suppMatrix);
		return imageViewMatrix;
	}

	/**
	 * 获取支持矩阵XY轴上的缩放比例
	 */
	public float getScale() {
		// Reports only the user zoom; 1 means the fitted size.
		return getCurrentValue(suppMatrix);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing a recycled bitmap throws, so such a bitmap is skipped.
		if (imageBitmap == null || imageBitmap.isRecycled()) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& getLayerType() == View.LAYER_TYPE_HARDWARE) {
			canvas.drawBitmap(imageBitmap, displayMatrix, null);
		} else {
			// Without a hardware layer, the filtered paint is used at most once per 250 ms. Draws
			// in between go without paint and reschedule invalidateRunnable, removing any earlier
			// one so only one stays pending.
			if (System.currentTimeMillis() - lastDrawTime > 250) {
				canvas.drawBitmap(imageBitmap, displayMatrix, paint);
				lastDrawTime = System.currentTimeMillis();
			} else {
				canvas.drawBitmap(imageBitmap, displayMatrix, null);
				removeCallbacks(invalidateRunnable);
				postDelayed(invalidateRunnable, 250);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		// The field is cleared before the parked call runs, so that call can park itself again
		// without being lost.
		Runnable pendingRunnable = this.pendingRunnable;
		if (pendingRunnable != null) {
			this.pendingRunnable = null;
			pendingRunnable.run();
		}
		if (imageBitmap != null) {
			// Refitting keeps suppMatrix, so the user's zoom survives a resize.
			fitBitmap(imageBitmap, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageBitmap != null) {
			scaleDetector.onTouchEvent(event);
			if (!scaleDetector.isInProgress()) {
				gestureDetector.onTouchEvent(event);
			}
		}
		// Returns true even without a bitmap, so this view consumes every touch stream.
		return true;
	}

	public void setImageBitmap(Bitmap bitmap) {
		int width = getWidth();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& bitmap != null && bitmap.getHeight() > 1800) {
			// Taller bitmaps switch to a software layer, which sends onDraw down the throttled
			// path; nothing here switches back.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (width <= 0) {
			// Before the view has a width no fit is possible; a later call replaces any earlier
			// parked one.
			pendingRunnable = new SetBitmapRunnable(this, bitmap);
		} else {
			if (bitmap != null) {
				fitBitmap(bitmap, baseMatrix);
				imageBitmap = bitmap;
			} else {
				baseMatrix.reset();
				imageBitmap = bitmap;
			}
			// Each new bitmap clears zoom and pan, recomputes maxScale, then zooms to the minimum
			// scale.
			suppMatrix.reset();
			setImageMatrix(getImageViewMatrix());
			maxScale = getMaxScale();
			zoomTo(getMinScale());
		}
	}

	/**
	 * Matrix变换
	 */
	public void setImageMatrix(Matrix matrix) {
		// Identity counts as null, and Matrix.set(null) resets to identity, so displayMatrix
		// changes and a redraw is requested only when the value actually differs.
		if (matrix != null && matrix.isIdentity()) {
			matrix = null;
		}
		if (matrix == null && !displayMatrix.isIdentity()
				|| matrix != null && !displayMatrix.equals(matrix)) {
			displayMatrix.set(matrix);
			invalidate();
		}
	}

	public void setOnImageTouchedListener(OnImageTouchedListener listener) {
		this.onImageTouchedListener = listener;
	}
}
