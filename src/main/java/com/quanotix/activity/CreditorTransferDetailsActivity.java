/*
 * Shows a details page whose title, operation code and one request parameter come from intent
 * extras. The reply's details array is shown as name：value lines in one TextView.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.quanotix.engine.DataHandler;
import com.quanotix.manager.TitleManager;
import com.quanotix.sqjrl.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 转让详情：extras 给出标题、操作码 opt 与请求参数 key=value，显示回复中的 details
 */
public class CreditorTransferDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transfer_details);
		super.onCreate(savedInstanceState);
		TitleManager.showTitle(this, null, getIntent().getStringExtra("title"), true, 0, R.string.tv_back, 0);
	}

	@Override
	protected void init() {
		// The opt extra becomes OPT and key/value adds one parameter. For example, key id and
		// value 7 give OPT=<opt> and id=7.
		Map<String, String> param = DataHandler.getParameters(getIntent().getStringExtra("opt"));
		param.put(getIntent().getStringExtra("key"), getIntent().getStringExtra("value"));
		DataHandler.sendListRequest(requen, param, this, detailHandler);
	}

	private Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONArray details = ((JSONObject) msg.obj).optJSONArray("details");
			StringBuilder text = new StringBuilder();
			// A missing details array leaves the text empty. Each item becomes one line, for
			// example name 利率 and value 10% give 利率：10%, and trim drops the final newline.
			for (int i = 0; details != null && i < details.length(); i++) {
				JSONObject item = details.optJSONObject(i);
				text.append(item.optString("name")).append("：").append(item.optString("value")).append('\n');
			}
			((TextView) findViewById(R.id.details_tv)).setText(text.toString().trim());
		}
	};
}
