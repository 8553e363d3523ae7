/*
 * On button press, sends the current user's id with OPT 202 to PayManager as an authorization-type
 * request. The layout is set before super.onCreate so the base class's setup steps can find the
 * views.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.view.View;

import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.sq.PayManager;
import com.quanotix.sqjrl.R;

import java.util.Map;

/**
 * 托管账户授权（OPT 202），经 PayManager 到支付页面
 */
public class AuthorizationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_authorization);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.authorization, true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void setListener() {
		// Runs from BaseActivity.onCreate after findViews and init.
		findViewById(R.id.bn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Map<String, String> param = DataHandler.getParameters("202");
		param.put("id", BaseApplication.getInstance().getCurrentUser().getId());
		PayManager.sendProcessToPay(this, requen, param, PayManager.TYPE_AUTHORIZ, true);
	}
}
