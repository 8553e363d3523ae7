/*
 * Tests ShowWebImageActivity and ZoomableImageView. The activity downloads the address in the
 * image extra. On success it hides the progress bar and shows the view with the bitmap; on failure
 * it shows a toast. The view keeps its scale between getMinScale, the fitted size, and
 * getMaxScale. Its image matrix maps bitmap points to screen points, which the helpers use to find
 * where the picture is. Gestures are synthetic MotionEvents, and animated zooms and flings are
 * waited for by idling the main looper.
 */
package com.quanotix.image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanotix.ServerTestBase;
import com.quanotix.activity.ShowWebImageActivity;
import com.quanotix.sqjrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** ShowWebImageActivity loads the picture; ZoomableImageView fits, zooms and moves it within limits. */
public class WebImageTest extends ServerTestBase {

	static {
		// Android's URL.getContent() gives a picture as its InputStream; the JVM under Robolectric
		// would give an AWT ImageProducer instead. Once per JVM.
		try {
			// Only image types get the stream-returning handler. Returning null for other types
			// leaves them to the JVM's default handlers. A second call throws an Error, which is
			// caught below.
			java.net.URLConnection.setContentHandlerFactory(mime -> mime.startsWith("image/")
					? new java.net.ContentHandler() {
						@Override
						public Object getContent(java.net.URLConnection c) throws java.io.IOException {
							return c.getInputStream();
						}
					} : null);
		} catch (Error alreadySet) {
			// another sandbox of this JVM set it
		}
	}

	private ZoomableImageView open() throws Exception {
		ShowWebImageActivity screen = Robolectric.buildActivity(ShowWebImageActivity.class,
				new Intent().putExtra("image", server.url() + "/ad/welcome.png")).setup().get();
		ZoomableImageView view = screen.findViewById(R.id.zoomableImageView);
		idleMainUntil(() -> view.getVisibility() == View.VISIBLE);
		// The progress bar is gone once loading has finished.
		assertEquals(View.GONE, screen.findViewById(R.id.pb_showpicture).getVisibility());
		assertNotNull(view.getImageBitmap());
		return view;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as Android does: no picture from other content
	public void aMissingOrUndecodablePictureIsReported() throws Exception {
		// There are two failing cases: a missing file, and an address that answers with content
		// that is not a picture.
		for (String address : new String[] { server.url() + "/ad/none.png", server.url() + "/app/services" }) {
			// Resets the toasts so a toast from the previous address can't satisfy this
			// iteration's check.
			ShadowToast.reset();
			ShowWebImageActivity screen = Robolectric.buildActivity(ShowWebImageActivity.class,
					new Intent().putExtra("image", address)).setup().get();
			idleMainUntil(() -> screen.findViewById(R.id.pb_showpicture).getVisibility() == View.GONE);
			assertEquals(address, "图片加载失败", ShadowToast.getTextOfLatestToast());
			assertNotEquals(View.VISIBLE, screen.findViewById(R.id.zoomableImageView).getVisibility());
		}
	}

	/** Left and top of the picture on the screen. */
	private static float[] origin(ZoomableImageView view) {
		float[] p = { 0, 0 };
		// Mapping the bitmap's (0, 0) through the matrix gives the picture's left and top on the
		// screen.
		view.getImageViewMatrix().mapPoints(p);
		return p;
	}

	private static void touch(View view, int action, float x, float y, long t) {
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void pictureIsLoadedAndFitted() throws Exception {
		ZoomableImageView view = open();
		assertEquals(view.getMinScale(), view.getScale(), 0.001);
		float[] p = origin(view);
		Matrix m = view.getImageViewMatrix();
		float[] end = { view.getImageBitmap().getWidth(), view.getImageBitmap().getHeight() };
		m.mapPoints(end);
		// The half-pixel margins allow for float rounding in the mapped corners.
		assertTrue("fits inside the view", p[0] >= -0.5 && p[1] >= -0.5 && end[0] <= view.getWidth() + 0.5
				&& end[1] <= view.getHeight() + 0.5);
	}

	@Test
	public void zoomStaysWithinItsLimits() throws Exception {
		ZoomableImageView view = open();
		view.zoomTo(10000);
		// 10000 is far above the limit, so the scale is clamped to getMaxScale.
		assertEquals(view.getMaxScale(), view.getScale(), 0.001);

		view.zoomTo(view.getMinScale());
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// The second pointer gets id 1 and the first keeps the default id 0.
		props[1].id = 1;
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		MotionEvent.PointerCoords[] near = coords(cx - 100, cy, cx + 100, cy);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, near, 0, 0, 1, 1, 0, 0, 0, 0));
		// The pointer index 1 is shifted into the action's index bits, which marks this as the
		// second finger going down.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, props, near, 0, 0, 1, 1, 0, 0, 0, 0));
		// The finger spread grows from 200 to 900 pixels, a 4.5-fold change, so the scale must
		// more than double.
		for (int d : new int[] { 150, 300, 450 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 2, props, coords(cx - d, cy, cx + d, cy), 0, 0, 1, 1, 0, 0, 0, 0));
		}
		assertTrue("pinching apart zooms in", view.getScale() > view.getMinScale() * 2);
		// The spread shrinks back through 600 and 300 to 200, the starting distance, and the scale
		// must not go below the fitted minimum.
		for (int d : new int[] { 300, 150, 100 }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 2, props, coords(cx - d, cy, cx + d, cy), 0, 0, 1, 1, 0, 0, 0, 0));
		}
		assertEquals("pinching together stops at the fit", view.getMinScale(), view.getScale(), 0.001);
	}

	private static MotionEvent.PointerCoords[] coords(float x0, float y0, float x1, float y1) {
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
		a.x = x0;
		a.y = y0;
		b.x = x1;
		b.y = y1;
		return new MotionEvent.PointerCoords[] { a, b };
	}

	@Test
	public void doubleTapZoomsInAndBackOut() throws Exception {
		ZoomableImageView view = open();
		float min = view.getMinScale();
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 100, 100, t);
		touch(view, MotionEvent.ACTION_UP, 100, 100, t + 50);
		touch(view, MotionEvent.ACTION_DOWN, 100, 100, t + 120);
		touch(view, MotionEvent.ACTION_UP, 100, 100, t + 170);
		// Two taps 120 ms apart at the same point form a double tap, which animates to three times
		// the minimum, capped at the maximum.
		idleMainUntil(() -> Math.abs(view.getScale() - Math.min(min * 3, view.getMaxScale())) < 0.01);

		// The second pair starts a second later, so it isn't joined with the first pair into one
		// gesture.
		t = SystemClock.uptimeMillis() + 1000;
		touch(view, MotionEvent.ACTION_DOWN, 100, 100, t);
		touch(view, MotionEvent.ACTION_UP, 100, 100, t + 50);
		touch(view, MotionEvent.ACTION_DOWN, 100, 100, t + 120);
		touch(view, MotionEvent.ACTION_UP, 100, 100, t + 170);
		idleMainUntil(() -> Math.abs(view.getScale() - min) < 0.01);
	}

	@Test
	public void dragAndFlingStopAtTheEdges() throws Exception {
		ZoomableImageView view = open();
		// At four times the fitted scale the picture is larger than the view, so it has room to
		// move.
		view.zoomTo(view.getMinScale() * 4);
		float[] before = origin(view);
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 100, 100, t);
		touch(view, MotionEvent.ACTION_MOVE, 140, 100, t + 100);
		touch(view, MotionEvent.ACTION_MOVE, 160, 100, t + 200);
		touch(view, MotionEvent.ACTION_UP, 160, 100, t + 400);
		assertTrue("dragging right moves the picture right", origin(view)[0] > before[0]);

		view.fling(100000, 0, 300);
		// A non-null flingRunnable shows that a fling started, and the wait ends once the left
		// edge reaches 0.
		idleMainUntil(() -> view.flingRunnable != null && Math.abs(origin(view)[0]) < 0.5);
		// Waits longer in real time and idles again, so the edge is checked after the fling has
		// stopped, not while it passes.
		Thread.sleep(350);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a fling stops with the left edge at the view's edge", 0, origin(view)[0], 0.5);
	}
}
