/*
 * Shows a gift dialog with a code view, a close button and a receive button, and reports each
 * action through ReceiveCallback. It sizes its window, inflates its layout and binds its views
 * inside the constructor, so its views exist right after construction. Each action calls the
 * callback if one is set and then dismisses the dialog.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.common.R;

public class GiftReceiveDialog extends Dialog {
    private Context context;
    private RelativeLayout promptLayout;
    private TextView promptText;
    private ImageView closeButton;
    private TextView titleText;
    private TextView codeText;
    private TextView messageText;
    private TextView receiveButton;
    /**
     * Optional; when it is null, the buttons and the long press still dismiss the dialog.
     */
    private GiftReceiveDialog.ReceiveCallback callback;

    public GiftReceiveDialog(@NonNull Context context) {
        this(context, R.style.common_dialog);
    }

    public GiftReceiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setup(context);
    }

    /**
     * Sets the width to four fifths of the screen in integer math: 1080 gives 1080 / 5 * 4 = 864,
     * and 1081 also gives 864 because the division truncates first.
     */
    private void setup(Context context) {
        this.context = context;

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DeviceUtils.getScreenWidth(this.context) / 5 * 4;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.listDialogWindowAnim);
        window.setAttributes(wl);

        // Inflating with a null root drops the layout root's own size params; the window
        // attributes set above control the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_receive, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        bindViews(view);
    }

    private void bindViews(View view) {
        promptLayout = view.findViewById(R.id.gift_prompt_layout);
        promptText = view.findViewById(R.id.gift_prompt_text);
        closeButton = view.findViewById(R.id.fork_dialog_btn);
        titleText = view.findViewById(R.id.gift_title_text);
        codeText = view.findViewById(R.id.gift_code_text);
        messageText = view.findViewById(R.id.gift_msg_text);
        receiveButton = view.findViewById(R.id.gift_receive_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }

                dismiss();
            }
        });

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReceive();
                }

                dismiss();
            }
        });

        // A long press on the code reports onCodeLongClick and closes the dialog; returning true
        // consumes the event so no ordinary click follows.
        codeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onCodeLongClick();
                }

                dismiss();
                return true;
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface ReceiveCallback {
        void onReceive();

        void onClose();

        void onCodeLongClick();
    }
}
