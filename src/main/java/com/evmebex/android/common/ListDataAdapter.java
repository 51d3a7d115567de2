package com.evmebex.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Subclasses create item views in createItemView and fill them in bindView, which receives the
 * view's tag rather than the view.
 */
public abstract class ListDataAdapter<T extends ArrayList> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected Context context;
	protected ListView listView;
	/**
	 * May be null; count and lookup then treat the list as empty.
	 */
	private T items;

	public ListDataAdapter(Context context, ListView listView, T items) {
		super();
		this.context = context;
		this.listView = listView;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list reference and redraws; null clears the adapter.
	 */
	public void setItems(T items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null rather than throwing, so bindView can be given a null
		// item.
		if (items == null || position >= items.size())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (convertView == null) {
			convertView = createItemView();
		}
		// createItemView is expected to set a tag, which gets reused when the view is recycled.
		Object tag = convertView.getTag();
		bindView(tag, item, position, parent);
		return convertView;
	}

	protected abstract View createItemView();

	/**
	 * Binds the data at the specified position to the item view.
	 *
	 * @param itemTag
	 *            The view's tag
	 * @param item
	 *            The data at the specified position.
	 * @param position
	 *            The position of the item within the adapter's data set.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 */
	protected abstract void bindView(Object itemTag, Object item,
	        int position, ViewGroup parent);
}
