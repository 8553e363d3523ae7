/*
 * Shows the fixed loan service agreement layout under a title bar with a back button. The layout
 * is set before super.onCreate, as the base class requires.
 */
package com.quanotix.activity;

import android.os.Bundle;

import com.quanotix.manager.TitleManager;
import com.quanotix.sqjrl.R;

/**
 * 借款服务协议
 */
public class ProtocolAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_protocol);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, R.string.protocol_title, true, 0, R.string.tv_back, 0);
	}
}
