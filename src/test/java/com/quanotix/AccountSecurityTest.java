/*
 * Robolectric tests that drive the card, password and security-phone screens against the server
 * object inherited from ServerTestBase. Tests that need a session call loginSeed first. Each test
 * fills fields, taps buttons, then checks toasts, the server's stored records and the activity
 * result. A single idle of the main looper suffices for local validation. Replies that depend on
 * the server arrive asynchronously, so those steps wait with idleMainUntil on a visible outcome
 * such as a toast or isFinishing.
 */
package com.quanotix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanotix.activity.AlterCreditActivity;
import com.quanotix.activity.AlterTranpwActivity;
import com.quanotix.activity.AlterloginpwActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.CreditCard;
import com.quanotix.sqjrl.R;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Bank cards, login and trade passwords, and the security phone. */
public class AccountSecurityTest extends ServerTestBase {

	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Idles the main looper after setSelection so that listeners reacting to the selection, such
	 * as the one that refills the city list for a province, have run before the test reads
	 * dependent views.
	 */
	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the newest toast after the tap, so a validation step can compare the refusal message
	 * in one expression; only valid for outcomes that appear without waiting on the server.
	 */
	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return latestToast();
	}

	/**
	 * Waits until the province spinner holds 4 entries, which covers the asynchronous load of the
	 * choice lists, then checks the bank spinner before any test touches the form.
	 */
	private AlterCreditActivity cardScreen(Intent intent) throws Exception {
		AlterCreditActivity screen = Robolectric.buildActivity(AlterCreditActivity.class, intent).setup().get();
		idleMainUntil(() -> ((Spinner) screen.findViewById(R.id.province)).getCount() == 4);
		assertEquals(3, ((Spinner) screen.findViewById(R.id.bankname)).getCount());
		return screen;
	}

	/**
	 * Each tap with a field missing shows the next message in a fixed order: province, city,
	 * account, then payee. server.cards staying empty proves none of these refusals sent anything.
	 * On success, province position 2 arrives as code 31, city position 2 as 4, and bank position
	 * 1 as code 2, so positions map to server ids rather than being sent as indexes. The card type
	 * defaults to 0. The new card is stored under id 1.
	 */
	@Test
	public void addACardCheckedInOrder() throws Exception {
		loginSeed();
		AlterCreditActivity screen = cardScreen(new Intent().putExtra("type", 2185));
		assertEquals("请选择省份", click(screen, R.id.edit_credit_ok));
		select(screen, R.id.province, 2);
		Spinner city = screen.findViewById(R.id.city);
		assertEquals("the prompt and Shanghai's two cities", 3, city.getCount());
		assertEquals("请选择城市", click(screen, R.id.edit_credit_ok));
		select(screen, R.id.city, 2);
		assertEquals("请填写账号", click(screen, R.id.edit_credit_ok));
		fill(screen, R.id.edit_credit_number, "6222020200001234");
		assertEquals("请填写收款人", click(screen, R.id.edit_credit_ok));
		assertTrue(server.cards.isEmpty());

		fill(screen, R.id.edit_credit_payee, "张三");
		select(screen, R.id.bankname, 1);
		// The success path finishes the screen only after the server reply, so the test waits on
		// isFinishing instead of idling once.
		screen.findViewById(R.id.edit_credit_ok).performClick();
		idleMainUntil(screen::isFinishing);
		assertEquals("银行卡添加成功", latestToast());
		Map<String, String> card = server.cards.get("1");
		assertEquals("31", card.get("addBankProvince"));
		assertEquals("4", card.get("addBankCity"));
		assertEquals("2", card.get("addBankCode"));
		assertEquals("0", card.get("addCardType"));
		// RESULT_OK carries the saved card as a Parcelable creditCard extra, whose bank name comes
		// from the chosen bank position.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		CreditCard returned = shadowOf(screen).getResultIntent().getParcelableExtra("creditCard");
		assertEquals("6222020200001234", returned.getAccount());
		assertEquals("建设银行", returned.getBankName());
	}

	/**
	 * Seeds the server with card 7 owned by user 1, matching the bean's id, and passes the bean so
	 * the screen opens prefilled. The edit request uses edit-prefixed keys and OPT 100, where
	 * adding uses add-prefixed keys. Province position 1 arrives as 11 and bank_type position 1 as
	 * card type 1.
	 */
	@Test
	public void editACardPrefillsAndUpdatesIt() throws Exception {
		loginSeed();
		Map<String, String> old = new LinkedHashMap<>();
		old.put("owner", "1");
		server.cards.put("7", old);
		CreditCard bean = new CreditCard();
		bean.setId(7);
		bean.setAccount("6222000011112222");
		bean.setAccountName("张三");
		AlterCreditActivity screen = cardScreen(new Intent().putExtra("type", 2456).putExtra("bean", bean));
		assertEquals("6222000011112222", ((EditText) screen.findViewById(R.id.edit_credit_number)).getText().toString());
		assertEquals("张三", ((EditText) screen.findViewById(R.id.edit_credit_payee)).getText().toString());
		select(screen, R.id.province, 1);
		select(screen, R.id.city, 1);
		select(screen, R.id.bank_type, 1);
		fill(screen, R.id.edit_credit_number, "6222000099998888");
		screen.findViewById(R.id.edit_credit_ok).performClick();
		idleMainUntil(screen::isFinishing);
		assertEquals("银行卡修改成功", latestToast());
		assertEquals("6222000099998888", server.cards.get("7").get("editAccount"));
		assertEquals("11", server.cards.get("7").get("editBankProvince"));
		assertEquals("1", server.cards.get("7").get("editCardType"));
		assertEquals("100", server.cards.get("7").get("OPT"));
	}

	/**
	 * Without a session, loading the card screen brings up the warn dialog, and its confirm button
	 * starts LoginActivity.
	 */
	@Test
	public void expiredLoginOnTheCardScreenLeadsToLogin() throws Exception {
		AlterCreditActivity screen = Robolectric.buildActivity(AlterCreditActivity.class,
				new Intent().putExtra("type", 2185)).setup().get();
		awaitWarnDialog().findViewById(R.id.warn_sure_bt).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	private Activity passwordScreen(Class<? extends Activity> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * The code-sent toast appears only after the server has accepted the request, so afterwards
	 * server.smsCodes holds the code for that phone.
	 */
	private void askCode(Activity screen) throws Exception {
		screen.findViewById(R.id.getcode).performClick();
		idleMainUntil(() -> "验证码已发送".equals(latestToast()));
	}

	@Test
	public void loginPasswordIsCheckedAndChanged() throws Exception {
		loginSeed();
		Activity screen = passwordScreen(AlterloginpwActivity.class, new Intent().putExtra("PhoMail", "13800138000"));
		shadowOf(Looper.getMainLooper()).idle();
		EditText phone = screen.findViewById(R.id.phone);
		// With a PhoMail extra the phone field is disabled, yet fill below still changes it
		// because setText works on disabled views.
		assertFalse(phone.isEnabled());

		fill(screen, R.id.phone, "12345");
		assertEquals("请输入正确的手机号码", click(screen, R.id.getcode));
		// A malformed number is refused locally before any request, so no code is stored.
		assertTrue(server.smsCodes.isEmpty());
		fill(screen, R.id.phone, "13800138000");
		askCode(screen);
		Button getcode = screen.findViewById(R.id.getcode);
		assertFalse(getcode.isEnabled());
		// After a code is sent the button stays disabled for a countdown; idling 61 simulated
		// seconds re-enables it, so the countdown lasts no more than 61 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(getcode.isEnabled());

		// Local checks run in order: current password, new password format (abcdefgh fails for
		// having no digit), matching repeat, then SMS code; none of them contacts the server.
		assertEquals("请输入当前密码", click(screen, R.id.bn_ok));
		fill(screen, R.id.old_pw, "wrong123");
		fill(screen, R.id.new_pw, "abcdefgh");
		assertEquals("请输入6-16位，字母和数字组成的新密码", click(screen, R.id.bn_ok));
		fill(screen, R.id.new_pw, "abc12345");
		fill(screen, R.id.new_pw_re, "abc12346");
		assertEquals("两次输入的密码不一致", click(screen, R.id.bn_ok));
		fill(screen, R.id.new_pw_re, "abc12345");
		assertEquals("请输入短信验证码", click(screen, R.id.bn_ok));
		fill(screen, R.id.code, server.smsCodes.get("13800138000"));
		screen.findViewById(R.id.bn_ok).performClick();
		// The current password is checked by the server, not locally, so the test waits for the
		// reply toast.
		idleMainUntil(() -> "当前密码错误".equals(latestToast()));

		fill(screen, R.id.old_pw, "demo1234");
		// Picks a code that is sure to differ from the stored one: 111111 if the stored code is
		// 000000, otherwise 000000.
		fill(screen, R.id.code, "000000".equals(server.smsCodes.get("13800138000")) ? "111111" : "000000");
		screen.findViewById(R.id.bn_ok).performClick();
		idleMainUntil(() -> "短信验证码错误".equals(latestToast()));
		// Both refused attempts leave the server's stored password unchanged.
		assertEquals("demo1234", server.seed().pwd);

		fill(screen, R.id.code, server.smsCodes.get("13800138000"));
		screen.findViewById(R.id.bn_ok).performClick();
		idleMainUntil(screen::isFinishing);
		assertEquals("登录密码修改成功", latestToast());
		assertEquals("abc12345", server.seed().pwd);
		// The app's current user keeps the new password in its encrypt3DES form, so the test
		// compares it against encrypting the same text.
		assertEquals(DataHandler.encrypt3DES("abc12345"), BaseApplication.getInstance().getCurrentUser().getPwd());
	}

	/**
	 * With paypass true, the screen changes the trade password. It needs the old password, the new
	 * one twice and an SMS code, and sends OPT 104.
	 */
	@Test
	public void tradePasswordIsChanged() throws Exception {
		loginSeed();
		Activity screen = passwordScreen(AlterTranpwActivity.class,
				new Intent().putExtra("paypass", true).putExtra("PhoMail", "13800138000"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("修改交易密码", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		askCode(screen);
		fill(screen, R.id.old_pw, "pay12345");
		fill(screen, R.id.new_pw, "pay54321");
		fill(screen, R.id.new_pw_re, "pay54321");
		fill(screen, R.id.code, server.smsCodes.get("13800138000"));
		screen.findViewById(R.id.bn_ok).performClick();
		idleMainUntil(screen::isFinishing);
		assertEquals("交易密码修改成功", latestToast());
		assertEquals("pay54321", server.seed().dealPwd);
		assertEquals("104", lastRequest().get("OPT"));
	}

	/**
	 * With paypass false and no stored trade password, the new password entered twice is enough.
	 * No old password or SMS code is filled, and the mismatch check still applies.
	 */
	@Test
	public void firstTradePasswordIsSet() throws Exception {
		loginSeed();
		server.seed().dealPwd = null;
		Activity screen = passwordScreen(AlterTranpwActivity.class, new Intent().putExtra("paypass", false));
		shadowOf(Looper.getMainLooper()).idle();
		fill(screen, R.id.new_pw, "pay12345");
		fill(screen, R.id.new_pw_re, "pay1234");
		assertEquals("两次输入的密码不一致", click(screen, R.id.bn_ok));
		fill(screen, R.id.new_pw_re, "pay12345");
		screen.findViewById(R.id.bn_ok).performClick();
		idleMainUntil(screen::isFinishing);
		assertEquals("pay12345", server.seed().dealPwd);
	}

	/**
	 * With no security phone on the server, the login-password screen toasts a request to set one
	 * and replaces its form, so old_pw is absent from the view tree. A phone number plus its SMS
	 * code then sets the phone, and the screen finishes.
	 */
	@Test
	public void withoutASecurityPhoneItIsSetFirst() throws Exception {
		loginSeed();
		server.seed().phone = null;
		Activity screen = passwordScreen(AlterloginpwActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先设置安全手机", latestToast());
		assertNull("the password form is gone", screen.findViewById(R.id.old_pw));
		fill(screen, R.id.phone, "13900139000");
		askCode(screen);
		fill(screen, R.id.code, server.smsCodes.get("13900139000"));
		screen.findViewById(R.id.bn_ok).performClick();
		idleMainUntil(screen::isFinishing);
		assertEquals("安全手机设置成功", latestToast());
		assertEquals("13900139000", server.seed().phone);
	}
}
