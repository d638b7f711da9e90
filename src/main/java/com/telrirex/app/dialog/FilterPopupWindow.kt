/*
 * A full-width drop-down popup that shows one of five option groups in a ListView. showAt loads
 * the group for an index into the adapter. When the adapter reports a pick through ResultCallback,
 * the value and label are stored, the insurance choice re-seeds the order type group, the caller
 * gets both arrays, and the popup closes 20 ms later. Touching the root view or releasing back
 * also closes it.
 */
package com.telrirex.app.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.PopupWindow
import com.telrirex.app.model.InsuranceModel
import com.telrirex.core.config.ConfigAccess
import com.telrirex.survey.R
import library.InsuranceTypes
import library.OrderStatuses
import library.SendType
import library.ScreenUtils

/**
 * 订单筛选弹窗
 */
class FilterPopupWindow(view: View, callBack: ArrayResultCallback) : PopupWindow(
    view, ViewGroup.LayoutParams.MATCH_PARENT,
    ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(view.context) - ScreenUtils.getDimen(R.dimen.cias_title_bar_height) - ScreenUtils.getDimen(R.dimen.dp_34)
) {
    /**
     * The group order fixes each index: 0 insurance, 1 order type, 2 send type, 3 time, 4 status.
     * Group 1 starts as the first insurance's order types and is replaced whenever an insurance is
     * picked.
     */
    private val optionGroups: Array<Array<out Any>> = arrayOf(
        InsuranceTypes.allInsurances(),
        InsuranceTypes.allInsurances()[0].orderTypes,
        SendType.options(),
        FilterLabels.filterOptions,
        OrderStatuses.options().toTypedArray()
    )
    /**
     * Null means no shown label for that group, even though selectedValues always holds a default.
     */
    private val selectedLabels = arrayOfNulls<String>(optionGroups.size)
    private val selectedValues: Array<Any?>
    private val listView: ListView
    private lateinit var adapter: Adapter
    /**
     * Posted from onResult after a 20 ms delay, so the popup closes after the caller's callback
     * has run.
     */
    private val dismissTask = Runnable { dismissIfShowing() }
    private var selectedIndex = 0

    private fun dismissIfShowing(): Boolean {
        if (isShowing) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * Calls setFocusable(true) before showing so the popup can take focus and key events, which
     * the back-key listener in init needs.
     */
    private fun showBelow(anchor: View) {
        if (isShowing) {
            dismiss()
        }
        setFocusable(true)
        showAsDropDown(anchor, 0, 0)
    }

    /**
     * index must be 0 to 4. The adapter gets the group and its current value, so the matching item
     * can be marked.
     */
    fun showAt(anchor: View, index: Int) {
        selectedIndex = index
        adapter.updateItems(listView, index, optionGroups[index], selectedValues[index])
        showBelow(anchor)
    }

    /**
     * Returns the live array rather than a copy, so later picks change what the caller holds.
     */
    fun getSelectedLabels(): Array<String?> {
        return selectedLabels
    }

    fun getSelectedValues(): Array<Any?> {
        return selectedValues
    }

    companion object Factory {
        /**
         * Read when the companion first initializes, so ConfigAccess must already return a context
         * by then.
         */
        val itemHeight = ConfigAccess.getContext().resources.getDimensionPixelSize(R.dimen.dp_36)
        @JvmField
        val footerHeight = ConfigAccess.getContext().resources.getDimensionPixelSize(R.dimen.dp_7)
        @JvmField
        val ALL_OPTION = FilterOption("全部", null)
        /**
         * The preset ranges start with null start and end. ALL_OPTION alone has no range.
         */
        @JvmField
        val RECENT_7_DAYS = FilterOption("最近7天", FilterRange(null, null))
        @JvmField
        val RECENT_15_DAYS = FilterOption("最近15天", FilterRange(null, null))
        @JvmField
        val RECENT_30_DAYS = FilterOption("最近30天", FilterRange(null, null))
        @JvmField
        val CUSTOM_OPTION = FilterOption("自定义", FilterRange(null, null))

        @JvmStatic
        fun create(context: Context, callBack: ArrayResultCallback): FilterPopupWindow {
            // Inflated with no parent. The layout must contain R.id.listView for init.
            val contentView = View.inflate(context, R.layout.order_filter_layout, null)
            return FilterPopupWindow(contentView, callBack)
        }
    }

    init {
        selectedValues = arrayOfNulls(optionGroups.size)
        run {
            var i = 0
            val j = optionGroups.size
            while (i < j) {
                // Seeds each group's default from its first element, so an empty group would throw
                // here.
                selectedValues[i] = optionGroups[i][0]
                i++
            }
        }
        listView = view.findViewById(R.id.listView)
        val rootView = contentView
        val inflater = LayoutInflater.from(rootView.context)
        val resultCallback = object : ResultCallback {
            override fun onResult(index: Int, value: Any?, label: String?) {
                selectedValues[index] = value
                selectedLabels[index] = label
                if (value is InsuranceModel) {
                    // Example: picking an insurance at index 0 swaps group 1 for that insurance's
                    // order types, resets the order type to the first of them and clears its
                    // label.
                    optionGroups[1] = value.orderTypes
                    selectedValues[1] = value.orderTypes[0]
                    selectedLabels[1] = null
                }
                callBack.onResult(index, selectedValues, selectedLabels)
                view.postDelayed(dismissTask, 20L)
            }
        }
        adapter = Adapter(inflater, resultCallback)
        listView.adapter = adapter
        adapter.updateItems(listView, selectedIndex, optionGroups[selectedIndex], selectedValues[selectedIndex])
        val footerView = View(rootView.context).apply {
            // Width -1 is MATCH_PARENT. The footer adds footerHeight of empty space below the last
            // item.
            layoutParams = AbsListView.LayoutParams(-1, footerHeight)
        }
        listView.addFooterView(footerView)
        view.isFocusableInTouchMode = true
        // Touches that reach the root view close the popup. The listener reports the touch as
        // consumed only when the popup was showing.
        view.setOnTouchListener { touched, event ->
            touched.performClick()
            dismissIfShowing()
        }
        // Acts only on the back key's ACTION_UP and consumes it only if the popup was open.
        // isFocusableInTouchMode above lets the view hold focus to receive it.
        view.setOnKeyListener { listenerView, keyCode, event ->
            event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && dismissIfShowing()
        }
    }
}
