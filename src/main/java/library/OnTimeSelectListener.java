package library;

import com.telrirex.app.widgets.pickerview.TimePickerDialog;

public interface OnTimeSelectListener {
    void onTimeSelected(TimePickerDialog dialog, long millis);
}
