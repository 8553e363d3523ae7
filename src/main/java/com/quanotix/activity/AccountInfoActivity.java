/*
 * Collects real name, ID number and mobile number and checks them in that order. It posts them
 * with OPT 205 and the current user's id, then toasts the server's msg and closes the screen.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.VUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 填写个人信息（OPT 205）
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtRealname, edtIdNo, edtPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity.onCreate calls
		// findViews, which looks up these fields.
		setContentView(R.layout.activity_account_info);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.account_info, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		edtRealname = (EditText) findViewById(R.id.edt_realname);
		edtIdNo = (EditText) findViewById(R.id.edt_idNo);
		edtPhone = (EditText) findViewById(R.id.edt_phone1);
		findViewById(R.id.bn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the first failing check shows a toast. The phone is validated by
		// StringManager.isMobileNO, while the other two fields are only checked for being empty.
		if (VUtil.trView(edtRealname)) {
			ToastManager.showShort(this, "请输入真实姓名");
		} else if (VUtil.trView(edtIdNo)) {
			ToastManager.showShort(this, "请输入身份证号");
		} else if (!StringManager.isMobileNO(VUtil.vtostr(edtPhone))) {
			ToastManager.showShort(this, "请输入有效的11位手机号码");
		} else {
			Map<String, String> param = DataHandler.getParameters("205");
			param.put("id", BaseApplication.getInstance().getCurrentUser().getId());
			param.put("realityName", VUtil.vtostr(edtRealname));
			param.put("idNumber", VUtil.vtostr(edtIdNo));
			param.put("mobile", VUtil.vtostr(edtPhone));
			// Passing true shows a loading dialog while the POST runs.
			DataHandler.sendPostRequest(requen, param, this, savedHandler, true, false);
		}
	}

	/**
	 * Reads the reply object from msg.obj, toasts its msg and closes the screen whatever that msg
	 * says.
	 */
	private Handler savedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastManager.showShort(AccountInfoActivity.this, ((JSONObject) msg.obj).optString("msg"));
			finish();
		}
	};
}
