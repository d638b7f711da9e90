/*
 * Maps filter models and options to the text shown for a selection, and holds the time filter
 * choices. toDisplayName gives null both for unknown types and for any name equal to "全部", the
 * label of FilterPopupWindow.ALL_OPTION, so an all choice shows no label.
 */
package com.telrirex.app.dialog

import com.telrirex.app.model.InsuranceModel
import com.telrirex.app.model.OrderSendTypeModel
import com.telrirex.app.model.OrderStatusModel
import com.telrirex.app.model.OrderTypeModel

object FilterLabels {
    /**
     * The popup's init selects element 0 of each group by default, so ALL_OPTION must stay first
     * here to make "all time" the initial time filter.
     */
    @JvmStatic
    val filterOptions: Array<FilterOption> = arrayOf(FilterPopupWindow.ALL_OPTION,
            FilterPopupWindow.RECENT_7_DAYS,
            FilterPopupWindow.RECENT_15_DAYS,
            FilterPopupWindow.RECENT_30_DAYS,
            FilterPopupWindow.CUSTOM_OPTION)

    @JvmStatic
    fun toDisplayName(value: Any?): String? {
        return extractName(value)
    }

    private fun extractName(value: Any?): String? {
        // Each branch returns the model's name, or null when it equals "全部". For example,
        // RECENT_7_DAYS gives "最近7天" and ALL_OPTION gives null.
        return when {
            value is InsuranceModel -> {
                val insurance: InsuranceModel = value
                if ("全部" == insurance.name) null else insurance.name
            }
            value is OrderSendTypeModel -> {
                val sendType: OrderSendTypeModel = value
                if ("全部" == sendType.name) null else sendType.name
            }
            value is OrderTypeModel -> {
                val orderType: OrderTypeModel = value
                if ("全部" == orderType.name) null else orderType.name
            }
            value is FilterOption -> {
                val filterOption: FilterOption = value
                if ("全部" == filterOption.name) null else filterOption.name
            }
            value is OrderStatusModel -> {
                val status: OrderStatusModel = value
                if ("全部" == status.name) null else status.name
            }
            else -> null
        }
    }
}
