/*
 * ArrayAdapter over plain strings that uses the plist_currency_dropdown row layout for the given
 * list.
 */
package com.quanotix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quanotix.sqjrl.R;

import java.util.List;

/**
 * 文字下拉列表的 Adapter
 */
public class CusSpinAdapter extends ArrayAdapter<String> {

	public CusSpinAdapter(Context context, List<String> data) {
		super(context, R.layout.plist_currency_dropdown, data);
	}
}
