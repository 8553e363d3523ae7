/*
 * Shared helpers for requesting an SMS code for a phone number and for getting the current user
 * from the application.
 */
package com.quanotix.engine;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.entity.User;
import com.quanotix.manager.ToastManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 公共请求：短信验证码、当前用户
 */
public class ComAsk {

	/**
	 * 请服务器向 phone 发送短信验证码（OPT 2），按钮倒计时 60 秒后才能再次获取
	 */
	public static void getVerifyCode(String phone, final Activity act, final Button button) {
		Map<String, String> mp = DataHandler.getParameters("2");
		mp.put("cellPhone", phone);
		// Each call creates its own request queue. The reply's msg is toasted, and a failure
		// toasts a network message through getEor.
		DataHandler.sendRequest(Volley.newRequestQueue(act), DataHandler.getBuildUrl(mp),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ToastManager.showShort(act, response.optString("msg"));
					}
				}, act);
		// The button's current label is saved so onFinish can put it back.
		final CharSequence label = button.getText();
		button.setEnabled(false);
		// The countdown starts at once, whether or not the request succeeds.
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up: 59,400 ms left shows 60, and 1 ms left shows 1.
				button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				button.setText(label);
				button.setEnabled(true);
			}
		}.start();
	}

	public static User getUser(Activity act) {
		return ((BaseApplication) act.getApplication()).getCurrentUser();
	}
}
