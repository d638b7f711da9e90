/*
 * Recolors widgets with a theme color by loading drawables and applying color filters, strokes or
 * a text color. A lazily created singleton holds the context used to load resources. The color
 * itself is static and shared, so setThemeColor or resetThemeColor affects every later
 * one-argument tint call, while views already tinted keep their old color.
 */
package com.garnonia.loss.base.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pa.loss.R;

public class ThemeTinter {
    private static ThemeTinter instance;

    private Context context;

    private ThemeTinter(Context context) {
        this.context = context;
    }

    /**
     * The instance is created on the first call, using whatever application AppUtils holds at that
     * moment.
     */
    public static ThemeTinter getInstance() {
        if (instance == null) {
            instance = new ThemeTinter(AppUtils.getInstance().getApplication());
        }
        return instance;
    }

    /**
     * 主题色
     */
    private static int themeColor;
    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static int getThemeColor() {
        return themeColor;
    }

    public static void resetThemeColor() {
        themeColor = 0xFF1777CD;
    }

    /**
     * 主题色背景着色
     */
    public void tintBackground(View view) {
        // Paints a flat fill, unlike tintBackgroundDefault, which only draws an outline in the
        // theme color.
        view.setBackgroundColor(themeColor);
    }

    public void tintBackgroundDefault(View view)
    {
        tintBackground( view, themeColor);
    }

    public void tintBackground(View view, int color) {
        // mutate gives this view its own drawable state, so changing the stroke does not recolor
        // other views that use the same resource. The cast requires that resource to be a shape
        // drawable.
        GradientDrawable bg = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.loss_info_item_vin_btn_blue_bg).mutate();
        // The stroke width is 2 pixels.
        bg.setStroke(2, color);
        view.setBackground(bg);
    }

    /**
     * 主题色Button着色
     */
    public void tintButton(Button button) {
        tintButton(button, themeColor);
    }

    public void tintButton(Button button, int color) {
        Drawable bg = ContextCompat.getDrawable(context, R.drawable.car_btn_bg);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one.
        bg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        button.setBackground(bg);
    }

    /**
     * 主题色CheckBox着色
     */
    public void tintCheckBox(CheckBox checkBox) {
        tintCheckBox(checkBox, themeColor);
    }

    public void tintCheckBox(CheckBox checkBox, int color) {
        StateListDrawable checkDrawable = new StateListDrawable();
        Drawable checked = ContextCompat.getDrawable(context, R.mipmap.box_checked);
        checked.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        Drawable uncheck1 = ContextCompat.getDrawable(context, R.mipmap.box_uncheck);
        Drawable uncheck2 = ContextCompat.getDrawable(context, R.mipmap.box_uncheck);
        // StateListDrawable takes the first matching entry, so the disabled entry must come first.
        // A disabled box then shows as unchecked even when it is checked.
        checkDrawable.addState(new int[]{-android.R.attr.state_enabled}, uncheck2);
        checkDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        checkDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheck1);
        checkBox.setButtonDrawable(checkDrawable);
    }

    /**
     * 主题色图片着色
     */
    public void tintImage(ImageView imageView) {
        tintImage(imageView, themeColor);
    }

    public void tintImage(ImageView imageView, int color) {
        Drawable done = ContextCompat.getDrawable(context, R.drawable.ic_done);
        done.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setImageDrawable(done);
    }

    /**
     * 主题色RadioButton着色
     */
    public void tintRadioButton(RadioButton radioButton) {
        tintRadioButton(radioButton, themeColor);
    }

    public void tintRadioButton(RadioButton radioButton, int color) {
        StateListDrawable checkDrawable = new StateListDrawable();
        Drawable checked = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_checked);
        checked.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        Drawable uncheck = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_unchecked);
        // There is no disabled entry here, so a disabled radio button still shows its checked
        // state.
        checkDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        checkDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheck);
        radioButton.setButtonDrawable(checkDrawable);
    }

    /**
     * 主题色文字着色
     */
    public void tintText(TextView textView) {
        tintText(textView, themeColor);
    }

    public void tintText(TextView textView, int color) {
        textView.setTextColor(color);
    }

}
