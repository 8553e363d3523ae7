/*
 * Hands the city list to ProvinAdapter through a raw List cast and reuses its row display.
 */
package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.City;

import java.util.List;

/**
 * 城市Adapter
 */
public class CityAdapter extends ProvinAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CityAdapter(Context context, List<City> data) {
		super(context, (List) data);
	}
}
