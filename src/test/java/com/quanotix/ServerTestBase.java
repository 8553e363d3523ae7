/*
 * Gives every test in its subclasses a fresh StubServer on a free port, points the static
 * DataHandler.DOMAIN at it and clears the static location flag before the test, then stops the
 * server afterwards. Subclasses drive activities on Robolectric's paused main looper. Replies are
 * handled on the main thread, so the wait helpers repeatedly idle that looper and check a
 * condition until it holds or ten seconds pass. The server's request list is read while holding
 * the server's monitor, the same lock the awaitRequests condition takes.
 */
package com.quanotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.sqjrl.R;
import com.quanotix.stub.StubServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so url() is the only source of the real
		// address.
		server = new StubServer(0).start();
		// DOMAIN is static, so every request the app builds after this line goes to this test's
		// server.
		DataHandler.DOMAIN = server.url();
		// The flag is static and would otherwise carry an earlier test's upload into this one,
		// where SwitchTest counts uploads.
		DataHandler.locationUploaded = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs the seed user in on the server and in the app, as LoginActivity does. */
	protected void loginSeed() {
		// Logs in both sides at once: the server records id "1" as logged in, and BaseApplication
		// holds a matching logged-in user.
		server.loggedIn.add("1");
		User user = new User();
		user.setId("1");
		user.setLogged(true);
		BaseApplication.getInstance().setUser(user);
	}

	/** A finger pulls the view down from near its top. */
	static void pullDown(View view) {
		// All four events share down time t. The finger moves from y 20 to y 400, which is 380
		// pixels, in steps 50 ms apart at a fixed x of 100.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	protected static void idleMainUntil(Callable<Boolean> condition) throws Exception {
		// Ten seconds in nanoseconds, measured with nanoTime so that wall-clock changes can't
		// shorten or stretch the wait.
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (true) {
			// Runs every task due on the main thread before each check, so listeners posted there
			// get to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The condition is checked before the deadline, so a condition that is already true
			// returns even after a slow idle.
			if (System.nanoTime() > deadline) {
				throw new AssertionError("not met within 10 s");
			}
			// Sleeps in real time so background threads can progress; the looper's clock is not
			// advanced by this.
			Thread.sleep(10);
		}
	}

	protected void awaitRequests(int count) throws Exception {
		idleMainUntil(() -> {
			synchronized (server) {
				// This is a count of all requests the server has recorded, so callers pass the
				// running total, not the number of new requests.
				return server.requests.size() >= count;
			}
		});
		// Reaching the count only means the request arrived. The short sleep and the extra idle
		// let its reply come back and be handled too.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until a reply has come back and its listener has run. */
	protected void awaitReply(Callable<Boolean> after) throws Exception {
		idleMainUntil(after);
	}

	protected Map<String, String> lastRequest() {
		synchronized (server) {
			// Returns the most recently recorded request's parameters, which tests read right
			// after the reply they waited for.
			return server.requests.get(server.requests.size() - 1);
		}
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a shown dialog of UIManager's with its two buttons. */
	protected static Dialog awaitWarnDialog() throws Exception {
		// Requiring warn_sure_bt tells UIManager's warning dialog apart from other dialogs, such
		// as an input dialog that is still the latest one.
		idleMainUntil(() -> latestDialog() != null && latestDialog().isShowing()
				&& latestDialog().findViewById(R.id.warn_sure_bt) != null);
		return latestDialog();
	}

	protected static String dialogMessage(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.warn_msg)).getText().toString();
	}

	/**
	 * Each call takes the next started intent from the queue, so a second call returns the
	 * following start or null.
	 */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
