/*
 * Shows one application record received as the "parcel" extra: its amount, time and reason. It
 * then requests parameter set "143" for the "overBorrowId" extra. handData appends the returned
 * "auditItems" to the list behind the ListView adapter.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanotix.adapter.ApplyRecordStuff;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.OverApplyRecord;
import com.quanotix.entity.StuffInApplyRecord;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDetailActivity extends BaseActivity {
	private ArrayList<StuffInApplyRecord> list;
	private ApplyRecordStuff adp;
	private List<Map<Long, String>> commit;

	/**
	 * Parsed items are appended to list, which the adapter shares, and notifyDataSetChanged
	 * redraws the rows. If "auditItems" is missing, the JSONException is printed and the list
	 * stays empty.
	 */
	private Handler handData = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject obj = (JSONObject) msg.obj;
			try {
				JSONArray jar = obj.getJSONArray("auditItems");
				List<StuffInApplyRecord> temp = JSON.parseArray(
						jar.toString(), StuffInApplyRecord.class);
				list.addAll(temp);
				adp.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_apply_detail);
		TitleManager.showTitle(this, null, R.string.detail, true, 0,
				R.string.tv_back, 0);

		list = new ArrayList<StuffInApplyRecord>();
		commit = new ArrayList<Map<Long, String>>();
		OverApplyRecord aor = (OverApplyRecord) getIntent().getParcelableExtra(
				"parcel");
		// Without the parcel nothing can be shown. The early return keeps the code below from
		// dereferencing a null record.
		if (aor == null) {
			ToastManager.showShort(this, "传值错误！");
			finish();
			return;
		}
		TextView amount = (TextView) findViewById(R.id.amount);
		TextView date = (TextView) findViewById(R.id.date);
		TextView reson = (TextView) findViewById(R.id.reson);
		amount.setText(String.format(getString(R.string.s_yuan),
				aor.getAmount()));

		// The time is shown as year-month-day hour:minute:second, using the device's default time
		// zone.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		date.setText(sd.format(aor.getTime().getTime()));
		reson.setText(aor.getReason());

		ListView lv = (ListView) findViewById(R.id.list);
		adp = new ApplyRecordStuff(this, list);
		lv.setAdapter(adp);

		Map<String, String> map = DataHandler.getParameters("143");
		map.put("overBorrowId",
				getIntent().getLongExtra("overBorrowId", 0) + "");
		DataHandler.sendListRequest(requen, map, this, handData);

	}
}
