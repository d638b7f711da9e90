/*
 * Row of three bold text labels centered in a RelativeLayout, with setCheckPosition highlighting
 * one of them. The chosen label grows from 20 sp to 22 sp and takes choiceColor. The other two
 * return to 20 sp in the grey 0xffd5d8df they started with.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pa.loss.R;

public class CarChoiceTextView extends RelativeLayout {

    private TextView leftText;
    private TextView centerText;
    private TextView rightText;
    /**
     * Full-alpha ARGB color for the highlighted label, replaceable through setChoiceColor.
     */
    private int choiceColor = 0xff1777ce;

    public CarChoiceTextView(Context context) {
        super(context);
        initViews(context);
    }

    public CarChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarChoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        centerText = new TextView(context);
        centerText.setText("车身外部钣金件");
        centerText.setTextColor(0xffd5d8df);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Fake bold draws a synthetic stroke, so the label looks bold without a bold typeface.
        centerText.getPaint().setFakeBoldText(true);
        // The id lets the side labels' LEFT_OF and RIGHT_OF rules find this label, and it must be
        // unique only within this layout.
        centerText.setId(R.id.text_view_2);
        LayoutParams centerTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerTextParams.addRule(CENTER_IN_PARENT);
        addView(centerText, centerTextParams);

        leftText = new TextView(context);
        leftText.getPaint().setFakeBoldText(true);
        leftText.setText("灯具");
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        leftText.setTextColor(0xffd5d8df);
        LayoutParams leftTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTextParams.addRule(LEFT_OF, centerText.getId());
        leftTextParams.addRule(CENTER_VERTICAL);
        // Margins are in pixels: 60 px separate each side label from the center one.
        leftTextParams.rightMargin = 60;
        addView(leftText, leftTextParams);

        rightText = new TextView(context);
        rightText.getPaint().setFakeBoldText(true);
        rightText.setTextColor(0xffd5d8df);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightText.setText("玻璃");
        LayoutParams rightTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(RIGHT_OF, centerText.getId());
        rightTextParams.addRule(CENTER_VERTICAL);
        rightTextParams.leftMargin = 60;
        addView(rightText, rightTextParams);
    }

    private void setTextViewClick(TextView textView){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(choiceColor);
    }

    private void setTextViewUnClick(TextView textView){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(0xffd5d8df);
    }

    public void setCheckPosition(int position) {
        // 0 highlights the left label, 1 the center and 2 the right. Any other value leaves all
        // three as they were.
        switch (position) {
            case 0: {
                setTextViewClick(leftText);
                setTextViewUnClick(centerText);
                setTextViewUnClick(rightText);
                break;
            }
            case 1: {
                setTextViewClick(centerText);
                setTextViewUnClick(leftText);
                setTextViewUnClick(rightText);
                break;
            }
            case 2: {
                setTextViewClick(rightText);
                setTextViewUnClick(centerText);
                setTextViewUnClick(leftText);
                break;
            }
        }

    }

    public void setChoiceColor(int color){
        // Takes effect at the next setCheckPosition call. The label already highlighted keeps its
        // old color until then.
        this.choiceColor = color;
    }

}
