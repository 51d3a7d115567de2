/*
 * Lazily created, process-wide list of React tags kept in the order they were last pushed. push
 * removes an equal entry before appending, so the latest tag is on top.
 */
package com.evmebex.reactnative.base;

import java.util.Stack;

public class ReactTagStack {

    // Pushing a tag that is already present moves it to the top

    private static ReactTagStack  instance = null;
    private Stack<String> tagStack = null;

    public static ReactTagStack getInstance() {
        if(instance == null) {
            instance = new ReactTagStack();
        }
        return instance;
    }

    public void push(String tag) {
        remove(tag);

        if(tagStack == null) {
            tagStack = new Stack<>();
        }

        tagStack.add(tag);
    }

    public void remove(String tag) {
        if(tagStack == null) {
            return;
        }

        // A null tag is never removed, so each null push adds another null entry.
        if(tag != null) {
            tagStack.remove(tag);
        }
    }
}
