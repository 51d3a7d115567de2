/*
 * Declares a single callback for objects that can reload their content.
 */
package com.evmebex.widgets;

public interface Refreshable {

    void refresh();

}
