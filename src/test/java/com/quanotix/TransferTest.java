/*
 * Tests the creditor-transfer status screens against StubServer. Each screen is opened with the
 * signId and sign extras and loads its transfer from the server; the test waits until a text view
 * fills. The auction screen's raise dialog and the confirmed screen's purchase dialog send
 * requests that change the server's transfers and the seed user's balance. Outcomes are checked
 * both on screen and in that server state. The failure screen starts the two detail screens, and
 * the application detail screen reads a parcelled record.
 */
package com.quanotix;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanotix.activity.ApplyDetailActivity;
import com.quanotix.activity.AssigneeStatusAuctionActivity;
import com.quanotix.activity.AssigneeStatusConfirmedActivity;
import com.quanotix.activity.AssigneeStatusFailureActivity;
import com.quanotix.activity.AssigneeStatusSuccessActivity;
import com.quanotix.activity.CreditorTransferDetailsActivity;
import com.quanotix.activity.TransferBorrowerDetailsActivity;
import com.quanotix.entity.OverApplyRecord;
import com.quanotix.sqjrl.R;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Creditor transfer status screens, their detail screens, and the application detail. */
public class TransferTest extends ServerTestBase {

	private static Intent transfer(String signId) {
		// sign is always "S" + signId, which is why transfer 101's detail text shows the number
		// S101.
		return new Intent().putExtra("signId", signId).putExtra("sign", "S" + signId);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private AssigneeStatusAuctionActivity auction() throws Exception {
		AssigneeStatusAuctionActivity a = Robolectric.buildActivity(AssigneeStatusAuctionActivity.class,
				transfer("101")).setup().get();
		// An empty highest-bid text means the reply hasn't been applied yet, so the screen isn't
		// ready for clicks.
		idleMainUntil(() -> text(a, R.id.assignee_status_hightestBid).length() > 0);
		return a;
	}

	/**
	 * Reads latestDialog right after the click, so this relies on the raise dialog being shown
	 * synchronously by that click.
	 */
	private static Dialog raise(Activity a, String bid) {
		a.findViewById(R.id.assignee_status_raise_price).performClick();
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.assignee_status_new_price)).setText(bid);
		return dialog;
	}

	@Test
	public void auctionIsShownAndABidGoesThroughPayManager() throws Exception {
		loginSeed();
		AssigneeStatusAuctionActivity a = auction();
		assertEquals("竞拍中", text(a, R.id.assignee_status_assigneeStatus));
		assertEquals("竞拍转让", text(a, R.id.assignee_status_assigneeWay));
		assertEquals("10000元", text(a, R.id.assignee_status_collectCapital));
		assertEquals("0元", text(a, R.id.assignee_status_Mybid));

		// With blank input the OK button stays disabled, so whitespace counts as no bid.
		Dialog dialog = raise(a, "  ");
		assertEquals("9500元", ((TextView) dialog.findViewById(R.id.assignee_status_hightestBid)).getText().toString());
		assertFalse(dialog.findViewById(R.id.alertdialog_ok).isEnabled());
		((EditText) dialog.findViewById(R.id.assignee_status_new_price)).setText("9000");
		assertTrue(dialog.findViewById(R.id.alertdialog_ok).isEnabled());
		// 9000 is below the highest bid of 9500, so the confirm click ends in a warning dialog
		// instead of a placed bid.
		dialog.findViewById(R.id.alertdialog_ok).performClick();
		assertEquals("出价须高于当前最高价", dialogMessage(awaitWarnDialog()));

		// 9600 is above 9500 and is accepted: the server stores it as myBid, and the last request
		// carries OPT 58.
		raise(a, "9600").findViewById(R.id.alertdialog_ok).performClick();
		idleMainUntil(() -> "出价成功".equals(latestToast()));
		assertEquals("9600", server.transfers.get("101").myBid);
		assertEquals("58", lastRequest().get("OPT"));
	}

	@Test
	public void auctionErrorsShowTheServersMessage() throws Exception {
		// No loginSeed here, so the server refuses the bid with its message and the highest bid
		// stays at 9500.
		AssigneeStatusAuctionActivity a = auction();
		raise(a, "9600").findViewById(R.id.alertdialog_ok).performClick();
		assertEquals("请先登录", dialogMessage(awaitWarnDialog()));
		assertEquals("9500", server.transfers.get("101").highestBid);

		// The server has no transfer 999, and the screen reports the server's message as a toast.
		Robolectric.buildActivity(AssigneeStatusAuctionActivity.class, transfer("999")).setup();
		idleMainUntil(() -> "没有这笔债权转让".equals(latestToast()));
	}

	/**
	 * Types the trade password into the purchase dialog and confirms. The dialog is returned so
	 * the caller can check that it closed or was replaced.
	 */
	private Dialog buy(Activity a, String pwd) {
		a.findViewById(R.id.assignee_status_deal).performClick();
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.login_pwd_et)).setText(pwd);
		dialog.findViewById(R.id.warn_sure_bt).performClick();
		return dialog;
	}

	@Test
	public void confirmedTransferIsBoughtWithTheTradePassword() throws Exception {
		loginSeed();
		AssigneeStatusConfirmedActivity a = Robolectric.buildActivity(AssigneeStatusConfirmedActivity.class,
				transfer("102")).setup().get();
		Dialog ask = buy(a, "wrong");
		// The dialog closes on confirm, before the server has answered the wrong password.
		assertFalse(ask.isShowing());
		idleMainUntil(() -> "交易密码错误".equals(latestToast()));

		// The password is now right, but a balance of 100 can't cover the purchase.
		server.seed().balance = 100;
		buy(a, "pay12345");
		idleMainUntil(() -> "余额不足，请先充值".equals(latestToast()));

		server.seed().balance = 50000;
		Dialog ask2 = buy(a, "pay12345");
		// Waits until a different dialog replaces the password dialog, which is the success
		// dialog.
		idleMainUntil(() -> latestDialog() != ask2);
		Dialog bought = latestDialog();
		assertEquals("您已成功购买了债权。", dialogMessage(bought));
		assertEquals("关闭", ((TextView) bought.findViewById(R.id.warn_cancle_bt)).getText().toString());
		bought.findViewById(R.id.warn_cancle_bt).performClick();
		assertTrue(a.isFinishing());
		assertEquals("success", server.transfers.get("102").state);
		// The balance drops from 50000 to 30200, so the purchase took 19800 from the seed user.
		assertEquals(30200, server.seed().balance, 0.001);
		assertTrue("the trade password stays out of URLs",
				server.queries.stream().noneMatch(q -> q != null && q.contains("pay12345")));
	}

	@Test
	public void successShowsTheSixFields() throws Exception {
		AssigneeStatusSuccessActivity a = Robolectric.buildActivity(AssigneeStatusSuccessActivity.class,
				transfer("103")).setup().get();
		idleMainUntil(() -> text(a, R.id.assignee_stutus_content).length() > 0);
		// The view's text is trimmed before comparing the six lines, so surrounding whitespace in
		// it doesn't matter.
		assertEquals("转让状态：已成功\n转让方式：竞拍转让\n受让人：demo\n成交时间：2015-06-01 12:30:45\n"
				+ "集资本金：12000.0 元\n成交价格：11800 元", text(a, R.id.assignee_stutus_content).trim());
	}

	@Test
	public void failureShowsItsTextAndTheDetailButtonsOpenTheDetails() throws Exception {
		AssigneeStatusFailureActivity a = Robolectric.buildActivity(AssigneeStatusFailureActivity.class,
				transfer("101")).setup().get();
		assertEquals("很遗憾，本次债权转让失败。", text(a, R.id.assignee_stutus_content));

		a.findViewById(R.id.creditor_stutus_transfer_details).performClick();
		// The intent started by the click is used to build the details screen, so the extras it
		// carries are what that screen loads.
		Intent details = nextStarted(a);
		assertEquals(CreditorTransferDetailsActivity.class.getName(), details.getComponent().getClassName());
		Activity d = Robolectric.buildActivity(CreditorTransferDetailsActivity.class, details).setup().get();
		idleMainUntil(() -> text(d, R.id.details_tv).length() > 0);
		assertEquals("转让详情", text(d, R.id.title_tv));
		assertEquals("转让编号：S101\n集资本金：10000元\n转让价格：9500元", text(d, R.id.details_tv));

		a.findViewById(R.id.creditor_status_bil_details).performClick();
		Intent borrower = nextStarted(a);
		assertEquals(TransferBorrowerDetailsActivity.class.getName(), borrower.getComponent().getClassName());
		Activity b = Robolectric.buildActivity(TransferBorrowerDetailsActivity.class, borrower).setup().get();
		idleMainUntil(() -> text(b, R.id.details_tv).length() > 0);
		assertEquals("借款金额：10000元\n年利率：10.5%\n借款期限：6个月", text(b, R.id.details_tv));
		// The borrower details were loaded last, and their request carries OPT 57.
		assertEquals("57", lastRequest().get("OPT"));
	}

	@Test
	public void applicationDetailShowsTheRecordAndItsAuditItems() throws Exception {
		OverApplyRecord record = new OverApplyRecord();
		record.setAmount(50000);
		// Date's old constructor counts years from 1900 and months from zero, and the date text
		// below checks that the screen formats the exact time it was given.
		record.setTime(new Date(115, 5, 1, 14, 5, 9));
		record.setReason("扩大经营");
		ApplyDetailActivity a = Robolectric.buildActivity(ApplyDetailActivity.class,
				new Intent().putExtra("parcel", record).putExtra("overBorrowId", 5L)).setup().get();
		// The amount is shown with two decimals even though it was set as a whole number.
		assertEquals("50000.00元", text(a, R.id.amount));
		assertEquals("2015-06-01 14:05:09", text(a, R.id.date));
		assertEquals("扩大经营", text(a, R.id.reson));
		ListView list = a.findViewById(R.id.list);
		// The audit items come from the server, which returns two for this record.
		idleMainUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("收入证明", ((com.quanotix.entity.StuffInApplyRecord) list.getAdapter().getItem(1)).getName());

		// With no extras the screen shows a toast and finishes straight away.
		ApplyDetailActivity none = Robolectric.buildActivity(ApplyDetailActivity.class).setup().get();
		assertEquals("传值错误！", latestToast());
		assertTrue(none.isFinishing());
	}
}
