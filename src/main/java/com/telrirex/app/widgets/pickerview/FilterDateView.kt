/*
 * A constraint layout that pairs a check box with start and end date fields. Tapping either field
 * opens a year-month-day picker dialog. The chosen millisecond value is stored in startTime or
 * endTime, and the field shows it as yyyy-MM-dd. Once both ends are set and the start text does
 * not sort after the end text, the check box is clicked in code. isTimeRangeValid is public so
 * callers can recheck the range, and reset clears both values and restores the placeholder texts.
 */
package com.telrirex.app.widgets.pickerview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.telrirex.app.views.MyCheckBox
import com.telrirex.app.widgets.pickerview.data.Type
import com.telrirex.survey.R
import java.util.Calendar
import java.util.Date
import library.DateUtils
import library.ToastUtils

class FilterDateView(context: Context) : ConstraintLayout(context) {
    val checkText: MyCheckBox
    private val startTimeView: TextView
    private val endTimeView: TextView
    private val interceptView: View
    /**
     * Stays null until a date is picked for that end, and reset sets it back to null;
     * isTimeRangeValid treats either null as an incomplete range.
     */
    var startTime: Long? = null
    var endTime: Long? = null
    init {
        inflate(context, R.layout.select_time_item, this)
        checkText = findViewById(R.id.freeText)
        startTimeView = findViewById(R.id.startTimeText)
        endTimeView = findViewById(R.id.endTimeText)
        interceptView = findViewById(R.id.interceptView)
        startTimeView.setOnClickListener { showTimePicker(true) }
        endTimeView.setOnClickListener { showTimePicker(false) }
        interceptView.setOnClickListener { onInterceptClick(it) }
    }

    private fun showTimePicker(isStart: Boolean) {
        try {
            val timePickerDialog: DialogFragment
            val calendar0 = Calendar.getInstance()
            // Kotlin's indexed set maps to Calendar.set(year, month, date); this and calendar1
            // bound the dates the picker offers, while the wheel starts at the current time.
            calendar0[1, 1] = 1
            val startDate = calendar0.timeInMillis
            val calendar1 = Calendar.getInstance()
            calendar1[2070, 12] = 12
            val endDate = calendar1.timeInMillis
            val selectDate = System.currentTimeMillis()
            TimePickerDialog.Builder().apply {
                setCancelText(resources.getString(R.string.cancel))
                setSubmitText(resources.getString(R.string.sure))
                setTitle(if (isStart) "选择开始时间" else "选择结束时间")
                setYearLabel(resources.getString(R.string.year))
                setMonthLabel(resources.getString(R.string.mouth))
                setDayLabel(resources.getString(R.string.day))
                setHourLabel(resources.getString(R.string.hour))
                setMinuteLabel(resources.getString(R.string.minute))
                setSelectedDate(selectDate)
                setStartDate(startDate)
                setEndDate(endDate)
                setCyclic(false)
                setType(Type.YEAR_MONTH_DAY)
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.page_bg))
                setCancelColor(ContextCompat.getColor(getContext(), R.color.verification_code_tip_color))
                setSubmitColor(ContextCompat.getColor(getContext(), R.color.main_color))
                setDividerColor(ContextCompat.getColor(getContext(), R.color.verification_code_tip_color))
                setTextSize(ContextCompat.getColor(getContext(), R.color.gray_38))
                setDividerWidth(18)
                setTimeSelectListener { dialog, millisecond -> onTimeSelected(isStart,dialog,millisecond) }
                setCancelListener{ onPickerDismiss() }
                timePickerDialog = build()
            }
            // The view's context must be a FragmentActivity; any other context throws here, and
            // the catch below only prints the stack trace, so no picker appears.
            timePickerDialog.show((getContext() as FragmentActivity).supportFragmentManager, "DatePicker")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Consumes clicks so they do not reach the views underneath.
    private fun onInterceptClick(view: View) {

    }

    private fun onTimeSelected(isStart: Boolean, dialog: TimePickerDialog, time: Long){
        val dateString = DateUtils.formatDate(Date(time),"yyyy-MM-dd")
        if (isStart){
            startTime = time
            startTimeView.text = dateString
            startTimeView.setTextColor(ContextCompat.getColor(context,R.color.main_color))
        }else{
            endTime = time
            endTimeView.text = dateString
            endTimeView.setTextColor(ContextCompat.getColor(context,R.color.main_color))
        }
        // When the new pick puts the start after the end, isTimeRangeValid may show its toast, and
        // the check box is clicked only for a complete, ordered range.
        if (startTime != null && endTime != null && isTimeRangeValid()) {
            checkText.performClick()
        }
    }

    private fun onPickerDismiss(){

    }

    /**
     * Returns false and unchecks checkText when either end is missing. Otherwise it rejects a
     * start that sorts after the end, showing a toast and leaving the colors as they are. On
     * success it marks both fields with the main color.
     */
    fun isTimeRangeValid(): Boolean {
        if (startTime == null || endTime == null) {
            checkText.isChecked = false
            return false
        }
        val startTimeStr = startTimeView.text.toString()
        val endTimeStr = endTimeView.text.toString()
        // This compares the displayed yyyy-MM-dd strings, whose fixed width makes text order match
        // date order. For "2024-03-05" against "2024-11-01", the first difference is '0' < '1', so
        // the range passes. Equal days also pass.
        if (startTimeStr.compareTo(endTimeStr) > 0) {
            ToastUtils.show("结束时间必须大于开始时间！")
            return false
        }
        startTimeView.setTextColor(ContextCompat.getColor(context,R.color.main_color))
        endTimeView.setTextColor(ContextCompat.getColor(context,R.color.main_color))
        return true
    }

    /**
     * The checked state of checkText is left unchanged; only the stored times and the two fields'
     * text and color are restored.
     */
    fun reset(){
        startTimeView.setTextColor(Color.parseColor("#B6B6B6"))
        endTimeView.setTextColor(Color.parseColor("#B6B6B6"))
        startTime = null
        endTime = null
        startTimeView.text = "开始时间"
        endTimeView.text = "结束时间"
    }
}
