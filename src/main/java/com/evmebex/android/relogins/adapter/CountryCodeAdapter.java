/*
 * Copies the given list and, in one pass, derives the section index. A new section starts wherever
 * an entry's letter differs from the previous entry's, and sectionPositions records the first row
 * of each section. The list is therefore expected in letter order; an unsorted list produces
 * repeated sections for the same letter. getPositionForSection and getSectionForPosition use these
 * two parallel lists to map between sections and rows.
 */
package com.evmebex.android.relogins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.relogins.entity.CountryCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Country code rows ("name  +code"), indexed by each entry's index letter (CountryCode.getName) so
 * a Sidebar can jump to a letter.
 */
public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private final List<CountryCode> items = new ArrayList<>();
    private final List<String> sections = new ArrayList<>();
    /**
     * Parallel to sections: entry i is the row where section i starts, so both lists always have
     * the same size.
     */
    private final List<Integer> sectionPositions = new ArrayList<>();

    public CountryCodeAdapter(Context context, List<CountryCode> list) {
        this.context = context;
        setItems(list);
    }

    public void setItems(List<CountryCode> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        sections.clear();
        sectionPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            String letter = items.get(i).getName();
            // Entries with a null letter are grouped under "#".
            if (letter == null) {
                letter = "#";
            }
            // For letters A, A, B, A the sections become A, B, A at positions 0, 2, 3, because
            // each entry is compared only with the section before it.
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CountryCode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CountryCode code = items.get(position);
        ((TextView) convertView).setText(code.getName_cn() + "  " + code.getCode());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An out-of-range section index maps to the first row instead of throwing.
        if (sectionIndex < 0 || sectionIndex >= sectionPositions.size()) {
            return 0;
        }
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Scans from the last section back and returns the last one that starts at or before
        // position; with starts 0, 2, 3, position 2 gives section 1. Returns 0 when none
        // qualifies, as with no items.
        for (int i = sectionPositions.size() - 1; i >= 0; i--) {
            if (sectionPositions.get(i) <= position) {
                return i;
            }
        }
        return 0;
    }
}
