/*
 * Reads error and msg from a reply; a missing key gives 0 or an empty string instead of throwing.
 */
package com.quanotix.manager;

import org.json.JSONObject;

/**
 * 读取服务器回复的 error 与 msg
 */
public class JSONManager {

	public static int getError(JSONObject jo) {
		return jo.optInt("error");
	}

	public static String getMsg(JSONObject jo) {
		return jo.optString("msg");
	}
}
