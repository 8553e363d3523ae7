/*
 * Adapts a list of NameId entries for a spinner-style widget, showing each entry's name. The
 * adapter keeps the caller's list rather than a copy and reads it on every call. Entries added
 * through add or through the public data field therefore change the count straight away, and add
 * does not notify observers itself.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotix.sqjrl.R;
import com.quanotix.entity.NameId;

import java.util.List;

/**
 * 省份Adapter
 * 
 */

public class ProvinAdapter extends BaseAdapter {

	private Context context;
	// 数据集合
	public List<NameId> data;
	private LayoutInflater inflater;
	private int mResource;

	public ProvinAdapter(Context context, List<NameId> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.mResource = R.layout.plist_currency_textview;
	}

	public void add(NameId nameId) {
		data.add(nameId);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * The drop-down layout's root is cast straight to TextView, while getView finds
	 * R.id.currency_name inside its own layout; appending an empty string turns a null name into
	 * the text null.
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.plist_currency_dropdown,
					null);
		TextView tv = (TextView) convertView;
		tv.setText(data.get(position).getName() + "");
		return (convertView);
	}

	public NameId getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return data.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(mResource, parent, false);
		TextView tv = (TextView) convertView.findViewById(R.id.currency_name);
		tv.setText(data.get(position).getName() + "");
		return convertView;
	}
}
