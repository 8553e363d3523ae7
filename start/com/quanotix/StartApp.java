/*
 * Starts the app as its users do, with Robolectric as the Android host: the stand-in server runs on
 * the address of the server setting, the launcher intent of the manifest starts the first screen,
 * and the run walks on through the screens it reaches (guide, main screen, login, back in the main
 * screen to reload and publish a borrow request). Each screen is written to target/screens as a PNG
 * and its visible texts are printed.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.quanotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotix.sqjrl.R;
import com.quanotix.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix a 360x640 dp screen at xhdpi, twice the base density, which is why show()
 * measures windows at 720x1280 pixels; native graphics mode makes View.draw put real pixels into
 * the Bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private final File screens = new File("target/screens");
	/**
	 * Screenshots taken so far; show() pre-increments it, so files are numbered 01, 02, ... in the
	 * order taken and a directory listing follows the run.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_address)).getPort();
		// Started before any activity is built, so requests made during launch already have a
		// listener.
		StubServer server = new StubServer(port).start();
		System.out.println("stand-in server: " + server.url() + ", seed account " + StubServer.SEED_NAME
				+ " / " + StubServer.SEED_PWD);
		screens.mkdirs();
		try {
			// Resolving the manifest's MAIN/LAUNCHER entry, rather than naming a class, starts the
			// run where the app itself would; with no match, get(0) throws.
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launcher, 0).get(0);
			// setClassName makes the intent explicit, which open() needs to read the class from
			// its component.
			Activity welcome = open(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
			show(welcome, "welcome");

			// Robolectric only records an intent passed to startActivity and does not create the
			// activity, so each next screen is built by open() from the intent its predecessor
			// started.
			Activity guide = open(next(welcome));
			// With fewer than four children in the strip, getChildAt returns null and the click
			// throws.
			for (int page = 0; page < 4; page++) {
				((ViewGroup) guide.findViewById(R.id.linearLayout)).getChildAt(page).performClick();
				show(guide, "guide page " + (page + 1));
			}
			guide.findViewById(R.id.show_next_button).performClick();

			Activity main = open(next(guide));
			show(main, "main screen, home");
			main.findViewById(R.id.tab_borrow).performClick();
			// getLatestDialog returns the most recent dialog at once, so this relies on no earlier
			// dialog having been shown in this run.
			Dialog login = waitFor(() -> ShadowDialog.getLatestDialog());
			show(main, "main screen, borrow, as a guest");
			show(login, "login dialog");
			// The dialog's confirm button starts the login activity from main, which next(main)
			// then picks up.
			login.findViewById(R.id.warn_sure_bt).performClick();

			Activity loginScreen = open(next(main));
			((EditText) loginScreen.findViewById(R.id.login_name_et)).setText(StubServer.SEED_NAME);
			((EditText) loginScreen.findViewById(R.id.login_pwd_et)).setText(StubServer.SEED_PWD);
			show(loginScreen, "login");
			loginScreen.findViewById(R.id.login_bt).performClick();
			// The lambda maps false to null so that waitFor keeps polling until the login screen
			// finishes.
			waitFor(() -> loginScreen.isFinishing() ? true : null);
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

			// back in the main screen under the login screen: pull the borrow form down to reload it
			Activity borrow = main;
			ServerTestBase.pullDown(borrow.findViewById(R.id.home_container));
			// isShown is true only when the button and every ancestor are visible, so this waits
			// for the reload to bring the form up.
			waitFor(() -> borrow.findViewById(R.id.pub_borrow_bt).isShown() ? true : null);
			((EditText) borrow.findViewById(R.id.time_edt)).setText("6");
			((EditText) borrow.findViewById(R.id.name_edt)).setText("张三");
			((EditText) borrow.findViewById(R.id.call_edt)).setText(StubServer.SEED_PHONE);
			((EditText) borrow.findViewById(R.id.moeney_edt)).setText("50000");
			((CheckBox) borrow.findViewById(R.id.yx_check)).setChecked(true);
			show(borrow, "main screen, borrow form");
			borrow.findViewById(R.id.pub_borrow_bt).performClick();
			// The toast left by login is kept so the wait below returns only once a different text
			// appears; it must not be null, since the equals below would then throw.
			String loginToast = ShadowToast.getTextOfLatestToast();
			System.out.println("toast: " + waitFor(() -> loginToast.equals(ShadowToast.getTextOfLatestToast())
					? null : ShadowToast.getTextOfLatestToast()));
			show(borrow, "main screen after publishing");
		} finally {
			// In finally so the port is freed even when a step throws or waitFor gives up.
			server.stop();
		}
	}

	/**
	 * setup() takes the activity through create, start, resume and visible; idle() then runs
	 * main-looper tasks already due. The intent must name a component, else getComponent() is
	 * null.
	 */
	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The next screen an activity opens, after any countdown. */
	private static Intent next(Activity from) throws Exception {
		// Each poll moves the paused main-looper clock 100 ms, so a 3 s countdown passes on about
		// the 30th poll; getNextStartedActivity also removes the intent it returns, so each start
		// is consumed once.
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(from).getNextStartedActivity();
		});
	}

	/**
	 * Returns the first non-null value, so a condition must give null, not false, to keep waiting.
	 * Each poll runs due looper tasks, then sleeps 20 ms of real time so replies on other threads
	 * can arrive: 500 polls give up after about 10 s. An exception from the callable ends the wait
	 * at once.
	 */
	private static <T> T waitFor(Callable<T> value) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.call();
			if (v != null) {
				return v;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the app did not go on");
	}

	/** A screen is drawn at the whole window, 720x1280. */
	private void show(Activity activity, String name) throws Exception {
		show(activity.getWindow().getDecorView(), View.MeasureSpec.EXACTLY, name);
	}

	/** A dialog keeps its own size. */
	private void show(Dialog dialog, String name) throws Exception {
		// AT_MOST lets the dialog take its content size, at most 720x1280.
		show(dialog.getWindow().getDecorView(), View.MeasureSpec.AT_MOST, name);
	}

	/**
	 * The root is measured and laid out by hand at the given size, and the bitmap takes exactly
	 * the measured size; a measured width or height of 0 makes createBitmap throw.
	 */
	private void show(View root, int mode, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, mode), View.MeasureSpec.makeMeasureSpec(1280, mode));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Each run of characters other than ASCII letters and digits becomes one dash: the seventh
		// shot, "main screen, borrow, as a guest", is saved as
		// 07-main-screen-borrow-as-a-guest.png.
		File file = new File(screens, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-")));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + name + " (" + file + ")\n" + texts);
	}

	/**
	 * Depth-first in child order, so texts come out in layout order, not by screen position. A
	 * view that is not VISIBLE or has no visible rect is skipped together with its subtree. A
	 * TextView, buttons and edit fields included, with empty text gives its hint instead, and line
	 * breaks print as " / " to keep one text per line.
	 */
	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) {
				texts.append("  ").append(text.toString().replace("\n", " / ")).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
