package library;

import android.graphics.Color;

import com.telrirex.app.widgets.pickerview.data.MillisDate;
import com.telrirex.app.widgets.pickerview.data.Type;

/**
 * Everything a TimePickerDialog shows: wheels, range, labels, texts and colours.
 */
public class PickerConfig {
    public Type type = Type.ALL;
    public boolean cyclic = true;

    public String yearLabel = "年";
    public String monthLabel = "月";
    public String dayLabel = "日";
    public String hourLabel = "时";
    public String minuteLabel = "分";

    public String title = "";
    public String cancelText = "取消";
    public String submitText = "确定";
    public int cancelColor = Color.GRAY;
    public int submitColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public int dividerColor = Color.LTGRAY;
    public int dividerWidth = 1;
    public int textSize = 16;

    public OnTimeSelectListener timeSelectListener;
    public OnTimeCancelListener cancelListener;

    /** Now, as the first, last and selected time until the builder sets them. */
    public MillisDate startDate = new MillisDate(System.currentTimeMillis());
    public MillisDate endDate = startDate;
    public MillisDate selectedDate = startDate;
}
