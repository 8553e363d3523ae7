/*
 * List adapter that shows each review item as one text row in the form name：status, over the list
 * it was given.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.entity.StuffInApplyRecord;
import com.quanotix.sqjrl.R;

import java.util.List;

/**
 * 审核项列表
 */
public class ApplyRecordStuff extends BaseAdapter {

	/**
	 * The list reference is held as passed, so later changes show after notifyDataSetChanged.
	 */
	private final List<StuffInApplyRecord> data;
	private final LayoutInflater inflater;

	public ApplyRecordStuff(Context context, List<StuffInApplyRecord> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	public StuffInApplyRecord getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation. Every row sets its text again, so no stale text from an
		// earlier item remains.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.plist_currency_textview, parent, false);
		TextView tv = (TextView) convertView.findViewById(R.id.currency_name);
		tv.setText(getItem(position).getName() + "：" + getItem(position).getStatus());
		return convertView;
	}
}
