/*
 * Screen for setting a trading password. onClick checks that the first field is non-blank and that
 * both trimmed entries match, then sends operation 103 with the user id and the password.
 * finishOnSuccess builds the Handler, also used by PhomailSetFragment, that shows the reply's msg
 * and finishes the host activity.
 */
package com.quanotix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.quanotix.engine.ComAsk;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.VUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 设置交易密码（OPT 103）
 */
public class SetTransFragment extends Fragment implements View.OnClickListener {

	private EditText pwd, pwd2;

	public static SetTransFragment getNewInstance(String type, String phoneNum) {
		SetTransFragment ff = new SetTransFragment();
		Bundle bun = new Bundle();
		bun.putString("type", type);
		bun.putString("phoneNum", phoneNum);
		ff.setArguments(bun);
		return ff;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_set_trans, container, false);
		pwd = (EditText) v.findViewById(R.id.new_pw);
		pwd2 = (EditText) v.findViewById(R.id.new_pw_re);
		v.findViewById(R.id.bn_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		if (VUtil.trView(pwd)) {
			ToastManager.showShort(getActivity(), "请输入交易密码");
			return;
		}
		// Compares trimmed text, so leading and trailing spaces never reach the server. A blank
		// second field with a filled first field fails here.
		if (!VUtil.vtostr(pwd).equals(VUtil.vtostr(pwd2))) {
			ToastManager.showShort(getActivity(), "两次输入的密码不一致");
			return;
		}
		Map<String, String> mp = DataHandler.getParameters("103");
		mp.put("id", ComAsk.getUser(getActivity()).getId());
		// The trimmed text is sent, which matches the comparison above.
		mp.put("dealpwd", VUtil.vtostr(pwd));
		DataHandler.sendPostRequest(Volley.newRequestQueue(getActivity()), mp, getActivity(), finishOnSuccess(this), false, false);
	}

	/**
	 * 成功时提示服务器的消息并关闭界面
	 */
	static Handler finishOnSuccess(final Fragment fragment) {
		// handleMessage casts msg.obj to JSONObject, so the sender must put the parsed reply
		// there. It calls getActivity() when the message arrives, so the fragment must still be
		// attached at that time.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ToastManager.showShort(fragment.getActivity(), ((JSONObject) msg.obj).optString("msg"));
				fragment.getActivity().finish();
			}
		};
	}
}
