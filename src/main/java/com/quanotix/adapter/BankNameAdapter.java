/*
 * Hands the bank list to ProvinAdapter through a raw List cast, so rows are shown the way
 * ProvinAdapter shows them.
 */
package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.BankName;

import java.util.List;

/**
 * 银行Adapter
 */
public class BankNameAdapter extends ProvinAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public BankNameAdapter(Context context, List<BankName> data) {
		super(context, (List) data);
	}
}
