/*
 * Shows a friend list with a letter header above the first row of each group, taken from the first
 * character of each friend's name_cn, and also acts as a SectionIndexer for fast scrolling.
 * createItemView inflates a row and caches its views in a ViewHolder tag. bindView fills that row
 * by comparing its name with the previous row's name. getSections builds the section titles and
 * fills two maps between positions and sections, which getPositionForSection and
 * getSectionForPosition then read, so getSections must run before either of them.
 */
package com.evmebex.android.main.tag;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.ListDataAdapter;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有好友列表适配器
 */
public class MainSectionAdapter extends ListDataAdapter implements
		SectionIndexer {
	/**
	 * Maps row index to section index; only getSections fills it.
	 */
	private SparseIntArray positionToSection;
	private SparseIntArray sectionToPosition;

	public MainSectionAdapter(Context context, ListView list,
			ArrayList<FriendsEntity> firendsList) {
		super(context, list, firendsList);
	}

	@Override
	protected View createItemView() {
		View view = inflater.inflate(R.layout.row_select_friend_item, null);

		ViewHolder viewholder = new ViewHolder();
		viewholder.topDivider = (TextView) view
				.findViewById((R.id.top_divider));
		viewholder.header = (TextView) view.findViewById(R.id.header);
		viewholder.userName = (TextView) view.findViewById(R.id.user_name);
		viewholder.bottomDivider = (TextView) view
				.findViewById(R.id.bottom_divider);
		viewholder.avatar = (CircleImageView) view
				.findViewById((R.id.avatar));

		view.setTag(viewholder);
		return view;
	}

	@Override
	protected void bindView(Object view, Object itemData, int position,
			ViewGroup parent) {
		// The view argument is used as the ViewHolder that createItemView stored as the row's tag.
		ViewHolder holder = (ViewHolder) view;

		if (itemData == null) {
			return;
		}

		FriendsEntity item = (FriendsEntity) itemData;

		String headerStr = item.getName_cn();

		// The first row shows its uppercased first letter as a header unless its name is empty,
		// and never shows a top divider.
		if (position == 0) {
			if ("".equals(headerStr)) {
				holder.header.setVisibility(View.GONE);
			} else {
				holder.header.setVisibility(View.VISIBLE);
				holder.header.setText(headerStr.substring(0, 1).toUpperCase());
			}
			holder.topDivider.setVisibility(View.GONE);
		} else {
			// 首字母与上一项相同（或任一项名称为空）时不显示分组头
			if (StringUtils.isEmpty(headerStr)
					|| (StringUtils.isEmpty(((FriendsEntity) getItem(position - 1))
							.getName_cn()) || headerStr.substring(0, 1)
							.equalsIgnoreCase(
									((FriendsEntity) getItem(position - 1))
											.getName_cn().substring(0, 1)))) {
				// Example: after a row named "Amy", a row named "ann" matches on "a" ignoring
				// case, so it gets only a divider; a row named "Bo" gets the header "B" and no
				// divider.
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.header.setVisibility(View.GONE);
			} else {
				if ("".equals(headerStr)) {
					holder.header.setVisibility(View.GONE);
				} else {
					holder.header.setVisibility(View.VISIBLE);
					holder.header
							.setText(headerStr.substring(0, 1).toUpperCase());
				}
				holder.topDivider.setVisibility(View.GONE);
			}
		}
		if (position == getCount() - 1) {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
        ImageLoader3.getInstance().loadUserFile(holder.avatar,item.getUser_id(), UserStore.getHxUserId(),item.getUpdate_time());
        holder.userName.setText(item.getUsername());
	}

	private class ViewHolder {
		public TextView topDivider;
		public TextView header;
		public TextView bottomDivider;
		public CircleImageView avatar;
		public TextView userName;
	}

	@Override
	public Object[] getSections() {
		sectionToPosition = new SparseIntArray();
		positionToSection = new SparseIntArray();

		int count = getCount();
		List<String> listSection = new ArrayList<String>();
		// A fixed first section title that always covers row 0.
		listSection.add("搜");

		sectionToPosition.put(0, 0);
		positionToSection.put(0, 0);

		// Row 0 is skipped and stays in section 0. Letters are compared case-sensitively here,
		// unlike bindView, so "a" and "A" start separate sections. An empty name stays in the
		// current section.
		for (int i = 1; i < count; i++) {
			String name = ((FriendsEntity) getItem(i)).getName_cn();
			if (StringUtils.isEmpty(name)) {
				positionToSection.put(i, listSection.size() - 1);
				continue;
			}
			String letter = name.substring(0, 1);
			// Example: names "Amy", "Ann" and "Bo" at rows 1 to 3 give the sections 搜, A and B.
			// They also give sectionToPosition {0:0, 1:1, 2:3} and positionToSection {0:0, 1:1,
			// 2:1, 3:2}.
			int section = listSection.size() - 1;
			if (listSection.get(section) != null
					&& !listSection.get(section).equals(letter)) {
				listSection.add(letter);
				section++;
				sectionToPosition.put(section, i);
			}
			positionToSection.put(i, section);
		}

		return listSection.toArray(new String[listSection.size()]);
	}

	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a key that was never stored, so an unknown section maps
		// to row 0.
		return sectionToPosition.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// In the same way, an unknown position maps to section 0.
		return positionToSection.get(position);
	}
}
