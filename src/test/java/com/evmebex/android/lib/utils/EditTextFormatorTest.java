/*
 * Checks that formatPhoneEditText caps a phone field at 11 characters and marks the 3-4-4 groups
 * with SpaceSpan markers instead of inserted spaces, so the text itself keeps only the digits.
 */
package com.evmebex.android.lib.utils;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTextFormatorTest {

    @Test
    public void phoneFieldIsSplitThreeFourFourAndCappedAtElevenDigits() {
        EditText edt = new EditText(RuntimeEnvironment.getApplication());
        EditTextFormator.formatPhoneEditText(edt);
        // Twelve digits go in and the twelfth is dropped. The two span starts, 3 and 7, are
        // compared by min and max so the check does not depend on the order getSpans returns.
        edt.setText("138123456789");
        Editable text = edt.getText();
        assertEquals("13812345678", text.toString());
        SpaceSpan[] spans = text.getSpans(0, text.length(), SpaceSpan.class);
        assertEquals(2, spans.length);
        assertEquals(3, Math.min(text.getSpanStart(spans[0]), text.getSpanStart(spans[1])));
        assertEquals(7, Math.max(text.getSpanStart(spans[0]), text.getSpanStart(spans[1])));

        // With four digits only the first group break exists, so exactly one span is expected.
        edt.setText("1381");
        assertEquals(1, edt.getText().getSpans(0, 4, SpaceSpan.class).length);
    }
}
