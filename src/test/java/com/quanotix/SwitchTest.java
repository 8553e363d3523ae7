/*
 * Tests the guide pager in SwitchActivity. Swipes and dot clicks change the page, and the dots
 * mark the current page by disabling its dot. The skip button shows only on the fourth page and
 * opens MainActivity2. Moving to the third page sends one location upload to StubServer, which the
 * test counts.
 */
package com.quanotix;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quanotix.activity.MainActivity2;
import com.quanotix.activity.SwitchActivity;
import com.quanotix.activity.SwitchLayout;
import com.quanotix.sqjrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SwitchTest extends ServerTestBase {

	/**
	 * Builds a one-move swipe along y 100: down at fromX, one move at the midpoint, and up at toX,
	 * each 50 ms apart.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static boolean dotIsCurrent(SwitchActivity guide, int i) {
		// The current page's dot is the disabled child of linearLayout, so this returns true when
		// child i is not enabled.
		return !((LinearLayout) guide.findViewById(R.id.linearLayout)).getChildAt(i).isEnabled();
	}

	@Test
	public void pagesSwipeAndFollowTheDots() {
		SwitchActivity guide = Robolectric.buildActivity(SwitchActivity.class).setup().get();
		SwitchLayout pager = guide.findViewById(R.id.scrollLayout);
		int width = pager.getWidth();
		// setup() has laid the pager out. With zero width, every scroll position below would be
		// zero and the checks would mean nothing.
		assertTrue(width > 0);

		swipe(pager, width - 10, 10);
		// Each page is one view width wide, so page 1 sits at scrollX == width and page 2 at 2 *
		// width.
		assertEquals(width, pager.getScrollX());
		assertTrue(dotIsCurrent(guide, 1));
		assertFalse(dotIsCurrent(guide, 0));

		// A 10-pixel drag stays below the page-change distance, so the pager settles back to page
		// 1.
		swipe(pager, width / 2, width / 2 - 10);
		assertEquals("a short swipe stays on the page", width, pager.getScrollX());

		swipe(pager, 10, width - 10);
		assertEquals(0, pager.getScrollX());
		assertTrue(dotIsCurrent(guide, 0));

		((LinearLayout) guide.findViewById(R.id.linearLayout)).getChildAt(2).performClick();
		assertEquals(2 * width, pager.getScrollX());
		assertTrue(dotIsCurrent(guide, 2));
	}

	@Test
	public void skipShowsFromTheFourthPageAndOpensTheMainScreen() {
		SwitchActivity guide = Robolectric.buildActivity(SwitchActivity.class).setup().get();
		View skip = guide.findViewById(R.id.show_next_button);
		LinearLayout dots = guide.findViewById(R.id.linearLayout);
		dots.getChildAt(2).performClick();
		assertEquals(View.GONE, skip.getVisibility());
		dots.getChildAt(3).performClick();
		assertEquals(View.VISIBLE, skip.getVisibility());
		dots.getChildAt(1).performClick();
		assertEquals(View.GONE, skip.getVisibility());
		dots.getChildAt(3).performClick();

		skip.performClick();
		assertEquals(MainActivity2.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// isOne false in first_pre records that the guide has been seen; WelcomeTest writes the
		// same key to skip the guide.
		assertFalse(guide.getSharedPreferences("first_pre", Context.MODE_PRIVATE).getBoolean("isOne", true));
	}

	@Test
	public void locationIsUploadedOnceFromTheThirdPage() throws Exception {
		SwitchActivity guide = Robolectric.buildActivity(SwitchActivity.class).setup().get();
		LinearLayout dots = guide.findViewById(R.id.linearLayout);
		dots.getChildAt(1).performClick();
		// Real time is given for an upload from page 1 to reach the server before the empty check,
		// so that no upload can be missed.
		Thread.sleep(300);
		assertTrue(server.requests.isEmpty());
		dots.getChildAt(2).performClick();
		awaitRequests(1);
		// Leaving page 2 and returning to it must not upload again, so locations holds a single
		// entry with OPT 207.
		dots.getChildAt(3).performClick();
		dots.getChildAt(2).performClick();
		Thread.sleep(300);
		assertEquals(1, server.locations.size());
		assertEquals("207", server.locations.get(0).get("OPT"));
	}
}
