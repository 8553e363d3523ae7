/*
 * Covers the borrow form reached two ways: the borrow tab of MainActivity2, which shows the form
 * in home_container while the home page is hidden, and the standalone PubBorrowAct. The tests
 * check the local validation order, that refused forms send no request, and that the button is
 * disabled while a request is out. They also check the values sent on success and the setup
 * dialogs that lead to login, personal info, custody opening and authorization.
 */
package com.quanotix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.quanotix.activity.AccountInfoActivity;
import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.MainActivity2;
import com.quanotix.activity.ProtocolAct;
import com.quanotix.activity.PubBorrowAct;
import com.quanotix.sq.OpenPayActivity;
import com.quanotix.sqjrl.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Publishing a borrow request, on the main screen's borrow tab and in PubBorrowAct. */
public class BorrowTest extends ServerTestBase {

	private MainActivity2 openBorrowTab() throws Exception {
		return openBorrowTab(Robolectric.buildActivity(MainActivity2.class).setup().get());
	}

	/**
	 * Taps the borrow tab and waits for home_container to become visible before the form is used.
	 */
	private MainActivity2 openBorrowTab(MainActivity2 main) throws Exception {
		main.findViewById(R.id.tab_borrow).performClick();
		idleMainUntil(() -> main.findViewById(R.id.home_container).getVisibility() == View.VISIBLE);
		return main;
	}

	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void fillForm(Activity a) {
		fill(a, R.id.time_edt, "6");
		fill(a, R.id.name_edt, "张三");
		fill(a, R.id.call_edt, "13800138000");
		fill(a, R.id.moeney_edt, "50000");
		fill(a, R.id.bc_edt, "资金周转");
		((CheckBox) a.findViewById(R.id.yx_check)).setChecked(true);
	}

	/**
	 * Only for taps the form should refuse: the 200 ms sleep lets any request reach the server,
	 * and the request count must not change, so a valid form fails this assertion.
	 */
	private String publishAndToast(Activity a) throws Exception {
		int before = server.requests.size();
		a.findViewById(R.id.pub_borrow_bt).performClick();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a refused form sends nothing", before, server.requests.size());
		return latestToast();
	}

	/**
	 * The first page makes no request and shows no dialog; only the borrow tab, after login, loads
	 * the form. The tab switch hides the home page (the first child of main_content) rather than
	 * removing it, and showHomeFragment makes it visible again and hides the form.
	 */
	@Test
	public void mainScreenOpensHomeAloneAndSwitchesToBorrow() throws Exception {
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the home page loads nothing", server.requests.isEmpty());
		assertNull("no dialog over the home page", latestDialog());
		loginSeed();
		openBorrowTab(main);
		View home = ((android.view.ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0);
		assertEquals(View.GONE, home.getVisibility());
		assertTrue(main.findViewById(R.id.pub_borrow_bt).isShown());
		main.showHomeFragment();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, home.getVisibility());
		assertFalse(main.findViewById(R.id.pub_borrow_bt).isShown());
	}

	@Test
	public void formLoadsIsCheckedAndPublishes() throws Exception {
		loginSeed();
		MainActivity2 main = openBorrowTab();
		Spinner city = main.findViewById(R.id.city_type);
		// The loaded form offers 4 cities and preselects time_type position 1, which is why
		// deadlineType 1 is sent below.
		assertEquals(4, city.getCount());
		assertEquals(1, ((Spinner) main.findViewById(R.id.time_type)).getSelectedItemPosition());
		assertTrue(main.findViewById(R.id.name_edt).isEnabled());

		// Validation order: term, real name, an 11-digit phone (1380013 is refused), amount, then
		// the agreement checkbox.
		assertEquals("请输入借款期限", publishAndToast(main));
		fill(main, R.id.time_edt, "6");
		assertEquals("请输入真实姓名", publishAndToast(main));
		fill(main, R.id.name_edt, "张三");
		fill(main, R.id.call_edt, "1380013");
		assertEquals("请输入有效的11位手机号码", publishAndToast(main));
		fill(main, R.id.call_edt, "13800138000");
		assertEquals("请输入借款金额", publishAndToast(main));
		fill(main, R.id.moeney_edt, "50000");
		assertEquals("请勾选服务协议", publishAndToast(main));

		((CheckBox) main.findViewById(R.id.yx_check)).setChecked(true);
		// Clearing the server's logged-in set makes the publish reply a not-logged-in error. The
		// button is disabled right after the tap and re-enabled once that reply arrives.
		server.loggedIn.clear();
		main.findViewById(R.id.pub_borrow_bt).performClick();
		assertFalse("no second tap while the request is out", main.findViewById(R.id.pub_borrow_bt).isEnabled());
		idleMainUntil(() -> main.findViewById(R.id.pub_borrow_bt).isEnabled());
		assertEquals("请先登录", latestToast());
		server.loggedIn.add("1");
		// City position 2 is sent as city_id 3 and people_type position 1 as sex 2, so both are
		// sent as position plus one.
		city.setSelection(2);
		((Spinner) main.findViewById(R.id.people_type)).setSelection(1);
		main.findViewById(R.id.pub_borrow_bt).performClick();
		idleMainUntil(() -> "发布成功，请等待审核".equals(latestToast()));
		Map<String, String> sent = server.borrows.get(0);
		assertEquals("3", sent.get("city_id"));
		assertEquals("2", sent.get("sex"));
		assertEquals("1", sent.get("deadlineType"));
		assertEquals("50000", sent.get("amount"));
		// After success the form is cleared and the home tab is checked again.
		assertEquals("", ((EditText) main.findViewById(R.id.name_edt)).getText().toString());
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.tab_home)).isChecked());
	}

	/**
	 * The pull is the second request in total after the first form load; it uses OPT 20 and
	 * refills the city spinner to the same 4 entries.
	 */
	@Test
	public void pullDownReloadsTheForm() throws Exception {
		loginSeed();
		MainActivity2 main = openBorrowTab();
		pullDown(main.findViewById(R.id.home_container));
		awaitRequests(2);
		assertEquals("20", lastRequest().get("OPT"));
		assertEquals(4, ((Spinner) main.findViewById(R.id.city_type)).getCount());
	}

	/**
	 * Set by loadExpectingDialog and read by confirm, so confirm can find what the dialog's button
	 * started on that same screen.
	 */
	private MainActivity2 main;

	/**
	 * Opens a fresh main screen each call. A warn dialog with the publish button hidden means the
	 * form stays unusable until setup is complete.
	 */
	private Dialog loadExpectingDialog() throws Exception {
		main = openBorrowTab();
		awaitWarnDialog();
		assertFalse(main.findViewById(R.id.pub_borrow_bt).isShown());
		return latestDialog();
	}

	private String confirm(Dialog dialog) {
		dialog.findViewById(R.id.warn_sure_bt).performClick();
		return nextStarted(main).getComponent().getClassName();
	}

	/**
	 * Each setup gap is closed in turn so that the next one surfaces: no login, then no real name,
	 * then custody not open, then not authorized. Each dialog's confirm starts the matching
	 * screen.
	 */
	@Test
	public void setupErrorsOfferTheirScreens() throws Exception {
		assertEquals(LoginActivity.class.getName(), confirm(loadExpectingDialog()));

		loginSeed();
		server.seed().realityName = null;
		Dialog info = loadExpectingDialog();
		assertEquals("您还未填写个人信息，是否立即填写？", dialogMessage(info));
		assertEquals(AccountInfoActivity.class.getName(), confirm(info));

		server.seed().realityName = "张三";
		server.seed().custodyOpen = false;
		assertEquals(OpenPayActivity.class.getName(), confirm(loadExpectingDialog()));

		server.seed().custodyOpen = true;
		server.seed().authorized = false;
		assertEquals(AuthorizationActivity.class.getName(), confirm(loadExpectingDialog()));
	}

	/**
	 * Tapping the agreement text starts ProtocolAct, and that screen's top-left area finishes it.
	 */
	@Test
	public void agreementLinkOpensTheProtocol() throws Exception {
		loginSeed();
		MainActivity2 main = openBorrowTab();
		main.findViewById(R.id.yx_text).performClick();
		assertEquals(ProtocolAct.class.getName(), nextStarted(main).getComponent().getClassName());
		ProtocolAct protocol = Robolectric.buildActivity(ProtocolAct.class).setup().get();
		protocol.findViewById(R.id.top_left_ll).performClick();
		assertTrue(protocol.isFinishing());
	}

	/**
	 * The 640dp-high screen makes the form taller than the view, so the publish button starts
	 * partly hidden and fullScroll on its grandparent ScrollView brings it fully into view.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void pubBorrowActLoadsChecksAndPublishesOnce() throws Exception {
		// Without a session the one load fails and the button stays hidden. awaitRequests counts
		// total requests, so 2 below covers the second screen's load.
		PubBorrowAct guest = Robolectric.buildActivity(PubBorrowAct.class).setup().get();
		awaitRequests(1);
		assertFalse("no publishing without the loaded choices", guest.findViewById(R.id.pub_borrow_bt).isShown());
		loginSeed();
		PubBorrowAct act = Robolectric.buildActivity(PubBorrowAct.class).setup().get();
		awaitRequests(2);
		idleMainUntil(() -> ((Spinner) act.findViewById(R.id.borrow_type)).getCount() == 3);
		View button = act.findViewById(R.id.pub_borrow_bt);
		Rect shown = new Rect();
		assertFalse("below a 640dp screen", button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
		((ScrollView) button.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("scrolled to", button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
		fillForm(act);
		// A single space counts as no contact, so the value is trimmed before the check.
		fill(act, R.id.call_edt, " ");
		assertEquals("请输入联系方式", publishAndToast(act));
		fill(act, R.id.call_edt, "13800138000");
		// Opening the agreement leaves the checked box as it was, and publishing still succeeds
		// afterwards.
		act.findViewById(R.id.yx_text).performClick();
		assertEquals(ProtocolAct.class.getName(), nextStarted(act).getComponent().getClassName());
		act.findViewById(R.id.pub_borrow_bt).performClick();
		assertFalse("no second tap while the request is out", act.findViewById(R.id.pub_borrow_bt).isEnabled());
		idleMainUntil(() -> "发布成功，请等待审核".equals(latestToast()));
		// This screen keeps the button disabled after success, so it publishes only once.
		assertFalse(act.findViewById(R.id.pub_borrow_bt).isEnabled());
		assertEquals("张三", server.borrows.get(0).get("username"));
	}
}
