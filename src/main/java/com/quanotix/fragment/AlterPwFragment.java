/*
 * Lets the user change either the login password or the trade password; the "type" argument
 * chooses which. An optional "phoneNum" argument fills the phone field and locks it, and without
 * one the screen is replaced by the phone setup screen. The code button checks the phone format
 * and asks ComAsk for an SMS code. The OK button checks the inputs in order and posts them through
 * a Volley queue, which onCreateView creates and onDestroyView stops. On a success reply the
 * activity finishes; for the login password, the stored user's password is also replaced with
 * DataHandler.encrypt3DES of the new one.
 */
package com.quanotix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
@SuppressWarnings("deprecation")
public class AlterPwFragment extends Fragment implements View.OnClickListener {
	private FragmentActivity act;
	private Button bnOK;
	private Button getcode;
	private RequestQueue requen;
	/**
	 * 当前密码
	 */

	private EditText old;
	/**
	 * 新密码
	 */

	private EditText neww;
	/**
	 * 重复新密码
	 */

	private EditText newpass2;
	/**
	 * 手机
	 */

	private EditText phone;
	/**
	 * 验证码
	 */

	private EditText code;
	/**
	 * Set on each submit and read again in the reply callback, so it decides both the request keys
	 * and whether the stored user is updated.
	 */
	private boolean isLoginPwd;

	/**
	 * Sets only "type". onCreateView treats a missing phoneNum like an empty one, so a fragment
	 * built this way shows the prompt and swaps itself for the phone setup screen.
	 */
	public static AlterPwFragment getNewInstance(String type) {
		AlterPwFragment ff = new AlterPwFragment();
		Bundle bun = new Bundle();
		bun.putString("type", type);
		ff.setArguments(bun);
		return ff;
	}

	public static AlterPwFragment getNewInstance(String type, String phoneNum) {
		AlterPwFragment ff = new AlterPwFragment();
		Bundle bun = new Bundle();
		bun.putString("type", type);
		bun.putString("phoneNum", phoneNum);
		ff.setArguments(bun);
		return ff;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = (FragmentActivity) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_alter_pw, container, false);
		getcode = (Button) v.findViewById(R.id.getcode);
		bnOK = (Button) v.findViewById(R.id.bn_ok);
		old = (EditText) v.findViewById(R.id.old_pw);
		neww = (EditText) v.findViewById(R.id.new_pw);
		newpass2 = (EditText) v.findViewById(R.id.new_pw_re);
		phone = (EditText) v.findViewById(R.id.phone);
		code = (EditText) v.findViewById(R.id.code);
		CheckBox cb = (CheckBox) v.findViewById(R.id.check_show_pw);
		if (this.getArguments() != null) {
			String phoneNum = this.getArguments().getString("phoneNum");
			// Null, the empty string and the literal text "null" all count as no phone.
			if (phoneNum != null && !phoneNum.equals("")
					&& !phoneNum.equals("null")) {
				phone.setText(phoneNum);
				phone.setEnabled(false);
			} else {
				// The phone field is disabled here as well, and the setup screen goes on the back
				// stack so Back returns to this form.
				ToastManager.showShort(act, "请先设置安全手机");
				phone.setEnabled(false);
				FragmentTransaction ft = act.getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.sliding_view,
						PhomailSetFragment.getNewInstance("phone"));
				ft.addToBackStack(null).commit();
			}
		}
		getcode.setOnClickListener(this);
		bnOK.setOnClickListener(this);
		// One switch shows or masks all three password fields together.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					// VISIBLE_PASSWORD shows the characters; the else branch goes back to
					// PASSWORD, which masks them.
					old.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					neww.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					newpass2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				} else {
					old.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					neww.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newpass2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);

				}

			}
		});
		requen = Volley.newRequestQueue(act);
		return v;

	}

	@Override
	public void onDestroyView() {
		// 视图重建时会新建请求队列，这里停止旧的
		requen.stop();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bn_ok:
			requestCommit();
			break;

		case R.id.getcode:
			// Only this path checks the phone format; requestCommit only checks that the field is
			// not empty.
			String phoneNum = phone.getText().toString();
			if (!StringManager.isMobileNO(phoneNum)) {
				phone.requestFocus();
				ToastManager.showShort(act, "请输入正确的手机号码");
				return;
			}
			ComAsk.getVerifyCode(phoneNum, act, getcode);
			break;

		}

	}

	/**
	 * 提交数据
	 */
	private void requestCommit() {
		// "login" selects service "105" and the login-password keys; any other type selects "104"
		// and the trade-password keys.
		isLoginPwd = this.getArguments().getString("type").equals("login");
		Map<String, String> mp = DataHandler.getParameters(isLoginPwd ? "105"
				: "104");
		// Fields are checked in screen order. The first empty or bad one stops with a toast, and
		// the partly filled map is dropped.
		String tar = old.getText().toString();
		if (tar.equals("")) {
			ToastManager.show(act, "请输入当前密码");
			old.requestFocus();
			return;
		}
		mp.put(isLoginPwd ? "oldloginpwd" : "currentdealpwd", tar);
		tar = neww.getText().toString();
		if (tar.equals("")) {
			ToastManager.show(act, "请输入新密码");
			neww.requestFocus();
			return;
		}else{
			String pwd = neww.getText().toString();
			// Needs 6 to 16 ASCII letters or digits, not all digits and not all letters. For
			// example, "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
			String regPwd = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
			Pattern pat = Pattern.compile(regPwd);
			Matcher match = pat.matcher(pwd);
			// Because the pattern is anchored with ^ and $, find here accepts only a full match.
			boolean isMatch = match.find();
			if(!isMatch){
				Toast.makeText(act, "请输入6-16位，字母和数字组成的新密码", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The repeat is compared only after the new password has passed the pattern.
		if (!tar.equals(newpass2.getText().toString())) {
			ToastManager.show(act, "两次输入的密码不一致");
			newpass2.requestFocus();
			return;
		}
		mp.put(isLoginPwd ? "newloginpwd" : "newdealpwd", tar);
		tar = phone.getText().toString();
		if (tar.equals("")) {
			ToastManager.show(act, "请输入手机号码");
			phone.requestFocus();
			return;
		}
		mp.put("cellPhone", tar);
		tar = code.getText().toString();
		if (tar.equals("")) {
			ToastManager.show(act, "请输入短信验证码");
			code.requestFocus();
			return;
		}
		mp.put("randomCode", tar);
		// The user id comes from ComAsk.getUser, not from the form.
		mp.put("id", ComAsk.getUser(act).getId() + "");

		Response.Listener<JSONObject> resq = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// The server message is shown on every reply that carries "msg"; only error -1
					// is treated as success.
					ToastManager.showShort(act, response.getString("msg"));
					if (response.getInt("error") == -1) {
						act.finish();
						// finish() only schedules the close, so the fields can still be read on
						// the next lines.
						if (isLoginPwd) {
							User user = BaseApplication.getInstance()
									.getCurrentUser();
							// Trimming cannot change the value, since the pattern already rejects
							// spaces; the stored value therefore matches what was sent.
							user.setPwd(DataHandler.encrypt3DES(neww.getText()
									.toString().trim()));
							BaseApplication.getInstance().setUser(user);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		requen.add(DataHandler.getPostRequest(mp, resq, DataHandler.getEor(act)));

	}

}
