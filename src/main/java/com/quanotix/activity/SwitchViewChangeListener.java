/*
 * Forwards each settled page index from SwitchLayout to SwitchActivity.setCurrentPage.
 */
package com.quanotix.activity;

/**
 * 引导页切换时更新圆点与跳过按钮
 */
class SwitchViewChangeListener implements SwitchLayout.OnViewChangeListener {

	private final SwitchActivity activity;

	SwitchViewChangeListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewChange(int page) {
		activity.setCurrentPage(page);
	}
}
