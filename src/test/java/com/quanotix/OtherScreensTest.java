/*
 * Drives ModifyCurAddree, which replaces the static DataHandler.DOMAIN once its AlertDialog is
 * confirmed. Also covers feedback validation and submission, and the team and work pages that load
 * server HTML into a WebView, including their refusal when offline. noNetwork clears the shadow
 * ConnectivityManager's active network so the app sees no connection.
 */
package com.quanotix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanotix.activity.ModifyCurAddree;
import com.quanotix.activity.PubBorrowAct;
import com.quanotix.activity.SuggestionActivity;
import com.quanotix.activity.TeamInfoActivity;
import com.quanotix.activity.WorkEnvironmentActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.sqjrl.R;
import com.quanotix.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The gateway setting, feedback, and the team and work environment pages. */
public class OtherScreensTest extends ServerTestBase {

	/**
	 * Checks that the message is the confirm prefix followed by the address, so the address shown
	 * is the one that will be applied.
	 */
	private static AlertDialog confirmShown(String address) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认设置为：" + address, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A second StubServer on port 0 takes a free port. After its url is confirmed, DOMAIN changes
	 * and a later PubBorrowAct load reaches only the new server: one request there and none on the
	 * original. The finally block stops the second server even when an assertion fails.
	 */
	@Test
	public void gatewaySettingMovesEveryLaterRequest() throws Exception {
		StubServer other = new StubServer(0).start();
		try {
			ModifyCurAddree setting = Robolectric.buildActivity(ModifyCurAddree.class).setup().get();
			assertEquals("当前地址:" + server.url(), ((TextView) setting.findViewById(R.id.tv_curaddress)).getText());
			((EditText) setting.findViewById(R.id.et_modifycuraddress)).setText(other.url());
			setting.findViewById(R.id.btn_validate).performClick();
			ok(confirmShown(other.url()));
			assertEquals(other.url(), DataHandler.DOMAIN);
			assertTrue(setting.isFinishing());

			other.loggedIn.add("1");
			loginSeed();
			PubBorrowAct borrow = Robolectric.buildActivity(PubBorrowAct.class).setup().get();
			idleMainUntil(() -> ((Spinner) borrow.findViewById(R.id.city_type)).getCount() == 4);
			assertEquals(1, other.requests.size());
			assertTrue(server.requests.isEmpty());
		} finally {
			other.stop();
		}
	}

	/**
	 * Checking a preset radio button opens the confirm dialog at once. The negative button leaves
	 * DOMAIN at the test server's url, and the positive button applies the preset.
	 */
	@Test
	public void checkedAddressIsOfferedAndCancelKeepsTheOldOne() {
		ModifyCurAddree setting = Robolectric.buildActivity(ModifyCurAddree.class).setup().get();
		RadioGroup group = setting.findViewById(R.id.rg_group);
		((RadioButton) group.getChildAt(1)).setChecked(true);
		AlertDialog dialog = confirmShown("http://127.0.0.1:8687");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(server.url(), DataHandler.DOMAIN);
		((RadioButton) group.getChildAt(0)).setChecked(true);
		ok(confirmShown("http://127.0.0.1:8686"));
		assertEquals("http://127.0.0.1:8686", DataHandler.DOMAIN);
	}

	/**
	 * Returns the newest toast; refusals shown as dialogs are read with latestDialog instead.
	 */
	private static String submit(SuggestionActivity screen, String text) {
		((EditText) screen.findViewById(R.id.et_suggestion)).setText(text);
		screen.findViewById(R.id.btn_suggestion_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return latestToast();
	}

	/**
	 * Whitespace-only content counts as empty, three characters fall under the 10-character
	 * minimum, and switching the question tab clears the text. A valid submission is sent with OPT
	 * 226 and confirmed by a warn dialog whose button finishes the screen.
	 */
	@Test
	public void feedbackIsCheckedSentAndKept() throws Exception {
		loginSeed();
		SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		assertEquals("请输入内容", submit(screen, "   "));
		assertEquals("请输入不少于10个字的内容", submit(screen, "太慢了"));
		((RadioButton) ((RadioGroup) screen.findViewById(R.id.tg_questiontab)).getChildAt(1)).setChecked(true);
		assertEquals("", ((EditText) screen.findViewById(R.id.et_suggestion)).getText().toString());
		submit(screen, "希望增加夜间模式，谢谢！");
		assertEquals("感谢您的反馈，我们会尽快处理", dialogMessage(awaitWarnDialog()));
		assertEquals("226", server.feedback.get(0).get("OPT"));
		assertEquals("希望增加夜间模式，谢谢！", server.feedback.get(0).get("content"));
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Symbols are refused through a dialog rather than a toast, and confirming it finishes the
	 * screen. Offline, the check toasts at once, and after a 200 ms wait the server has still
	 * received nothing.
	 */
	@Test
	public void feedbackWithSpecialSymbolsOrNoNetworkIsRefused() throws Exception {
		SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		submit(screen, "卡顿<>#$%^&*~~@@");
		assertEquals("提交内容不能有特殊符号", dialogMessage(latestDialog()));
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertTrue(screen.isFinishing());

		noNetwork();
		SuggestionActivity offline = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		assertEquals("请检查网络连接", submit(offline, "这是一条足够长的反馈内容"));
		Thread.sleep(200);
		assertTrue(server.requests.isEmpty());
	}

	private static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/**
	 * Each page loads the server's HTML with loadDataWithBaseURL rather than loading a URL, so the
	 * test polls the shadow's last such call until it appears.
	 */
	@Test
	public void teamAndWorkPagesLoadTheServersPage() throws Exception {
		TeamInfoActivity team = Robolectric.buildActivity(TeamInfoActivity.class).setup().get();
		ShadowWebView teamWeb = shadowOf((android.webkit.WebView) team.findViewById(R.id.webView));
		idleMainUntil(() -> teamWeb.getLastLoadDataWithBaseURL() != null);
		assertTrue(teamWeb.getLastLoadDataWithBaseURL().data.contains("团队介绍"));
		assertEquals("团队介绍", ((TextView) team.findViewById(R.id.title_tv)).getText().toString());

		WorkEnvironmentActivity work = Robolectric.buildActivity(WorkEnvironmentActivity.class).setup().get();
		ShadowWebView workWeb = shadowOf((android.webkit.WebView) work.findViewById(R.id.webView));
		idleMainUntil(() -> workWeb.getLastLoadDataWithBaseURL() != null);
		assertTrue(workWeb.getLastLoadDataWithBaseURL().data.contains("工作环境"));
	}

	/**
	 * Offline, each page toasts during setup, before any request; the 200 ms wait gives a stray
	 * request time to arrive before the check that the server was untouched.
	 */
	@Test
	public void teamAndWorkPagesSaySoWithoutANetwork() throws Exception {
		noNetwork();
		Robolectric.buildActivity(TeamInfoActivity.class).setup();
		assertEquals("无法连接到网络", latestToast());
		Robolectric.buildActivity(WorkEnvironmentActivity.class).setup();
		assertEquals("无法连接到网络", latestToast());
		Thread.sleep(200);
		assertTrue(server.requests.isEmpty());
	}
}
