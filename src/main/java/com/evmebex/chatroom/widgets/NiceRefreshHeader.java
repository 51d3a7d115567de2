/*
 * Supplies the header view for a pull-to-refresh list: a static loading image while the user
 * drags, swapped for a visible progress bar once released. createView must run first, since it
 * fills the fields the other callbacks use, and bindView resets the header to its image state.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmebex.chatroom.R;
import com.evmebex.widgets.ItemViewProvider;

public class NiceRefreshHeader implements ItemViewProvider {
    private final Context context;
    private android.widget.ProgressBar progressBar;
    private ImageView loadingImage;

    public NiceRefreshHeader(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.nice_refresh_header, parent, false);
        progressBar = (android.widget.ProgressBar) view.findViewById(R.id.progressbar);
        loadingImage = (ImageView) view.findViewById(R.id.static_loading);
        progressBar.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void bindView(int position,View view) {
        loadingImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrag(float scrollDistance, float dragFraction,View view) {
        // dragFraction is scaled by 10 and truncated, so 0.45 gives case 4; fractions under 0.1 or
        // from 1.0 upward match no case and leave the background unchanged.
        switch ((int) (dragFraction * 10)) {
            case 1:
            case 4:
            case 7:
                loadingImage.setBackgroundResource(R.drawable.loading_01);
                break;
            case 2:
            case 5:
            case 8:
                loadingImage.setBackgroundResource(R.drawable.loading_01);
                break;
            case 3:
            case 6:
            case 9:
                loadingImage.setBackgroundResource(R.drawable.loading_01);
                break;
        }
    }


    @Override
    public void onPressed(View view) {

    }

    @Override
    public void onReleased(View view) {
        // On release the image is hidden and the progress bar shown until bindView resets them.
        loadingImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

}
