/*
 * Checks that name and password are filled in and posts them with OPT 1. On reply it stores a
 * logged-in User in BaseApplication, holding the returned id and the 3DES-encrypted password, then
 * closes.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.VUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdt, pwdEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.login, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		nameEdt = (EditText) findViewById(R.id.login_name_et);
		pwdEdt = (EditText) findViewById(R.id.login_pwd_et);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.login_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each empty check returns early, so at most one toast shows.
		if (VUtil.trView(nameEdt)) {
			ToastManager.showShort(this, "请输入用户名");
			return;
		}
		if (VUtil.trView(pwdEdt)) {
			ToastManager.showShort(this, "请输入密码");
			return;
		}
		Map<String, String> param = DataHandler.getParameters("1");
		param.put("name", VUtil.vtostr(nameEdt));
		param.put("pwd", VUtil.vtostr(pwdEdt));
		// Passing true shows a loading dialog until the reply or an error arrives.
		DataHandler.sendPostRequest(requen, param, this, loginHandler, true, false);
	}

	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jo = (JSONObject) msg.obj;
			User user = new User();
			user.setId(jo.optString("id"));
			// The password field is read again when the reply arrives. encrypt3DES returns null if
			// encryption throws.
			user.setPwd(DataHandler.encrypt3DES(VUtil.vtostr(pwdEdt)));
			user.setLogged(true);
			// Replaces the guest user that getCurrentUser would otherwise return, for the rest of
			// the process.
			BaseApplication.getInstance().setUser(user);
			ToastManager.showShort(LoginActivity.this, "登录成功");
			finish();
		}
	};
}
