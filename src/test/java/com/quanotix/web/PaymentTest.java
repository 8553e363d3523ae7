/*
 * Tests the custody-account screens against StubServer. Both open-account screens,
 * com.quanotix.sq.OpenPayActivity and this package's OpenPayActivity, fill their fields from the
 * server's seed user, check the input and then send a request. Recharge and authorization send
 * requests the same way. On success each starts WebViewPaymentActivity with html that names the
 * server's gateway. The web pages load that html with DOMAIN as the base, show a timeout or error
 * state, and return the result the page reports through the localObj JavaScript interface. Fields
 * of server.seed() are changed to reach the incomplete-info and no-account branches.
 */
package com.quanotix.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanotix.ServerTestBase;
import com.quanotix.activity.AccountInfoActivity;
import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.activity.RechargActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.sq.PayManager;
import com.quanotix.sqjrl.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The custody account: opening it, the payment page, recharge, authorization and personal info. */
public class PaymentTest extends ServerTestBase {

	private Intent awaitPaymentPage(Activity from) throws Exception {
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the intent it found. nextStarted takes each
		// intent from the queue, so the found one has to be kept.
		idleMainUntil(() -> (started[0] = nextStarted(from)) != null);
		assertEquals(WebViewPaymentActivity.class.getName(), started[0].getComponent().getClassName());
		// The html carries the gateway address on StubServer, which shows the form was built from
		// the server's reply.
		assertTrue(started[0].getStringExtra("html").contains(server.url() + "/mmm/gateway"));
		return started[0];
	}

	@Test
	public void openPayIsPrefilledAndGoesToThePaymentPage() throws Exception {
		loginSeed();
		com.quanotix.sq.OpenPayActivity open = Robolectric.buildActivity(com.quanotix.sq.OpenPayActivity.class).setup().get();
		EditText name = open.findViewById(R.id.edt_realname);
		// An empty name means the prefill reply hasn't been applied yet.
		idleMainUntil(() -> name.getText().length() > 0);
		assertEquals("张三", name.getText().toString());
		// A prefilled name is locked, so it can't be edited.
		assertFalse(name.isEnabled());
		assertEquals(View.VISIBLE, open.findViewById(R.id.bn_ok).getVisibility());

		((EditText) open.findViewById(R.id.edt_idNo)).setText(" ");
		open.findViewById(R.id.bn_ok).performClick();
		assertEquals("请输入身份证号", latestToast());
		((EditText) open.findViewById(R.id.edt_idNo)).setText("110101199003077774");
		open.findViewById(R.id.bn_ok).performClick();
		Intent pay = awaitPaymentPage(open);
		assertEquals("开户", pay.getStringExtra("type"));
		assertEquals("13800138000", lastRequest().get("mobile1"));
		// Scans every log line Robolectric captured, so the ID number must not reach the log in
		// any form.
		assertTrue("no identity in the log",
				ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("110101199003077774")));
		// The screen finishes after a delay on the main looper, and 600 ms of looper time covers
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(open.isFinishing());
	}

	@Test
	public void openDialogConfirmOpensTheAccountAndCancelCloses() {
		// A bare Activity hosts the dialog, so only PayManager's own code runs.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		PayManager.showOpenDialog(screen);
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(com.quanotix.sq.OpenPayActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertFalse(screen.isFinishing());
		PayManager.showOpenDialog(screen);
		latestDialog().findViewById(R.id.warn_cancle_bt).performClick();
		// Cancelling closes the host screen, while confirming starts OpenPayActivity and leaves
		// the host open.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void openPayWithoutBaseInfoOffersAccountInfo() throws Exception {
		loginSeed();
		// Without a mobile number the base info is incomplete. The screen warns, leaves the phone
		// field editable and hides the OK button.
		server.seed().mobile = null;
		com.quanotix.sq.OpenPayActivity open = Robolectric.buildActivity(com.quanotix.sq.OpenPayActivity.class).setup().get();
		awaitWarnDialog();
		assertTrue(open.findViewById(R.id.edt_phone1).isEnabled());
		assertEquals(View.GONE, open.findViewById(R.id.bn_ok).getVisibility());
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(AccountInfoActivity.class.getName(), nextStarted(open).getComponent().getClassName());
		assertTrue(open.isFinishing());
	}

	private WebViewPaymentActivity paymentPage(String html) {
		Intent it = new Intent().putExtra("html", html).putExtra("type", "充值");
		return Robolectric.buildActivity(WebViewPaymentActivity.class, it).setup().get();
	}

	@Test
	public void paymentPageLoadsTheSubformAndTimesOut() {
		WebViewPaymentActivity page = paymentPage("<form></form>");
		ShadowWebView web = shadowOf(page.webView);
		assertEquals("<form></form>", web.getLastLoadDataWithBaseURL().data);
		// The html is loaded with DOMAIN as its base URL, so relative addresses in the form
		// resolve against the server.
		assertEquals(DataHandler.DOMAIN, web.getLastLoadDataWithBaseURL().baseUrl);

		// Progress below 100 starts the timeout. At 29 seconds there is no dialog and at 31 there
		// is one, so the timeout lies between them.
		page.getCurProgress(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertNull(latestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Dialog timeout = latestDialog();
		assertTrue(timeout.isShowing());
		timeout.findViewById(R.id.warn_sure_bt).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void progressAtTheResultPageStopsTheTimeout() {
		WebViewPaymentActivity page = paymentPage("<form></form>");
		page.getCurProgress(10);
		// Reaching /mmm/return and then full progress cancels the timeout and sets PROCESSED as
		// the result code.
		new PaymentWebViewClient(page).onPageStarted(page.webView, server.url() + "/mmm/return", null);
		page.getCurProgress(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertNull(latestDialog());
		assertEquals(com.quanotix.sq.PayManager.PROCESSED, shadowOf(page).getResultCode());

		// On a PaymentAction page, full progress loads a script that hands the page to
		// localObj.showResult.
		new PaymentWebViewClient(page).onPageStarted(page.webView, server.url() + "/front/PaymentAction?type=x", null);
		page.getCurProgress(100);
		assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:window.localObj.showResult("));
	}

	@Test
	public void resultPageIsReturnedWithResult100() {
		WebViewPaymentActivity page = paymentPage("<form></form>");
		// The interface is registered as localObj, the same name the injected script calls.
		PaymentJsInterface js = (PaymentJsInterface) shadowOf(page.webView).getJavascriptInterface("localObj");
		// The JSON in the body supplies the dialog text, and after OK it supplies the result
		// intent's error and msg with code 100.
		js.showResult("<head></head><body>{\"error\":-4,\"msg\":\"未完成充值\"}</body>");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog result = latestDialog();
		assertEquals("未完成充值", dialogMessage(result));
		result.findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(100, shadowOf(page).getResultCode());
		assertEquals(-4, shadowOf(page).getResultIntent().getIntExtra("error", 0));
		assertEquals("未完成充值", shadowOf(page).getResultIntent().getStringExtra("msg"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void retryReloadsAfterAnError() {
		WebViewPaymentActivity page = paymentPage("<form id=1></form>");
		// Error code -2 shows the error layout. Retry hides it and loads the same html again, not
		// a URL.
		new PaymentWebViewClient(page).onReceivedError(page.webView, -2, "offline", server.url());
		assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
		page.findViewById(R.id.retry_btn).performClick();
		assertEquals(View.GONE, page.errorLayout.getVisibility());
		assertEquals("<form id=1></form>", shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void rechargeChecksTheAmountAndGoesToThePaymentPage() throws Exception {
		loginSeed();
		RechargActivity recharge = Robolectric.buildActivity(RechargActivity.class).setup().get();
		// An empty amount is refused with a toast before any request is sent.
		recharge.findViewById(R.id.bn_ok).performClick();
		assertEquals("请输入充值金额", latestToast());
		((EditText) recharge.findViewById(R.id.edt_amount)).setText("100");
		recharge.findViewById(R.id.bn_ok).performClick();
		assertEquals("充值", awaitPaymentPage(recharge).getStringExtra("type"));
		// The amount is sent as typed.
		assertEquals("100", lastRequest().get("amount"));
	}

	@Test
	public void authorizationGoesToThePaymentPageOrOffersToOpenAnAccount() throws Exception {
		loginSeed();
		AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
		auth.findViewById(R.id.bn_ok).performClick();
		assertEquals("授权", awaitPaymentPage(auth).getStringExtra("type"));

		// With no custody account, authorization offers a dialog whose confirm opens
		// OpenPayActivity.
		server.seed().custodyOpen = false;
		auth = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
		auth.findViewById(R.id.bn_ok).performClick();
		awaitWarnDialog();
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(com.quanotix.sq.OpenPayActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
	}

	@Test
	public void accountInfoIsSavedOnTheServer() throws Exception {
		loginSeed();
		// Without a real name on the server the screen starts with empty fields, which the test
		// then fills.
		server.seed().realityName = null;
		AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		((EditText) info.findViewById(R.id.edt_realname)).setText("李四");
		((EditText) info.findViewById(R.id.edt_idNo)).setText("110101199003077774");
		((EditText) info.findViewById(R.id.edt_phone1)).setText("1380");
		info.findViewById(R.id.bn_ok).performClick();
		// Four digits fail the eleven-digit mobile check, so nothing is sent yet.
		assertEquals("请输入有效的11位手机号码", latestToast());
		((EditText) info.findViewById(R.id.edt_phone1)).setText("13900139000");
		info.findViewById(R.id.bn_ok).performClick();
		// The screen finishes after the server has saved, and the server's seed user then holds
		// the new name and number.
		idleMainUntil(info::isFinishing);
		assertEquals("个人信息已保存", latestToast());
		assertEquals("李四", server.seed().realityName);
		assertEquals("13900139000", server.seed().mobile);
	}

	@Test
	public void otherVersionsOpenPayIsCheckedAndGoesToThePaymentPage() throws Exception {
		loginSeed();
		OpenPayActivity open = Robolectric.buildActivity(OpenPayActivity.class).setup().get();
		// These field ids don't match what the fields hold: et_businessPhone holds the name,
		// et_end_time the ID number, et_credit_amount the mobile and et_phone the mail.
		EditText name = open.findViewById(R.id.et_businessPhone);
		idleMainUntil(() -> name.getText().length() > 0);
		assertEquals("110101199003077774", ((EditText) open.findViewById(R.id.et_end_time)).getText().toString());
		// Each row gives the name, ID number, phone and the expected toast. A Latin name, an ID
		// number with its last digit changed, and a seven-digit phone are each refused in turn.
		String[][] refused = { { "Tom", "", "", "请输入中文姓名" },
				{ "张三", "110101199003077775", "", "请输入正确的身份证号" },
				{ "张三", "110101199003077774", "1380013", "请输入正确的手机号码" } };
		for (String[] form : refused) {
			name.setText(form[0]);
			((EditText) open.findViewById(R.id.et_end_time)).setText(form[1]);
			((EditText) open.findViewById(R.id.et_credit_amount)).setText(form[2]);
			open.findViewById(R.id.btn_submit).performClick();
			assertEquals(form[3], latestToast());
		}
		((EditText) open.findViewById(R.id.et_credit_amount)).setText("13800138000");
		((EditText) open.findViewById(R.id.et_phone)).setText("zhang@");
		open.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的邮箱", latestToast());
		((EditText) open.findViewById(R.id.et_phone)).setText("zhang@example.com");
		open.findViewById(R.id.btn_submit).performClick();
		assertEquals("开户", awaitPaymentPage(open).getStringExtra("type"));
		assertEquals("zhang@example.com", lastRequest().get("mail"));
	}

	@Test
	public void otherVersionsOpenPayWithoutBaseInfoSaysSo() throws Exception {
		loginSeed();
		server.seed().realityName = null;
		OpenPayActivity open = Robolectric.buildActivity(OpenPayActivity.class).setup().get();
		// With no real name on the server this screen only shows a toast, and its fields stay
		// empty.
		idleMainUntil(() -> "请先完善个人信息".equals(latestToast()));
		assertEquals("", ((EditText) open.findViewById(R.id.et_businessPhone)).getText().toString());
	}

	private WebViewPayActivity payPage() {
		Intent it = new Intent().putExtra("html", "<p>pay</p>").putExtra("type", "充值");
		return Robolectric.buildActivity(WebViewPayActivity.class, it).setup().get();
	}

	@Test
	public void otherVersionsPayPageShowsTheHtmlAndHidesCloseWhenScrolled() {
		WebViewPayActivity page = payPage();
		assertEquals("<p>pay</p>", shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
		assertEquals("资金托管", ((android.widget.TextView) page.findViewById(R.id.title_tv)).getText().toString());
		View close = page.findViewById(R.id.close);
		// Scrolling to 61 hides the close button and 60 shows it again, so it is hidden only above
		// 60.
		page.webView.scrollTo(0, 61);
		assertEquals(View.GONE, close.getVisibility());
		page.webView.scrollTo(0, 60);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void otherVersionsPayPageReturnsTheResultPage() {
		WebViewPayActivity page = payPage();
		// This client injects the result script in onPageFinished, where WebViewPaymentActivity's
		// client does it on progress.
		new PayWebViewClient(page).onPageFinished(page.webView, server.url() + "/front/PaymentAction?type=x");
		assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:window.localObj.showResult("));
		PayJsInterface js = (PayJsInterface) shadowOf(page.webView).getJavascriptInterface("localObj");
		js.showResult("<body>{\"error\":-1,\"msg\":\"已受理\"}</body>");
		shadowOf(Looper.getMainLooper()).idle();
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(100, shadowOf(page).getResultCode());
		assertEquals("已受理", shadowOf(page).getResultIntent().getStringExtra("msg"));
		// Besides the result, the page sends a refresh_user broadcast, and it is the first
		// broadcast recorded.
		assertEquals("com.quanotix.refresh_user", shadowOf(page.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(page.isFinishing());
	}
}
