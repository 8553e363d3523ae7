/*
 * Only logs the reply to the location upload. The activity passed to the constructor is not kept,
 * and nothing on screen changes.
 */
package com.quanotix.activity;

import com.android.volley.Response;
import com.quanotix.manager.L;

import org.json.JSONObject;

/**
 * 定位上传（OPT 207）的回复，只记日志
 */
class SwitchResponseListener implements Response.Listener<JSONObject> {

	SwitchResponseListener(SwitchActivity activity) {
	}

	@Override
	public void onResponse(JSONObject response) {
		L.d("location upload: " + response);
	}
}
