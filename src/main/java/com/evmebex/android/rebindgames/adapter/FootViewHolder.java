/*
 * Holds the footer's game-name field and submit button, found once when the holder is built. A
 * text watcher on the field swaps the button background as the text changes: the selector drawable
 * while there is any text, the pressed drawable when the field is empty. The adapter attaches the
 * click handler and reads the field text through the getters.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

public class FootViewHolder extends RecyclerView.ViewHolder {
    private Button submitButton;
    private ClearEditText gameNameEdit;
    public FootViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        submitButton = (Button)itemView.findViewById(R.id.submitBtn);
        gameNameEdit = (ClearEditText)itemView.findViewById(R.id.game_name_ed);
        // Added only in the constructor, so a recycled footer keeps a single watcher instead of
        // adding one per bind.
        gameNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null) {
                    return;
                }
                if(s.length() > 0) {
                    submitButton.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    submitButton.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public Button getSubmitButton() {
        return submitButton;
    }

    public EditText getGameNameEdit() {
        return gameNameEdit;
    }
}
