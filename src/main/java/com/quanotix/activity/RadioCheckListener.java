/*
 * Forwards every change of checked button to the activity's confirmCheckedAddress, ignoring which
 * id was checked.
 */
package com.quanotix.activity;

import android.widget.RadioGroup;

/**
 * 选中的地址交给确认框
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final ModifyCurAddree activity;

	RadioCheckListener(ModifyCurAddree activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.confirmCheckedAddress();
	}
}
