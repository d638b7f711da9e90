/*
 * Horizontal bar of five filter labels that all open one shared FilterPopupWindow. Tapping a label
 * highlights it with an up arrow and shows the popup at that label's column index. The popup's
 * selection callback writes each chosen string into the matching label, falling back to the
 * label's original text saved as its tag. It then forwards the index and options to
 * FilterChangeListener. When the popup closes, every label is recolored by comparing its text with
 * that tag. filterState decides whether the status label or the getText label is shown.
 */
package com.telrirex.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telrirex.app.dialog.FilterOption;
import com.telrirex.app.dialog.FilterPopupWindow;
import com.telrirex.app.dialog.FilterRange;
import com.telrirex.survey.R;

import java.util.Date;

import library.DateUtils;

public class OrderFilterView extends LinearLayout {
    /**
     * 筛选栏显示状态：0 显示 statusText 一栏，1 显示 getText 一栏
     */
    private int filterState = 0;
    /**
     * Created on the first label tap and reused for every later tap.
     */
    private FilterPopupWindow filterDialog;
    private TextView insuranceText, typeText, getTextView, timeText, statusText;
    /**
     * The order matches the popup's column indexes 0–4, because the selection callback writes
     * selectedStrings[i] into filterViews[i].
     */
    private TextView[] filterViews;
    private FilterChangeListener filterListener;

    public OrderFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each label is toggled through its parent view. With filterState 0 the status label shows and
     * the getText label hides; with 1 it is the reverse.
     */
    private void updateViewVisibility() {
        ((View) getTextView.getParent()).setVisibility(filterState == 0 ? GONE : VISIBLE);
        ((View) statusText.getParent()).setVisibility(filterState == 0 ? VISIBLE : GONE);
    }

    /**
     * Fills the child FilterRange of a date option. The all option drops its range, the custom
     * option keeps its range, and the preset options get a start date counted back from today.
     */
    public static void applyDateRange(FilterOption option) {
        if (option == FilterPopupWindow.ALL_OPTION) {
            // 空
            option.setChild(null);
        } else if (option == FilterPopupWindow.CUSTOM_OPTION) {
            // 自定义时间，无需操作
            FilterRange range = option.getChild();
            if (range != null) {
                range.setStart(range.getStart());
                range.setEnd(range.getEnd());
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // 需要自己设定结束时间和开始时间
            int day = FilterPopupWindow.RECENT_7_DAYS == option ? 6 : FilterPopupWindow.RECENT_15_DAYS == option ? 14 : 29;
            // The arithmetic ends in long via 1000L. For example, 29 days gives 2,505,600,000 ms,
            // which would not fit in an int.
            Date beginTime = new Date(currentTimeMillis - day * 24 * 3600 * 1000L);
            Date endTime = new Date(currentTimeMillis);
            String beginString = DateUtils.formatDate(beginTime, "yyyy-MM-dd");
            String endString = DateUtils.formatDate(endTime, "yyyy-MM-dd");
            // Both dates are formatted as yyyy-MM-dd. An option with no child range is left
            // unchanged.
            FilterRange range = option.getChild();
            if (range != null) {
                range.setStart(beginString);
                range.setEnd(endString);
            }
        }
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.white);

        inflate(getContext(), R.layout.order_filter_view, this);
        insuranceText = findViewById(R.id.insuranceText);
        // Each label's initial text is stored as its tag and serves as its unselected text. The
        // popup callback falls back to it, and the dismiss handler compares against it.
        insuranceText.setTag(insuranceText.getText().toString());
        typeText = findViewById(R.id.typeText);
        typeText.setTag(typeText.getText().toString());
        getTextView = findViewById(R.id.getText);
        getTextView.setTag(getTextView.getText().toString());
        timeText = findViewById(R.id.timeText);
        timeText.setTag(timeText.getText().toString());
        statusText = findViewById(R.id.statusText);
        statusText.setTag(statusText.getText().toString());
        typeText.setOnClickListener(itemClickListener);
        getTextView.setOnClickListener(itemClickListener);
        timeText.setOnClickListener(itemClickListener);
        insuranceText.setOnClickListener(itemClickListener);
        statusText.setOnClickListener(itemClickListener);
        filterViews = new TextView[]{insuranceText, typeText, getTextView, timeText, statusText};
        updateViewVisibility();
    }

    /**
     * Switches the bar to state 1, which shows the getText label in place of the status label.
     */
    public void markFiltered() {
        this.filterState = 1;
        updateViewVisibility();
    }

    public void setFilterClickListener(FilterChangeListener listener) {
        this.filterListener = listener;
    }

    private final OnClickListener itemClickListener = v -> {
        if (filterDialog == null) {
            // selectedOptions.length bounds the loop, so it must not exceed the five labels. A
            // null string restores the label's tag text.
            filterDialog = FilterPopupWindow.create(getContext(), (index, selectedOptions, selectedStrings) -> {
                for (int i = 0; i < selectedOptions.length; i++) {
                    String str = selectedStrings[i] == null ? filterViews[i].getTag().toString() : selectedStrings[i];
                    filterViews[i].setText(str);
                }
                if (filterListener != null) {
                    filterListener.onFilterChanged(index, selectedOptions);
                }
            });
            // After the popup closes, a label still showing its tag text turns gray with a gray
            // down arrow. A label showing a chosen value turns main color with a blue down arrow.
            filterDialog.setOnDismissListener(() -> {
                for (TextView textView : filterViews) {
                    int color = textView.getText().toString().equals(textView.getTag().toString())
                            ? ContextCompat.getColor(getContext(), R.color.gray_38)
                            : ContextCompat.getColor(getContext(), R.color.main_color);
                    int dropId = textView.getText().toString().equals(textView.getTag().toString())
                            ? R.drawable.fix_ic_down_gray
                            : R.drawable.fix_ic_down_blue;
                    Drawable drawable = ContextCompat.getDrawable(getContext(), dropId);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        textView.setCompoundDrawables(null, null, drawable, null);
                    }
                    textView.setTextColor(color);
                }
            });
        }

        v.setSelected(true);
        // Maps the tapped view to a popup column. Anything not matched earlier is treated as the
        // status label, index 4.
        int index = 1;  // 默认是订单类型
        if (v == insuranceText) {
            // 险种
            index = 0;
        } else if (v == typeText) {
            // 订单类型
            index = 1;
        } else if (v == getTextView) {
            index = 2;
        } else if (v == timeText) {
            // 时间
            index = 3;
        } else {
            // 状态
            index = 4;
        }

        TextView textView = (TextView) v;
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fix_ic_up_blue);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        // The popup is always anchored at typeText, whichever label was tapped.
        filterDialog.showAt(typeText, index);
    };

    public interface FilterChangeListener {
        void onFilterChanged(int index, Object[] options);
    }
}
