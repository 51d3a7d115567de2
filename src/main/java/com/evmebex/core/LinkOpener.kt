/*
 * Abstract contract whose subclasses open a link string, given a nullable Context and a từ string.
 */
package com.evmebex.core

import android.content.Context

abstract class LinkOpener {
    abstract fun open(context: Context?, link: String, từ: String)
    abstract fun openExternal(context: Context?, link: String, từ: String)
}
