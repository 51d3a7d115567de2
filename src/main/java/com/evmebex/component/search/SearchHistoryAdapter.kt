/*
 * Shows the search history in a RecyclerView with a bold title row, one row per stored string in
 * insertion order, and a delete row at the end, all using one single-TextView layout. Setting
 * history redraws the whole list. Each bind restyles the TextView according to the row's position.
 * A click passes the row's layout position to the constructor callback, which must tell title,
 * entry and delete rows apart itself.
 */
package com.evmebex.component.search

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evmebex.android.lib.utils.ResUtil
import com.evmebex.component.R

import java.util.LinkedHashSet

class SearchHistoryAdapter(val itemClickListener: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * LinkedHashSet keeps insertion order, and bindItem relies on that order to map rows to
     * entries.
     */
    var history: LinkedHashSet<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_simple_text_item, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        val history = history
        return if (history == null || history.size == 0) {
            0
        } else {
            // The two extra rows are the title and the delete row. For example, 3 entries give 5
            // rows: the title at 0, entries at 1 to 3, and delete at 4.
            history.size + 2
        }
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txt_history) as TextView
    }

    fun bindItem(holder: ItemHolder, position: Int) {
        val context = holder.itemView.context
        // Every branch resets text, bold, color, drawable, padding and gravity. Holders are
        // recycled across row kinds, so any setting left out would carry over from another row.
        when (position) {
            0 -> {
                // 标题
                val textView = holder.textView
                textView.text = context.resources.getString(R.string.a_0386)
                textView.paint.isFakeBoldText = true
                textView.setTextColor(ContextCompat.getColor(context, R.color.lyg_font_color_39))
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                textView.compoundDrawablePadding = 0
                (textView.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
            }
            // This branch is reached only for positions other than 0. A non-empty set makes
            // itemCount at least 3, so the delete row never collides with the title.
            itemCount - 1 -> {
                // 删除
                val textView = holder.textView
                textView.text = context.resources.getString(R.string.a_0387)
                textView.paint.isFakeBoldText = false
                textView.setTextColor(ContextCompat.getColor(context, R.color.lyg_font_color_39))
                textView.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(R.drawable.icon_search_history_delete),
                        null, null, null)
                textView.compoundDrawablePadding = ResUtil.getDimens(context, R.dimen.dp_6)
                (textView.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
            }
            else -> {
                // 历史条目
                val textView = holder.textView
                // Row position minus one indexes the set. elementAt walks the set from its start,
                // so the cost grows with the position.
                textView.text = history?.elementAt(position - 1)
                textView.paint.isFakeBoldText = false
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_44))
                textView.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(R.drawable.icon_search_history), null, null, null)
                textView.compoundDrawablePadding = ResUtil.getDimens(context, R.dimen.dp_18)
                (textView.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
            }
        }
        // layoutPosition is read when the click happens rather than captured at bind time, so the
        // callback gets the row's current place in the layout.
        holder.itemView.setOnClickListener { itemClickListener.invoke(holder.layoutPosition) }
    }
}
