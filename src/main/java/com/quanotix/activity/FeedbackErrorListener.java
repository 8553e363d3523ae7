/*
 * When a feedback submission fails, closes the activity's progress dialog and toasts a timeout or
 * generic network message. The screen stays open with its text.
 */
package com.quanotix.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.ToastManager;

/**
 * 反馈提交失败时提示，界面保留
 */
class FeedbackErrorListener implements Response.ErrorListener {

	private final SuggestionActivity activity;

	FeedbackErrorListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();
		ToastManager.showShort(activity, DataHandler.getErrorMsg(error));
	}
}
