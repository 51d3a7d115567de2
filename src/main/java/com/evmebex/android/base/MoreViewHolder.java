/*
 * Holder for the load-more row: it finds load_layout, loading_text and loading_pro once on
 * construction, and switches their visibility and text for the loading, no-more-data and reset
 * states. The layout, whether given or inflated, must contain those three ids; otherwise the show
 * methods fail on a null view.
 */
package com.evmebex.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;

public class MoreViewHolder extends ViewHolder {
        public LinearLayout loadLayout;
        private TextView loadingText;
        private ProgressBar loadingProgress;

        public MoreViewHolder(Context context, View view) {
            super(context, view);
            // Runs after super so rootView is already set for findView.
            bindViews();
        }

        public static MoreViewHolder create(Context context, View view) {
            return new MoreViewHolder(context, view);
        }

        public static MoreViewHolder create(Context context, ViewGroup parent, int layoutId) {
            // attachToRoot is false so RecyclerView adds the view itself, while parent still
            // supplies the layout params.
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new MoreViewHolder(context, view);
        }

        private void bindViews() {
            loadLayout = findView(R.id.load_layout);
            loadingText = findView(R.id.loading_text);
            loadingProgress = findView(R.id.loading_pro);
        }

        public void showLoading() {
            // Hides the tappable layout while loading, so a tap cannot start a second load.
            loadLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.a_0350);
        }

        public void showNoMoreData() {
            loadLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loadingText.setText(R.string.a_0352);
        }

        /**
         * Leaves the same visible state as showNoMoreData, except that load_layout is shown.
         */
        public void resetState() {
            loadLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            loadingText.setText(R.string.a_0352);
        }
    }
