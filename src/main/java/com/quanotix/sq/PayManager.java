/*
 * Runs server-side payment operations. sendProcessToPay shows a loading dialog, sends the
 * parameters as a Volley request and acts on the JSON reply. Success with a subform opens
 * WebViewPaymentActivity with that HTML, and success without one shows the message. A failure that
 * carries a message shows a dialog whose confirm can route to account opening or authorization.
 * With isFinish set, the calling activity is closed half a second after any such handoff.
 */
package com.quanotix.sq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.activity.AuthorizationActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.web.WebViewPaymentActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付管理类
 */
public class PayManager {
	
	private static final String TAG = PayManager.class.getName();
	
	/**
	 * 处理中
	 */
	public static final int PROCESSED = 100;
	/**
	 * 跳转三方支付
	 */
	public static final int THREE_PAY = 333;
	/**
	 * 需要开通托管账户
	 */
	public static final int NO_OPEN = -33;
	/**
	 * 需要授权
	 */
	public static final int NO_AUTHORIZATION = -22;
	/**
	 * 充值错误
	 */
	public static final int ERROR_RECHAGE = -999;
	/**
	 * 注册
	 */
	public static final String TYPE_REGISTER = "开户";
	/**
	 * 授权
	 */
	public static final String TYPE_AUTHORIZ = "授权";
	/**
	 * 充值
	 */
	public static final String TYPE_RECHARGE = "充值";
	/**
	 * 提现
	 */
	public static final String TYPE_WITHDRAW = "提现";
	/**
	 * 投标
	 */
	public static final String TYPE_INVEST = "投标";
	/**
	 * 绑定银行卡
	 */
	public static final String TYPE_ADD_CARD = "绑定银行卡";
	/**
	 * 申请VIP
	 */
	public static final String TYPE_APPLY_VIP = "申请VIP";
	/**
	 * 还款
	 */
	public static final String TYPE_REPAY = "还款";

	/**
	 * 债权竞拍
	 */
	public static final String TYPE_DEBT_AUCTION = "债权竞拍";
	/**
	 * 债权成交
	 */
	public static final String TYPE_DEBT_CONFIRM = "债权成交";

	/**
	 * 向服务器请求开始处理业务
	 */
	public static void sendProcessToPay(final Activity fa,RequestQueue requen, Map<String, String> params, final String operatorType,final boolean isFinish) {
		// Back dismisses the dialog, but touches outside it do not.
		final Dialog dg = UIManager.getLoadingDialog(fa, "加载中...");
		dg.setCancelable(true);
		dg.setCanceledOnTouchOutside(false);
		dg.show();
		Response.Listener<JSONObject> succeedRespon = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject jo) {
				Log.i("open", jo.toString());
				dg.dismiss();
				try {
					// optInt gives 0 when error is absent, so only an explicit -1 counts as
					// success. A reply that is neither -1 nor carries msg only closes the loading
					// dialog.
					if (jo.optInt("error") == -1) {
						if(jo.isNull("subform")) {
							ToastManager.show(fa, jo.optString("msg"));
						}else {
							DataHandler.update = true;
							toWebViewPay(fa, jo.getString("subform"),operatorType,isFinish);
						}
					} else if (jo.has("msg")) {
						View.OnClickListener l = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only NO_OPEN and NO_AUTHORIZATION route anywhere on confirm;
								// other error codes do nothing here.
								if (jo.optInt("error") == NO_OPEN) {
									UIManager.switcher(fa, OpenPayActivity.class);
									if (isFinish) {
										delayFinish(fa);
									}
								} else if (jo.optInt("error") == NO_AUTHORIZATION){
									UIManager.switcher(fa, AuthorizationActivity.class);
									if (isFinish) {
										delayFinish(fa);
									}
								}
							}
						};
						String str = jo.optString("msg");
						UIManager.getCommonDialog(fa, str, l).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener error = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dg.dismiss();
				Log.i("open", "onErrorResponse()----  "+ error.getMessage());
				error.printStackTrace();
				// The message comes from DataHandler.getErrorMsg, and no confirm listener is
				// attached.
				UIManager.getCommonDialog(fa, DataHandler.getErrorMsg(error), null).show();
			}
		};
		Log.i("open", "OPT " + params.get("OPT"));
		// With a null body Volley sends this as a GET, so every parameter travels in the URL built
		// by DataHandler.getBuildUrl.
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(params), null, succeedRespon, error);
		requen.add(request);
	}
	
	/**
	 * 跳转到三方支付页面
	 */
	public static void toWebViewPay(Activity fa,String html,String type,boolean isFinish) {
		Intent it = new Intent(fa,WebViewPaymentActivity.class);
		it.putExtra("html", html);
		it.putExtra("type", type);
		// THREE_PAY is the request code the result comes back under in the caller's
		// onActivityResult.
		fa.startActivityForResult(it, THREE_PAY);
		if(isFinish){
			delayFinish(fa);
		}
	}
	/**
	 * Finishes the activity 500 ms later on the looper of the calling thread, after the start
	 * request for the next screen has already been issued.
	 */
	public static void delayFinish(final Activity from){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				from.finish();
			}
		}, 500);
	}
	
	/**
	 * 显示开通托管账户弹框
	 */
	public static void showOpenDialog(final Activity act) {
		View.OnClickListener confirmlistener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIManager.switcher(act, OpenPayActivity.class);
			}
		};
		View.OnClickListener canceListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				act.finish();
			}
		};
		 // Confirm opens OpenPayActivity, and cancel finishes the caller.
		 UIManager.getOpenDialog(act, "您还未开通资金托管账户", "是否开通", confirmlistener,
		 canceListener).show();
	}
}
