/*
 * Screen that binds a phone number to the current user. One click handler serves both buttons: it
 * validates the number, can request an SMS code for it, and on confirm sends operation 107 with
 * the user id, phone and code. On success, SetTransFragment.finishOnSuccess shows the server
 * message and closes the activity.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.VUtil;

import java.util.Map;

/**
 * 设置安全手机（OPT 107），需要短信验证码
 */
public class PhomailSetFragment extends Fragment implements View.OnClickListener {

	private EditText phone, code;
	private Button getcode;

	public static PhomailSetFragment getNewInstance(String type) {
		PhomailSetFragment ff = new PhomailSetFragment();
		Bundle bun = new Bundle();
		bun.putString("type", type);
		ff.setArguments(bun);
		return ff;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phomail_set, container, false);
		phone = (EditText) v.findViewById(R.id.phone);
		code = (EditText) v.findViewById(R.id.code);
		getcode = (Button) v.findViewById(R.id.getcode);
		getcode.setOnClickListener(this);
		v.findViewById(R.id.bn_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Runs for both buttons, so the number is checked before a code is requested as well as
		// before submitting.
		if (!StringManager.isMobileNO(VUtil.vtostr(phone))) {
			ToastManager.showShort(getActivity(), "请输入正确的手机号码");
			return;
		}
		// The code request needs only the phone; the button is handed to ComAsk along with the
		// number and the activity.
		if (v.getId() == R.id.getcode) {
			ComAsk.getVerifyCode(VUtil.vtostr(phone), getActivity(), getcode);
			return;
		}
		// Reached only for bn_ok. The code must be non-blank after trimming.
		if (VUtil.trView(code)) {
			ToastManager.showShort(getActivity(), "请输入短信验证码");
			return;
		}
		// Operation 107 parameters. The id comes from the stored User, which is "" when no id has
		// been set.
		Map<String, String> mp = DataHandler.getParameters("107");
		mp.put("id", ComAsk.getUser(getActivity()).getId());
		mp.put("cellPhone", VUtil.vtostr(phone));
		mp.put("randomCode", VUtil.vtostr(code));
		DataHandler.sendTrueRequest(Volley.newRequestQueue(getActivity()), mp, getActivity(),
				SetTransFragment.finishOnSuccess(this), false);
	}
}
