/*
 * PopupWindow menu with three options: switch page style, scan, and create order. create inflates
 * the layout and wires each option to report an action string to the listener and then close the
 * popup. showAtAnchor places the popup at the right edge of the screen, just under an anchor view.
 * Touches on the content view and the back key also close it.
 */
package com.telrirex.app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.survey.R;

import library.ScreenUtils;

public class HomeHeadOptionDialog extends PopupWindow {

    private static final int popupWidth = ScreenUtils.dp2px(110);
    private static final int popupHeight = ScreenUtils.dp2px(122);

    private HomeHeadOptionDialog(View contentView) {
        super(contentView, popupWidth, popupHeight);

        // Lets the content view take focus so the key listener below receives the back key.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnTouchListener((v, event) -> {
            v.performClick();
            // The touch is consumed only when the popup was showing and has now been dismissed.
            return dismissIfShowing();
        });
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的是回退键
                    return dismissIfShowing();
                }
            }
            return false;
        });
    }

    public static HomeHeadOptionDialog create(Context context, boolean oldMode, OnOptionClickListener listener) {
        View contentView = View.inflate(context, R.layout.home_head_option_dialog, null);
        HomeHeadOptionDialog dialog = new HomeHeadOptionDialog(contentView);
        // 新旧页面点击事件
        TextView changeStyle = contentView.findViewById(R.id.change_style);
        // The label depends on oldMode, but the action string sent is change_action either way.
        changeStyle.setText(oldMode ? "切回旧模式" : "切换新模式");
        changeStyle.setOnClickListener(view -> {
            listener.onOptionClick(dialog, "change_action");
            dialog.dismissIfShowing();
        });
        contentView.findViewById(R.id.scan_view).setOnClickListener(v -> {
            listener.onOptionClick(dialog, "scan_action");
            dialog.dismissIfShowing();
        });
        contentView.findViewById(R.id.tv_create_order).setOnClickListener(view -> {
            listener.onOptionClick(dialog, "order_action");
            dialog.dismissIfShowing();
        });
        return dialog;
    }

    private boolean dismissIfShowing() {
        boolean showing = isShowing();
        if (showing) {
            dismiss();
        }
        return showing;
    }

    public void showAtAnchor(View parent, View anchor) {
        if (isShowing()) {
            dismiss();
        }

        setFocusable(true);
        // Example at 3 px per dp on a 1080 px screen: popupWidth 330 and an 18 px margin give x =
        // 732. y is the anchor's bottom edge minus 13 dp, so the popup overlaps the anchor
        // slightly.
        int x = ScreenUtils.screenWidth - popupWidth - ScreenUtils.dp2px(6);
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int y = anchorLocation[1] + anchor.getHeight() - ScreenUtils.dp2px(13);
        setAnimationStyle(R.style.popup_animation_dropdown); // 动画
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }


    public interface OnOptionClickListener {
        void onOptionClick(HomeHeadOptionDialog dialog, String action);
    }
}
