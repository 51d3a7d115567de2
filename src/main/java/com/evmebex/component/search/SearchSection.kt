/*
 * Wraps one row of a sectioned, multi-type search list. A row is either a header built from title
 * data or a SearchData item tagged with a view type. getItemType hands that view type to the
 * adapter, which uses it to choose the row's layout.
 */
package com.evmebex.component.search

import com.chad.library.adapter.base.entity.SectionMultiEntity

class SearchSection : SectionMultiEntity<SearchData> {
    companion object {
         const val VIEW_TYPE_GOD = 1
        const val VIEW_TYPE_CHAT_ROOM = 2
        const val VIEW_TYPE_PLAY_GAME = 3
        const val VIEW_TYPE_USER = 4
        const val VIEW_TYPE_GROUP = 5
    }

    /**
     * Only the item constructor sets this, so header sections keep the default.
     */
    var mViewType = VIEW_TYPE_USER

    constructor(data: SearchData, type: Int) : super(data) {
        mViewType = type
    }

    constructor(
        title: String,
        more: Int,
        moreTitle: String,
        name: String,
        dataType: Long
    ) : super(true, title) {
        // The searchTitle initializer runs before this constructor body, so this assignment is not
        // reset to null afterwards.
        searchTitle = SearchTitle(title, more, moreTitle, name, dataType)
    }

    /**
     * Stays null for item sections; the adapter reads its more count and label when binding
     * headers.
     */
    var searchTitle: SearchTitle? = null

    override fun getItemType(): Int {
        return mViewType
    }


    class SearchTitle(
        private val title: String,
        private val more: Int,
        private val moreTitle: String,
        private val name: String,
        private val dataType: Long
    ) {
        fun getMore(): Int {
            return more
        }

        fun getMoreTitle(): String {
            return moreTitle
        }

        fun getDataType(): Long {
            return dataType
        }

        /**
         * Two titles are equal only when all five fields match. hashCode mixes the same five
         * fields with a multiplier of 31, so it agrees with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchTitle) return false

            if (title != other.title) return false
            if (more != other.more) return false
            if (moreTitle != other.moreTitle) return false
            if (name != other.name) return false
            if (dataType != other.dataType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + more
            result = 31 * result + (moreTitle?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + dataType.hashCode()
            return result
        }

        override fun toString(): String {
            return "SearchTitle(title=$title, more=$more, moreTitle=$moreTitle, name=$name, dataType=$dataType)"
        }


    }



}
