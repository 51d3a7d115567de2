/*
 * Dialog that builds one radio button per scoring type offered in the PK settings and starts the
 * PK through ChatRoomApi. setPkParams must be called before showing; without settings the dialog
 * dismisses itself. The chosen type is kept in calcType, which starts as the preset type and is
 * overwritten by button taps. The other parameters come from the settings unchanged.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.CalcTypesBean;
import com.evmebex.chatroom.entity.PKSetDetail;
import com.evmebex.chatroom.manager.ChatRoomManager;

/**
 * Bottom sheet that starts a PK in the current room with the room's PK settings: the scoring
 * type is chosen from the offered ones (the preset one checked), duration, vote and seats as set.
 */
public class BottomDialogStartPKNew extends DialogFragment {

    private int pkType;
    private PKSetDetail detail;
    /**
     * Scoring type sent by startPk; it starts as the preset type from the settings.
     */
    private int calcType;

    public void setPkParams(int pkType, PKSetDetail detail) {
        this.pkType = pkType;
        this.detail = detail;
        this.calcType = detail.getCalc_type();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The settings live only in fields, so without setPkParams there is nothing to show; the
        // dialog closes and returns no view.
        if (detail == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.roomui_dialog_start_pk, container);
        RadioGroup calcGroup = view.findViewById(R.id.rgPkCalcType);
        if (detail.getCalc_types() != null) {
            for (CalcTypesBean type : detail.getCalc_types()) {
                RadioButton button = new RadioButton(getContext());
                // The buttons are created in code, so each needs a generated id for
                // RadioGroup.check and for single selection to work.
                button.setId(View.generateViewId());
                button.setText(type.getText());
                calcGroup.addView(button);
                // If no offered type matches the preset, no button is checked, but calcType still
                // holds the preset.
                if (type.getId() == calcType) {
                    calcGroup.check(button.getId());
                }
                // The selection is tracked in the field instead of reading the group when the PK
                // starts.
                button.setOnClickListener(v -> calcType = type.getId());
            }
        }
        TextView tvDuration = view.findViewById(R.id.tvPkDuration);
        tvDuration.setText(getString(R.string.roomui_pk_duration, detail.getDuration()));
        view.findViewById(R.id.btnStartPk).setOnClickListener(v -> startPk());
        return view;
    }

    private void startPk() {
        // The room id comes from ChatRoomManager's current room, not from the settings. Success
        // closes the dialog; failure shows the error message and leaves it open.
        ChatRoomApi.getInstance().startPk(null, ChatRoomManager.getInstance().getRoomId(), pkType,
                detail.getDuration(), calcType, detail.getVote(), detail.getSeats(),
                new ApiObserver<>(null, result -> dismissAllowingStateLoss(), e -> ToastUtil.s(e.getErrorMsg())));
    }
}
