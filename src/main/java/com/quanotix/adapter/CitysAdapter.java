/*
 * Hands the city list to ProvinAdapter through a raw List cast and reuses its row display.
 */
package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.Citys;

import java.util.List;

/**
 * 城市Adapter
 */
public class CitysAdapter extends ProvinAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CitysAdapter(Context context, List<Citys> data) {
		super(context, (List) data);
	}
}
