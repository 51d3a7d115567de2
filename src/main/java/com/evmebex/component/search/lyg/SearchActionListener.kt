/*
 * Callbacks an implementer receives for search events: result clicks, keyword or user-id
 * selection, submitted searches with a type and extra, extra changes and keyword clearing.
 */
package com.evmebex.component.search.lyg

interface SearchActionListener {
    fun notifyResultClicked(
        keyword: String,
        action: String
    )

    fun notifyKeywordSelected(
        keyword: String
    )

    fun notifyIdSelected(
        userId: Long
    )

    fun notifySearchSubmitted(
        keyword: String,
        type: Int,
        extra: String
    )

    fun notifyExtraChanged(
        extra: String,
        content: String
    )

    fun notifyKeywordCleared(
        extra: String
    )
}
