/*
 * Handles each JSON reply from a Volley request. It closes the given progress dialog, reads the
 * integer "error" field and chooses an action by its value. Code -1 passes the whole reply to the
 * Handler as message 200, and -2 shows a shared re-login dialog. The PayManager codes open prompts
 * leading to authorization, account opening or recharge, and any other code shows the reply's
 * "msg" as a toast. With handError set, -2 and the fallback codes also reach the Handler as empty
 * messages whose what is the error code.
 */
package com.quanotix.engine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.Response;
import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.activity.LoginActivity;
import com.quanotix.activity.RechargActivity;
import com.quanotix.manager.L;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.sq.OpenPayActivity;
import com.quanotix.sq.PayManager;
import com.quanotix.sqjrl.R;
import com.quanotix.view.CusAlert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 请求回调
 */
public class JsonListener implements Response.Listener<JSONObject> {
	/**
	 * May be null: each use checks for null first, so a null Handler simply receives no messages.
	 */
	private Handler hand;

	/**
	 * Optional progress dialog, closed as soon as any reply arrives.
	 */
	private Dialog dialog;

	/**
	 * Used to build dialogs and start activities. The cancel paths cast it to Activity and call
	 * finish(), so it must be an Activity when those paths run, or a ClassCastException is thrown.
	 */
	private Context ct;

	/**
	 * When true, codes -2 and the default branch are also forwarded to the Handler; success is
	 * forwarded either way.
	 */
	private boolean handError;

	/**
	 * Static, so one re-login dialog is shared by every listener instance. The isShowing check in
	 * onResponse relies on this to keep several -2 replies from stacking dialogs.
	 */
	private static Dialog loginDialog = null;

	public JsonListener(Context ct, Handler hand, Dialog dg, boolean handError) {
		this.hand = hand;
		this.dialog = dg;
		this.ct = ct;
		this.handError = handError;
	}

	@Override
	public void onResponse(JSONObject response) {
		// opt returns null instead of throwing, so a reply without "error" still logs before
		// parsing fails below.
		L.d("error " + response.opt("error"));
		// Dismissed before parsing, so the progress dialog closes even when the reply has no
		// readable error code.
		if (dialog != null) {
			dialog.dismiss();
		}
		int error;
		try {
			// getInt throws JSONException when "error" is absent or cannot be read as a number.
			// The catch below then ends handling with no message, dialog or toast.
			error = response.getInt("error");

			switch (error) {
			case -1:
				// 成功
				if (hand != null) {
					Message m = new Message();
					// The handler receives the whole reply as obj.
					m.what = 200;
					m.obj = response;
					hand.sendMessage(m);
				}
				break;
			case -2:// 登录失效

				// The Handler hears about the expired login before the dialog appears, so a caller
				// can stop its own work first.
				if (handError && hand != null) {
					hand.sendEmptyMessage(error);
				}

				// Only one re-login dialog is shown at a time. If two requests both return -2, the
				// second finds the first dialog still showing and skips creating another.
				if (loginDialog == null || !loginDialog.isShowing()) {
					showloginDialog();
				}

				break;
			// Confirming opens AuthorizationActivity; declining finishes the current activity.
			case PayManager.NO_AUTHORIZATION:// 未授权
				UIManager.getOpenDialog(ct, "您的账户未被授权", "是否立即授权",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ct,
										AuthorizationActivity.class);
								ct.startActivity(intent);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((Activity) ct).finish();
							}
						}).show();

				break;
			// Confirming opens OpenPayActivity; declining finishes the current activity.
			case PayManager.NO_OPEN:// 未开通资金托管帐户
				UIManager.getOpenDialog(ct, "您还未开通资金托管账户", "是否开通",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ct,
										OpenPayActivity.class);
								ct.startActivity(intent);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((Activity) ct).finish();
							}
						}).show();

				break;
			// The positive button opens RechargActivity. The negative button has no listener, so
			// it only closes the alert and the current screen stays.
			case PayManager.ERROR_RECHAGE:// 余额不足
				new CusAlert.Builder(ct)
						.setTitle("余额不足")
						.setMessage("去充值页面充值！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent it = new Intent(ct, RechargActivity.class);
								ct.startActivity(it);
								
							}
						}).setNegativeButton("取消", null).show();
				break;
			default:
				// Forwarding happens before the toast. If "msg" is missing, the Handler has
				// already received the code when getString throws.
				if (handError && hand != null) {
					hand.sendEmptyMessage(error);
				}

				// 失败
				ToastManager.showShort(ct, response.getString("msg"));

				break;
			}
		} catch (JSONException e) {
			// Parse failures are only printed; the caller gets no callback for them.
			e.printStackTrace();
		}
	}

	/**
	 * 显示是否需要重新登录对话框
	 */
	private void showloginDialog() {

		// The click listener reads the static field at click time, so it dismisses whichever
		// dialog the field holds then. Both buttons finish the current activity, and the confirm
		// button first starts LoginActivity.
		loginDialog = UIManager.getCommWarnDialog(ct,
				R.layout.layout_common_dialog, R.string.login_overdue,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						switch (v.getId()) {
						case R.id.warn_cancle_bt:
							loginDialog.dismiss();
							((Activity) ct).finish();
							break;
						case R.id.warn_sure_bt:
							loginDialog.dismiss();
							Intent it = new Intent(ct, LoginActivity.class);
							ct.startActivity(it);
							((Activity) ct).finish();
							break;
						default:
							break;
						}

					}
				});

		// A back-key cancel also finishes the activity. Outside touches are ignored below, so the
		// dialog is left only by a button or by cancel, and every way out closes the screen.
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				((Activity) ct).finish();
			}
		});

		loginDialog.setCancelable(true);

		loginDialog.setCanceledOnTouchOutside(false);

		loginDialog.show();
	}
}
