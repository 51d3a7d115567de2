/*
 * Shows a tip dialog with an icon, some text and an open action, building its views in the
 * constructor so the setters work before show. loadNobilityTip fetches a title through UserStore
 * and fills the text with one of two strings, chosen by whether the id equals the stored maximum.
 * The open view runs the optional action listener, and both the open and close views dismiss the
 * dialog.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.common.R;

public class UpgradeTipDialog extends Dialog implements View.OnClickListener {
    private ImageView speakerIcon;
    private TextView contentText;
    private TextView openText;
    private View.OnClickListener actionListener;

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public UpgradeTipDialog(Context context) {
        // Views are created here, so the setters can be called right after construction.
        super(context);
        initViews();
    }

    private void initViews() {
        if (getWindow() != null) {
            // Replaces the default window background with a transparent one.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.layout_speaker_update);
        findViewById(R.id.close).setOnClickListener(this);
        speakerIcon = findViewById(R.id.speaker);
        contentText = findViewById(R.id.content);
        openText = findViewById(R.id.open);
        openText.setOnClickListener(this);
    }

    /**
     * Takes a drawable resource id.
     */
    public void setSpeakerIcon(int icon) {
        if (speakerIcon != null) {
            speakerIcon.setImageResource(icon);
        }
    }

    public void setContentText(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    /**
     * The result arrives through the callback; a null result or an empty name leaves the current
     * text unchanged.
     */
    public void loadNobilityTip(final int nobilityId) {
        UserStore.fetchNobilityTitle(nobilityId, new Callback() {
            @Override
            public void call(Object data) {
                showTitleTip((NobilityTitleBean)data);
            }

            public void showTitleTip(NobilityTitleBean data) {
                long maxNobilityId = UserStore.getNobilityMaxId();
                if (data != null) {
                    String name = data.getName();
                    if (!StringUtils.isEmpty(name)) {
                        // Chooses s_0119 when the requested id equals the stored maximum id and
                        // s_0118 otherwise; for example, id 5 with a maximum of 5 uses s_0119.
                        if (maxNobilityId == (long)nobilityId) {
                            setContentText(ResUtil.getString(R.string.s_0119, name));
                        } else {
                            setContentText(ResUtil.getString(R.string.s_0118, name));
                        }

                    }
                }
            }
        });
    }

    public void setOpenText(String open) {
        if (openText != null) {
            openText.setText(open);
        }
    }

    @Override
    public void onClick(View v) {
        // The close id dismisses; the open id passes the clicked view to actionListener, if set,
        // and then dismisses; any other id is ignored.
        int viewId = v.getId();
        if (viewId == R.id.close) {
            dismiss();
        } else if (viewId == R.id.open) {
            if (actionListener != null) {
                actionListener.onClick(v);
            }
            dismiss();
        }
    }
}
