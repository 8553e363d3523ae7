/*
 * Overrides only getString, so a JSON null or a missing key gives "" instead of throwing.
 */
package com.quanotix.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * null 读作 "" 的 JSONObject
 */
public class MyJson extends JSONObject {

	public MyJson(String json) throws JSONException {
		super(json);
	}

	@Override
	public String getString(String name) throws JSONException {
		return isNull(name) ? "" : super.getString(name);
	}
}
