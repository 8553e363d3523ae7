/*
 * Reads a recharge amount and rejects an empty field. Otherwise it hands the current user's id and
 * the amount, with OPT 203, to PayManager as a recharge-type request.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sq.PayManager;
import com.quanotix.sqjrl.R;
import com.quanotix.utils.VUtil;

import java.util.Map;

/**
 * 充值（OPT 203），经 PayManager 到支付页面
 */
public class RechargActivity extends BaseActivity implements View.OnClickListener {

	private EditText amountEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.recharge, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void findViews() {
		amountEdt = (EditText) findViewById(R.id.edt_amount);
		// The button is wired here rather than in setListener; both run from
		// BaseActivity.onCreate.
		findViewById(R.id.bn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (VUtil.trView(amountEdt)) {
			ToastManager.showShort(this, "请输入充值金额");
			return;
		}
		Map<String, String> param = DataHandler.getParameters("203");
		param.put("id", BaseApplication.getInstance().getCurrentUser().getId());
		// The amount is sent as typed; this screen only checks that it is not empty.
		param.put("amount", VUtil.vtostr(amountEdt));
		PayManager.sendProcessToPay(this, requen, param, PayManager.TYPE_RECHARGE, false);
	}
}
