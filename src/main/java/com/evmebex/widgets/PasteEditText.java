/*
 * Extends AppCompatEditText so the widget itself can act as a menu item click listener, passing
 * each clicked item's id on to the standard text context-menu handling.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MenuItem;

public class PasteEditText extends AppCompatEditText implements MenuItem.OnMenuItemClickListener {


    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only ids that the text view's own context-menu handling recognises, such as paste or
        // copy, have any effect, and its result is returned to the menu as is.
        return onTextContextMenuItem(item.getItemId());
    }
}
