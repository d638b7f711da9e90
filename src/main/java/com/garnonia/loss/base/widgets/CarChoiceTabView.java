/*
 * Row of three background-only tabs centered in a RelativeLayout. setCheckPosition marks one of
 * them as selected through View.setSelected. The center tab is added first, and the side tabs are
 * positioned relative to it.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pa.loss.R;

public class CarChoiceTabView extends RelativeLayout {

    private View leftView;
    private View centerView;
    private View rightView;

    public CarChoiceTabView(Context context) {
        super(context);
        initViews(context);
    }

    public CarChoiceTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarChoiceTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){

        // The center view needs an id and must be added first, because the LEFT_OF and RIGHT_OF
        // rules below refer to it by that id.
        centerView = new TextView(context);
        centerView.setBackgroundResource(R.drawable.car_tab_bg);
        centerView.setId(R.id.text_view_2);
        // LayoutParams take raw pixels, so each tab is 60 × 20 px whatever the screen density.
        LayoutParams centerParams = new LayoutParams(60, 20);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerView, centerParams);

        leftView = new TextView(context);
        leftView.setBackgroundResource(R.drawable.car_tab_bg);
        LayoutParams leftParams = new LayoutParams(60, 20);
        leftParams.addRule(LEFT_OF, centerView.getId());
        leftParams.addRule(CENTER_VERTICAL);
        // Leaves a 60 px gap between the left tab and the center one. The right tab gets the same
        // gap on its other side.
        leftParams.rightMargin = 60;
        addView(leftView, leftParams);

        rightView = new TextView(context);
        rightView.setBackgroundResource(R.drawable.car_tab_bg);
        LayoutParams rightParams = new LayoutParams(60, 20);
        rightParams.addRule(RIGHT_OF, centerView.getId());
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.leftMargin = 60;
        addView(rightView, rightParams);

    }

    private void setViewClick(View textView){
        textView.setSelected(true);
    }

    private void setViewUnClick(View textView){
        textView.setSelected(false);
    }

    public void setCheckPosition(int position) {
        // 0 selects the left tab, 1 the center and 2 the right. Any other value changes nothing,
        // so the previous selection stays.
        switch (position) {
            case 0: {
                setViewClick(leftView);
                setViewUnClick(centerView);
                setViewUnClick(rightView);
                break;
            }
            case 1: {
                setViewClick(centerView);
                setViewUnClick(leftView);
                setViewUnClick(rightView);
                break;
            }
            case 2: {
                setViewClick(rightView);
                setViewUnClick(centerView);
                setViewUnClick(leftView);
                break;
            }
        }

    }


}
