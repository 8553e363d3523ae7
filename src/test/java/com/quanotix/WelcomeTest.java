/*
 * Checks where WelcomeActivity goes next. The first launch opens the guide at once; later launches
 * wait about three seconds and open MainActivity2. When app_config names an ad, the ad is fetched
 * and shown for its seconds, and it can be opened or skipped. A location update is turned into
 * DataHandler.locationAddress. Delays are tested by advancing the paused main looper's clock with
 * idleFor, and the ad download is waited for in real time.
 */
package com.quanotix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;

import com.quanotix.activity.MainActivity2;
import com.quanotix.activity.SwitchActivity;
import com.quanotix.activity.WelcomeActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.sqjrl.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WelcomeTest extends ServerTestBase {

	private void guideSeen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pre", Context.MODE_PRIVATE).edit()
				.putBoolean("isOne", false).commit();
	}

	@Test
	public void firstLaunchOpensTheGuideAtOnce() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = nextStarted(welcome);
		assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterLaunchWaitsThenOpensTheMainScreen() {
		guideSeen();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Nothing has started at 2900 ms and something has at 3100 ms, so the delay lies between
		// those two times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(nextStarted(welcome));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity2.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void adIsFetchedShownSkippedAndOpened() throws Exception {
		guideSeen();
		// The relative ad path is fetched from the server at DOMAIN, where /ad/welcome.png is
		// served, as WebImageTest also uses.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
				.putString("adImagePath", "/ad/welcome.png").putInt("adSeconds", 5)
				.putString("adClickUrl", "http://127.0.0.1/ad").commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ImageView ad = welcome.findViewById(R.id.im_welcome_ad);
		idleMainUntil(() -> ad.getDrawable() != null);
		// Only 4.9 of the ad's 5 seconds have passed, so no screen has been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull("the ad is shown for its 5 seconds", nextStarted(welcome));

		// Clicking the ad starts an ACTION_VIEW intent for adClickUrl, and the welcome screen
		// stays.
		welcome.findViewById(R.id.im_welcome_ad).performClick();
		Intent open = nextStarted(welcome);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://127.0.0.1/ad", open.getDataString());

		welcome.findViewById(R.id.rl_skiplayout).performClick();
		// Runs the work the skip click posted, which starts the main screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity2.class.getName(), nextStarted(welcome).getComponent().getClassName());
		// the countdown ends now, but the screen has already gone on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// No second start happens when the countdown would have ended.
		assertNull(nextStarted(welcome));
	}

	@Test
	public void locationFixIsFormattedIntoTheAddress() {
		guideSeen();
		// The permissions are granted before setup, so the activity can request location updates
		// while it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Delivers the location through the shadow LocationManager to whatever listener the
		// activity registered.
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// The address is a newline and then the latitude and longitude joined by a comma.
		assertEquals("\n坐标:39.9,116.4", DataHandler.locationAddress);
		controller.pause().stop();
	}
}
