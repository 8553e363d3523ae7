/*
 * Account-opening screen. On start it requests operation "200" for the current user, pre-fills
 * name, ID number and mobile from the reply, and locks every field the server already holds. If
 * base info is missing, it offers to go fill it in and hides the OK button. On OK the three fields
 * are checked in order and, if all pass, submitted as operation "201" through PayManager, which
 * reports the result or hands off to the payment page.
 */
package com.quanotix.sq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanotix.BaseApplication;
import com.quanotix.activity.AccountInfoActivity;
import com.quanotix.activity.BaseActivity;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.MyJson;
import com.quanotix.utils.VUtil;

import java.util.Map;

/**
 * 开通托管账户
 */
public class OpenPayActivity extends BaseActivity implements View.OnClickListener{
	
	private FragmentActivity act = this;
	private Button bnOK;
	private EditText edtRealname,edtIdNo,edtPhone1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_open_pay);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, "开户", true, 0, R.string.tv_back, 0);
		// 点击返回
		LinearLayout ll = (LinearLayout) findViewById(R.id.top_left_ll);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void findViews() {
		bnOK = (Button) findViewById(R.id.bn_ok);
		edtRealname = (EditText) findViewById(R.id.edt_realname);
		edtIdNo = (EditText) findViewById(R.id.edt_idNo);
		edtPhone1 = (EditText) findViewById(R.id.edt_phone1);
		bnOK.setOnClickListener(this);
	}
	
	@Override
	protected void init() {
		Map<String, String> param = DataHandler.getParameters("200");
		param.put("id", BaseApplication.getInstance().getCurrentUser().getId());
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					MyJson jo = new MyJson(msg.obj.toString());
					edtRealname.setText(jo.getString("realityName"));
					edtIdNo.setText(jo.getString("idNumber"));
					edtPhone1.setText(jo.getString("mobile"));
					// A field stays editable only when the server sent null for it, so values
					// already on record cannot be changed here.
					edtRealname.setEnabled(jo.isNull("realityName"));
					edtIdNo.setEnabled(jo.isNull("idNumber"));
					edtPhone1.setEnabled(jo.isNull("mobile"));
					EditText[] edts = {edtRealname,edtIdNo,edtPhone1};
					for (EditText edt : edts) {
						if(edt.isEnabled()) {
							break;
						}
					}
					try {
						boolean isAddBaseInfo = jo.getBoolean("isAddBaseInfo");
						if(!isAddBaseInfo) {
							// Either choice finishes this screen; confirming first opens
							// AccountInfoActivity.
							UIManager.getOpenDialog(OpenPayActivity.this, "您还未填写个人信息", "是否立即填写", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent it = new Intent(OpenPayActivity.this,AccountInfoActivity.class);
									OpenPayActivity.this.startActivity(it);
									OpenPayActivity.this.finish();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									OpenPayActivity.this.finish();
								}
							}).show();
							
							// With the button hidden, the form cannot be submitted from this
							// screen until base info exists.
							bnOK.setVisibility(View.GONE);
						}else {
							bnOK.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DataHandler.sendPostRequest(requen, param, fa, handler, true, true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bn_ok:
				requestCommit();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Checks name, then ID number, then mobile. The first field VUtil.trView flags gets a prompt
	 * and focus, and the form is sent only when none is flagged.
	 */
	private void requestCommit() {
		if(VUtil.trView(edtRealname)) {
			ToastManager.showShort(act, "请输入真实姓名");
			edtRealname.requestFocus();
		}else if(VUtil.trView(edtIdNo)) {
			ToastManager.showShort(act, "请输入身份证号");
			edtIdNo.requestFocus();
		}else if(VUtil.trView(edtPhone1)) {
			ToastManager.showShort(act, "请输入手机号码");
			edtPhone1.requestFocus();
		}else {
			gotoOpen();
		}
	}
	
	
	/**
	 * 去开户
	 */
	private void gotoOpen() {
		// The mobile number is sent under mobile1, not the mobile key read in init. Passing
		// isFinish true makes PayManager close this screen 500 ms after it moves on to the payment
		// page, or to the account or authorization screen.
		Map<String, String> param = DataHandler.getParameters("201");
		param.put("id", BaseApplication.getInstance().getCurrentUser().getId() + "");
		try {
			param.put("realityName", VUtil.vtostr(edtRealname));
			param.put("idNumber", VUtil.vtostr(edtIdNo));
			param.put("mobile1", VUtil.vtostr(edtPhone1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PayManager.sendProcessToPay(fa, requen, param, PayManager.TYPE_REGISTER, true);
	}
	
}
