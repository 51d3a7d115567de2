/*
 * Wraps every input connection in one DeleteInterceptInputConnection created during construction.
 * Each onCreateInputConnection points that wrapper at the connection the base class builds and
 * returns the wrapper. Because the wrapper object never changes, the interceptor set through
 * setBackSpaceListener stays in place across new connections.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class PwdEditText extends AppCompatEditText {

    private DeleteInterceptInputConnection inputConnection;

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts with no target; onCreateInputConnection supplies one before the wrapper is handed
        // out.
        inputConnection = new DeleteInterceptInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Retargets rather than rebuilds, so the interceptor set earlier is kept.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    public void setBackSpaceListener(DeleteInterceptInputConnection.DeleteInterceptor interceptor) {
        inputConnection.setInterceptor(interceptor);
    }
}
