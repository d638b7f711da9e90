/*
 * Centered button that swaps between two backgrounds on each click. It keeps its own selected
 * flag, separate from View's selected state. After onClick or setSelect, the applied style is
 * always applyStyle(!selected).
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.pa.loss.R;

public class BodyButton extends AppCompatButton implements View.OnClickListener {
    private boolean selected = false;

    public BodyButton(Context context) {
        super(context);
        initView();
    }

    public BodyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BodyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    /**
     * true gives dialog_body_btn_bg with the temp2 text color. false gives dialog_body_select_bg
     * with white text.
     */
    public void applyStyle(boolean select){
        int color = Color.WHITE;
        if (select){
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dialog_body_btn_bg));
            color = getResources().getColor(R.color.temp2);
        } else {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dialog_body_select_bg));
        }
        setTextColor(color);
    }

    public boolean getSelected(){
        return selected;
    }

    @Override
    public void onClick(View v) {
        // The style uses the old value before the flip. Starting from false, a click applies
        // applyStyle(false) and leaves selected true. The next click applies applyStyle(true) and
        // leaves it false.
        applyStyle(selected);
        selected = !selected;
    }

    public void setSelect(boolean isSelect){
        // Matches onClick's pairing: setSelect(true) shows the same look as a click into the
        // selected state.
        applyStyle(!isSelect);
        selected = isSelect;
    }
}
