/*
 * Hands the product list to ProvinAdapter through a raw List cast, so rows are shown the way
 * ProvinAdapter shows them.
 */
package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.Products;

import java.util.List;

/**
 * 借款类型Adapter
 */
public class PubBorrowTypeAdapter extends ProvinAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PubBorrowTypeAdapter(Context context, List<Products> data) {
		super(context, (List) data);
	}
}
