/*
 * Feeds a ListView one text row per CityAndProvinceBean, showing its name. Each row view is
 * inflated once and reused, with a ViewHolder stored as the view's tag so later binds skip
 * findViewById.
 */
package com.evmebex.android.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private Context context;
	private List<CityAndProvinceBean> cities;

	public CityListAdapter(Context context, List<CityAndProvinceBean> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list never asks getView for a row.
		if (cities != null) {
			return cities.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		if (cities != null && cities.size() > position) {
			return cities.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.select_something_item, null);
			holder = new ViewHolder();
			holder.contentText = (TextView) view.findViewById(R.id.select_item_content);
			view.setTag(holder);
		} else {
			// A recycled view already carries its holder from the branch above.
			holder = (ViewHolder) view.getTag();
		}
		holder.contentText.setText(cities.get(position).getName());
		return view;
	}

	private class ViewHolder {
		TextView contentText;
	}

}
