/*
 * Drives a single-choice filter list. It holds the current options, keeps which row is selected,
 * and reports each new choice through the callback. updateItems loads the options, selects the
 * first row and sizes the ListView, and it has to run before the list shows anything. getView
 * draws each row as a checkbox, and the option with the fixed custom label is drawn inside one
 * shared date-range view. Clicks go to onItemClick, which moves the selection, fills or clears the
 * date range, and then calls back.
 */
package com.telrirex.app.dialog

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import com.telrirex.app.model.InsuranceModel
import com.telrirex.app.model.OrderSendTypeModel
import com.telrirex.app.model.OrderStatusModel
import com.telrirex.app.model.OrderTypeModel
import com.telrirex.app.views.MyCheckBox
import com.telrirex.app.widgets.OrderFilterView
import com.telrirex.app.widgets.pickerview.FilterDateView
import com.telrirex.survey.R
import library.DateUtils
import java.util.Date

class Adapter(private val inflater: LayoutInflater, private val callBack: ResultCallback) : BaseAdapter() {
    private val items = ArrayList<Any?>()
    private val dateSelector by lazy { FilterDateView(inflater.context) }
    /**
     * Maps row index to checked state, and a missing key reads as false. Both updateItems and
     * onItemClick reset every stored key before setting one, so at most one row is true.
     */
    private val selection by lazy { SparseBooleanArray() }
    /**
     * Stored by updateItems and passed back unchanged as the first callback argument. It is not
     * the index of the clicked row.
     */
    private var position: Int = 0

    /**
     * Type 0 is a recycled checkbox row, and type 1 is the single custom-label row.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]!!

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is FilterOption && item.name == "自定义") {
            return 1
        }
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewType = getItemViewType(position)
        val view: View
        // A type-1 row always reuses the same lazily created date view and ignores convertView. A
        // recycled plain row looks up its checkbox by id.
        val checkBox = when {
            viewType == 1 -> {
                dateSelector.checkText.also { view = it }
            }
            convertView == null -> {
                (inflater.inflate(R.layout.home_filter_item, parent, false) as MyCheckBox).also { view = it }
            }
            else -> {
                (convertView.findViewById<View>(R.id.checkbox_layout) as MyCheckBox).also { view = it }
            }
        }
        val item = items[position]
        checkBox.text = when (item) {
            is OrderStatusModel -> item.name
            is OrderTypeModel -> item.name
            is FilterOption -> item.name
            is InsuranceModel -> item.name
            is OrderSendTypeModel -> item.name
            else -> item.toString()
        }
        checkBox.isChecked = selection[position]
        // The listener is set again on every bind, so it always captures this row's current index
        // and item.
        checkBox.setOnClickListener { onItemClick(position, item, it) }
        // A type-1 row returns the whole date view, not only its checkbox.
        return if (viewType == 1) dateSelector else view
    }

    private fun onItemClick(i: Int, item: Any?, view: View) {
        // Ignore an already selected item, and the custom option until a valid date range is picked
        if (selection[i] || (item === FilterPopupWindow.CUSTOM_OPTION && !dateSelector.isTimeRangeValid())) {
            return
        }
        // The keys are cleared to false instead of removed. For example, {0:true} followed by a
        // click on row 2 becomes {0:false, 2:true}.
        val range = selection.size()
        if (range > 0) {
            for (index in 0 until range) {
                selection.put(selection.keyAt(index), false)
            }
        }
        selection.put(i, true)
        notifyDataSetChanged()
        // This branch is reached only after isTimeRangeValid passed above. The picked start and
        // end times are copied into the option's child as yyyy-MM-dd text.
        if (item === FilterPopupWindow.CUSTOM_OPTION) {
            (item as FilterOption).child?.start = DateUtils.formatDate(Date(dateSelector.startTime!!), "yyyy-MM-dd")
            item.child?.end = DateUtils.formatDate(Date(dateSelector.endTime!!), "yyyy-MM-dd")
        } else if (item is FilterOption){
            // Choosing any other FilterOption clears the picked dates and applies that option's
            // own date range.
            dateSelector.reset()
            OrderFilterView.applyDateRange(item)
        }
        callBack.onResult(position, item, FilterLabels.toDisplayName(item))
    }

    fun updateItems(listView: ListView, position: Int, array: Array<out Any>, value: Any?) {
        this.position = position
        for (index in 0 until selection.size()) {
            selection.put(selection.keyAt(index), false)
        }
        items.clear()
        items.addAll(array)
        // The passed value is selected if it is in the list, and row 0 is selected otherwise. For
        // example, a null value selects row 0, and key 0 is set to true even for an empty array.
        selection.put(if (value != null && items.contains(value)) {
            items.indexOf(value)
        } else 0, true)
        notifyDataSetChanged()
        val layoutParams = listView.layoutParams
        // For example, 4 options give a height of 4 × itemHeight + footerHeight.
        layoutParams.height = FilterPopupWindow.itemHeight * items.size + FilterPopupWindow.footerHeight
        listView.layoutParams = layoutParams
    }
}
