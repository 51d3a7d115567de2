/*
 * Fills four TextViews in a notice dialog from a list of strings, looking the views up once by id
 * and then setting their text by position.
 */
package com.evmebex.android.replay.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.dialog.CommonCustomDialog;

import java.util.List;

public class AgreementNoticeDialog extends CommonCustomDialog{

    public AgreementNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public static class NoticeTextHolder {
        public TextView firstText;
        public TextView secondText;
        public TextView thirdText;
        public TextView fourthText;

        public NoticeTextHolder(View dialog) {
            this.firstText = dialog.findViewById(R.id.content1);
            this.secondText = dialog.findViewById(R.id.content2);
            this.thirdText = dialog.findViewById(R.id.content3);
            this.fourthText = dialog.findViewById(R.id.content4);
        }

        /**
         * The list needs at least four entries: entry 0 goes to content1 through entry 3 to
         * content4, extra entries are ignored and fewer throw IndexOutOfBoundsException.
         */
        public void setTexts(List<String> texts) {
            firstText.setText(texts.get(0));
            secondText.setText(texts.get(1));
            thirdText.setText(texts.get(2));
            fourthText.setText(texts.get(3));
        }

    }
}
