/*
 * Holds a section header's tag-name text view, found once in the constructor so the adapter can
 * set the tag name on every bind.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    private TextView tagName;
    public HeaderHolder(View itemView) {
        super(itemView);
        findViews();
    }

    private void findViews() {
        tagName = (TextView)itemView.findViewById(R.id.tag_name);
    }


    public TextView getTagName() {
        return tagName;
    }
}
