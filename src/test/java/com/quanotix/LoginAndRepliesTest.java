/*
 * Tests login against the server, then feeds reply JSON straight into JsonListener with a
 * recording main-looper Handler. They check which error codes reach the handler, which are
 * toasted, and which dialogs open which screens. Each reply uses a fresh MainActivity2 as host.
 * handled accumulates across replies within one test; JUnit creates a new instance for each test,
 * so it starts empty every time.
 */
package com.quanotix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.MainActivity2;
import com.quanotix.activity.RechargActivity;
import com.quanotix.engine.JsonListener;
import com.quanotix.sq.OpenPayActivity;
import com.quanotix.sqjrl.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginAndRepliesTest extends ServerTestBase {

	/**
	 * Submits without waiting; each caller waits for the outcome it expects.
	 */
	private LoginActivity login(String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name_et)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(pwd);
		login.findViewById(R.id.login_bt).performClick();
		return login;
	}

	@Test
	public void seedAccountLogsIn() throws Exception {
		LoginActivity login = login("demo", "demo1234");
		idleMainUntil(login::isFinishing);
		assertTrue(BaseApplication.getInstance().getCurrentUser().isLogged());
		assertEquals("1", BaseApplication.getInstance().getCurrentUser().getId());
		assertTrue(server.loggedIn.contains("1"));
	}

	/**
	 * The server's own message is toasted and the screen stays open. An empty name is refused
	 * locally, so its toast is there without waiting.
	 */
	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		LoginActivity login = login("demo", "nope");
		idleMainUntil(() -> "用户名或密码错误".equals(latestToast()));
		assertFalse(login.isFinishing());
		assertFalse(BaseApplication.getInstance().getCurrentUser().isLogged());
		login("", "x");
		assertEquals("请输入用户名", latestToast());
	}

	/**
	 * what codes received by handler, in arrival order.
	 */
	private final List<Integer> handled = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handled.add(msg.what);
		}
	};

	/**
	 * Calls onResponse directly, bypassing the network; messages and dialogs it posts on the main
	 * looper are delivered by the idle before the caller asserts.
	 */
	private MainActivity2 reply(String json, boolean handError) throws Exception {
		MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
		new JsonListener(activity, handler, null, handError).onResponse(new JSONObject(json));
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Error -1 reaches the handler as what 200, while -5 is passed through as -5 and its msg is
	 * toasted.
	 */
	@Test
	public void successReachesTheHandlerAndOtherCodesToast() throws Exception {
		reply("{\"error\":-1}", false);
		assertEquals(List.of(200), handled);
		reply("{\"error\":-5,\"msg\":\"余额已变动\"}", true);
		assertEquals(List.of(200, -5), handled);
		assertEquals("余额已变动", latestToast());
	}

	/**
	 * -2 reaches the handler and also opens a re-login dialog whose confirm starts LoginActivity
	 * and finishes the host screen.
	 */
	@Test
	public void expiredLoginAsksToLogInAgain() throws Exception {
		MainActivity2 activity = reply("{\"error\":-2}", true);
		assertEquals(List.of(-2), handled);
		Dialog dialog = latestDialog();
		assertEquals("登录已失效，是否重新登录？", dialogMessage(dialog));
		dialog.findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * -22 offers authorization, and -33 offers custody opening, where cancel closes the screen.
	 * -999 opens an insufficient-balance AlertDialog whose positive button starts RechargActivity.
	 * None of these reach the handler.
	 */
	@Test
	public void setupAndBalanceCodesOfferTheirScreens() throws Exception {
		MainActivity2 activity = reply("{\"error\":-22}", false);
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(AuthorizationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		activity = reply("{\"error\":-33}", false);
		latestDialog().findViewById(R.id.warn_cancle_bt).performClick();
		assertTrue("cancel closes the screen", activity.isFinishing());
		activity = reply("{\"error\":-33}", false);
		latestDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(OpenPayActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		activity = reply("{\"error\":-999}", false);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("余额不足", shadowOf(alert).getTitle().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RechargActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(handled.isEmpty());
	}
}
