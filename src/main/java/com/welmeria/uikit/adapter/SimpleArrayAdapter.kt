/*
 * Holds a list whose filter always returns every item, whatever text is typed. getItem returns the
 * title string rather than the object, so that string is what AutoCompleteTextView inserts into
 * the field. getObject is how to get the underlying item back.
 */
package com.welmeria.uikit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * Drop-down choices for an AutoCompleteTextView: every item is offered whatever is typed, and each
 * shows as getTitle(item).
 */
abstract class SimpleArrayAdapter<T>(context: Context) : BaseAdapter(), Filterable {

    private val inflater = LayoutInflater.from(context)
    /**
     * setData keeps the caller's list itself and notifies the view to redraw.
     */
    private var items: List<T> = emptyList()

    abstract fun getTitle(item: T?): String

    fun setData(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list, so getTitle has to accept null.
     */
    fun getObject(position: Int): T? = items.getOrNull(position)

    override fun getCount(): Int = items.size

    /**
     * Returns the title rather than the item.
     */
    override fun getItem(position: Int): Any = getTitle(getObject(position))

    /**
     * The id is simply the position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Reuses convertView when given one. The cast works because simple_list_item_1's root is a
     * TextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, parent, false)).apply {
            (this as TextView).text = getTitle(getObject(position))
        }

    override fun getFilter(): Filter = object : Filter() {
        // Ignores the constraint, so typing "ab" or nothing both yield the whole list and its
        // size.
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply {
                values = items
                count = items.size
            }

        // Ignores the results and only redraws from the current list.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}
