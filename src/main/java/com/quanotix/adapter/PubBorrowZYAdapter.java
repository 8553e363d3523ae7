/*
 * Hands the pawn list to ProvinAdapter through a raw List cast, so rows are shown the way
 * ProvinAdapter shows them.
 */
package com.quanotix.adapter;

import android.content.Context;

import com.quanotix.entity.Pawns;

import java.util.List;

/**
 * 质押类型Adapter
 */
public class PubBorrowZYAdapter extends ProvinAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PubBorrowZYAdapter(Context context, List<Pawns> data) {
		super(context, (List) data);
	}
}
