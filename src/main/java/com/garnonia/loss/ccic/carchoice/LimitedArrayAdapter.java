/*
 * ArrayAdapter whose reported item count can be capped so that only a leading slice of its entries
 * is shown.
 */
package com.garnonia.loss.ccic.carchoice;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class LimitedArrayAdapter<T> extends ArrayAdapter {

    private int limit = -1;

    public LimitedArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull Object[] objects) {
        super(context, resource, textViewResourceId, Arrays.asList(objects));
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getCount() {
        // Any value from 0 up replaces the real count, and the default of -1 keeps the full list.
        // For example, five entries with a limit of 3 show only the first three.
        if (limit > -1) {
            return limit;
        } else {
            return super.getCount();
        }

    }
}
