package library;

import android.content.Context;

/**
 * The numbers min..max of one picker wheel, each formatted and followed by the wheel's label.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String label;
    private PickerConfig config;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        return String.format(format, minValue + index) + label;
    }
}
