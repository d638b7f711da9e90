package com.telrirex.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrirex.survey.R;

/**
 * A selectable category tag: rounded outline that turns the main colour while selected. The text
 * colour is left to the caller.
 */
public class TagView extends AppCompatTextView {

    private final GradientDrawable outline = new GradientDrawable();
    private final float density;

    public TagView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(14);
        setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        outline.setCornerRadius(4 * density);
        outline.setColor(Color.WHITE);
        setBackground(outline);
        updateOutline();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateOutline();
    }

    private void updateOutline() {
        // Called from the super constructor's setSelected too, before outline exists.
        if (outline == null) return;
        outline.setStroke((int) Math.max(1, density),
                getResources().getColor(isSelected() ? R.color.main_color : R.color.gray_64));
    }
}
