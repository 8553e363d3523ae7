/*
 * When a feedback submission succeeds, closes the activity's progress dialog and passes the
 * server's msg to SuggestionActivity.showMessage.
 */
package com.quanotix.activity;

import com.android.volley.Response;
import com.quanotix.manager.JSONManager;

import org.json.JSONObject;

/**
 * 反馈已提交：显示服务器的消息，确定后关闭界面
 */
class FeedbackResponseListener implements Response.Listener<JSONObject> {

	private final SuggestionActivity activity;

	FeedbackResponseListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.progressDialog.dismiss();
		activity.showMessage(JSONManager.getMsg(response));
	}
}
