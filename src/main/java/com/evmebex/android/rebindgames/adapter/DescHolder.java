/*
 * Holds one game row's views, looking up the name text and circular icon once in the constructor
 * so each bind step can fill them through the getters.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class DescHolder extends RecyclerView.ViewHolder {
    private TextView gameName;
    private CircleImageView gameIcon;
    public DescHolder(View itemView) {
        super(itemView);
        findViews();
    }

    private void findViews() {
        gameName = (TextView) itemView.findViewById(R.id.game_name);
        gameIcon = (CircleImageView) itemView.findViewById(R.id.game_icon);
    }

    public TextView getGameName() {
        return gameName;
    }

    public CircleImageView getGameIcon() {
        return gameIcon;
    }
}
