/*
 * Bottom date-and-time picker fragment. Builder fills one PickerConfig and build wraps it in a new
 * dialog; onCreateDialog inflates the toolbar from the config and hands the wheels to a
 * WheelController. Submit reads year, month, day, hour and minute from that controller into a
 * cleared Calendar, passes the millisecond value to the select listener and dismisses; cancel
 * calls the cancel listener and dismisses. onResume sizes the window full-width, dp_230 tall and
 * at the bottom.
 */
package com.telrirex.app.widgets.pickerview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrirex.app.widgets.pickerview.data.MillisDate;
import com.telrirex.app.widgets.pickerview.data.Type;
import com.telrirex.survey.R;

import java.util.Calendar;

import library.OnTimeCancelListener;
import library.OnTimeSelectListener;
import library.PickerConfig;

public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Created in createView; submit reads it, so it is null until the dialog view exists.
     */
    private WheelController wheelHelper;

    /**
     * Last submitted time in epoch milliseconds; 0 before any submit.
     */
    private long selectedTime;

    /**
     * Same object the Builder keeps, so Builder setters called after build also change this
     * dialog.
     */
    PickerConfig config;

    private void setConfig(PickerConfig mController) {
        this.config = mController;
    }

    /**
     * Builder.build is the only caller. A dialog the system recreates (rotation, process death)
     * has no config and closes in onCreate.
     */
    private static TimePickerDialog newInstance(PickerConfig controller) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setConfig(controller);
        return dialog;
    }

    /**
     * Wires both toolbar buttons to onClick, copies title, texts and colours from config, then
     * builds the WheelController, which selects the default date.
     */
    View createView() {
        // With a null parent the root's XML layout params are dropped; size comes from onResume.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_layout, null);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_sure);
        tvSubmit.setOnClickListener(this);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        View toolBar = view.findViewById(R.id.toolbar);

        tvTitle.setText(config.title);
        tvCancel.setText(config.cancelText);
        tvSubmit.setText(config.submitText);
        tvCancel.setTextColor(config.cancelColor);
        tvSubmit.setTextColor(config.submitColor);
        toolBar.setBackgroundColor(config.backgroundColor);

        wheelHelper = new WheelController(view, config);

        return view;
    }

    void submit() {
        Calendar c = Calendar.getInstance();
        // clear() leaves seconds and milliseconds at zero, so the result is exact to the minute.
        c.clear();

        c.set(Calendar.YEAR, wheelHelper.getYear());
        // Wheel months run from 1 and Calendar.MONTH from 0: wheel month 3 is stored as 2, March.
        c.set(Calendar.MONTH, wheelHelper.getMonth() - 1);
        c.set(Calendar.DAY_OF_MONTH, wheelHelper.getDay());
        c.set(Calendar.HOUR_OF_DAY, wheelHelper.getHour());
        c.set(Calendar.MINUTE, wheelHelper.getMinute());

        // Read in the device's default time zone, the one Calendar.getInstance uses.
        selectedTime = c.getTimeInMillis();

        OnTimeSelectListener listener = config.timeSelectListener;
        // The listener gets this fragment and the time before dismiss runs.
        if (listener != null) {
            listener.onTimeSelected(this, selectedTime);
        }

        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            OnTimeCancelListener l = config.cancelListener;
            if (l != null) {
                l.cancel();
            }
            dismiss();
        } else if (id == R.id.tv_sure) {
            submit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no config, dialog display is turned off and the fragment dismisses itself rather
        // than building views from a null config.
        if (config == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        // Sets the host activity window to keep the soft keyboard hidden; nothing here restores
        // the old mode after closing.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which receives createView's result
        // next.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches close the dialog without calling the cancel listener, which
        // only the cancel button invokes.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(createView());

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: full width, dp_230 in pixels high, anchored to the bottom.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_230);

        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Each setter writes straight into one PickerConfig; calling build more than once gives
     * dialogs that share it.
     */
    public static class Builder {
        PickerConfig config = new PickerConfig();

        public TimePickerDialog build() {
            return newInstance(config);
        }

        public Builder setTimeSelectListener(OnTimeSelectListener listener) {
            config.timeSelectListener = listener;
            return this;
        }

        public Builder setCancelListener(OnTimeCancelListener listener) {
            config.cancelListener = listener;
            return this;
        }

        public Builder setCancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            config.cancelColor = color;
            return this;
        }

        /**
         * Start, end and selected dates take epoch milliseconds and are wrapped as MillisDate.
         */
        public Builder setStartDate(long startTime) {
            config.startDate = new MillisDate(startTime);
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            config.cyclic = cyclic;
            return this;
        }

        public Builder setDayLabel(String label) {
            config.dayLabel = label;
            return this;
        }

        public Builder setHourLabel(String label) {
            config.hourLabel = label;
            return this;
        }

        public Builder setEndDate(long endTime) {
            config.endDate = new MillisDate(endTime);
            return this;
        }

        public Builder setSelectedDate(long selectedTime) {
            config.selectedDate = new MillisDate(selectedTime);
            return this;
        }

        public Builder setMinuteLabel(String label) {
            config.minuteLabel = label;
            return this;
        }

        public Builder setMonthLabel(String label) {
            config.monthLabel = label;
            return this;
        }

        public Builder setSubmitText(String text) {
            config.submitText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            config.submitColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        /**
         * Type decides which wheels WheelController hides; it is switched on in bindViews, which
         * throws on null.
         */
        public Builder setType(Type type) {
            config.type = type;
            return this;
        }

        public Builder setDividerColor(int color) {
            config.dividerColor = color;
            return this;
        }

        public Builder setTextSize(int size) {
            config.textSize = size;
            return this;
        }

        public Builder setDividerWidth(int dividerWidth) {
            config.dividerWidth = dividerWidth;
            return this;
        }

        public Builder setYearLabel(String label) {
            config.yearLabel = label;
            return this;
        }
    }
}
