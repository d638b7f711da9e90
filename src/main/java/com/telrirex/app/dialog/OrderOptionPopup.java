/*
 * A dropdown menu of order actions shown beside an anchor view. create() inflates the layout and
 * shows or hides each row from the permission flags. It also sizes the popup from the number of
 * visible rows and wires each row to send a fixed action string, together with the popup, to the
 * listener. Rows do not close the popup themselves, so the listener decides when to dismiss.
 * showAtAnchor places the popup at the right edge of the screen, below the anchor or above it when
 * there is no room, and hides the arrow that points away from the anchor. A touch on the root view
 * or a released back key dismisses it.
 */
package com.telrirex.app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.survey.R;

import library.ScreenUtils;

public class OrderOptionPopup extends PopupWindow {
    private static final int popupWidth = ScreenUtils.dp2px(110);
    /**
     * Shared by every instance: create() recomputes it just before building each popup, and
     * showAtAnchor reads it for vertical placement.
     */
    private static int popupHeight = ScreenUtils.dp2px(200);

    private final View arrowTop;
    private final View arrowBottom;


    private OrderOptionPopup(View contentView) {
        super(contentView, popupWidth, popupHeight);

        // The root must be focusable in touch mode to receive the back-key events handled below.
        contentView.setFocusableInTouchMode(true);
        // A touch that reaches the root view closes the popup; the event is consumed only when the
        // popup was actually showing.
        contentView.setOnTouchListener((v, event) -> {
            v.performClick();
            return dismissIfShowing();
        });
        contentView.setOnKeyListener((v, keyCode, event) -> {
            // Only the release of the back key closes the popup; every other key event returns
            // false and passes on.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) return dismissIfShowing();
            return false;
        });

        arrowTop = contentView.findViewById(R.id.arrow1);
        arrowBottom = contentView.findViewById(R.id.arrow2);
    }


    public interface OptionActionListener {
        void onOptionSelected(OrderOptionPopup popup, String action);
    }

    /**
     * The listener is called from each row's click handler and must not be null; it receives the
     * popup so it can dismiss it.
     */
    public static OrderOptionPopup create(
            Context context,
            boolean canTransfer,
            boolean canClose,
            boolean canRecallTransfer,
            boolean canRecallClose,
            boolean canViewRecord,
            boolean canCoppy,
            boolean isTaskLinkerStrongTied,
            boolean isDealerTelForward,
            OptionActionListener listener) {

        // number of visible rows, used to size the popup
        int count = 7;
        if (!canRecallClose) {
            count--;
        }
        if (!canTransfer) {
            count--;
        }
        if (!canClose) {
            count--;
        }
        if (!canRecallTransfer) {
            count--;
        }
        if (!canCoppy) {
            count--;
        }
        // The layout has seven rows, and the contact row is always visible. This unconditional
        // decrement accounts for the record row, which is always hidden below. The flag checks
        // above remove one row for each option that is turned off.
        count--;

        // Each row is 34dp, plus 13dp for the arrow and padding. With all five flags true, count
        // is 6 and the height is 13 + 204 = 217dp; with only canCoppy, count is 2 and the height
        // is 81dp.
        popupHeight = ScreenUtils.dp2px(13) + count * ScreenUtils.dp2px(34);

        @SuppressLint("InflateParams") View root = View.inflate(context, R.layout.order_option_dialog, null);
        final OrderOptionPopup popup = new OrderOptionPopup(root);

        final TextView transformation =  root.findViewById(R.id.trans);
        final TextView recallTransformation =  root.findViewById(R.id.recall_trans);
        final TextView closeTask =  root.findViewById(R.id.close_task);
        final TextView recallCloseTask =  root.findViewById(R.id.recall_close_task);
        final TextView coppyNumberView =  root.findViewById(R.id.coppy_layout);
        final TextView contact =  root.findViewById(R.id.contact);
        final TextView recordLayout =  root.findViewById(R.id.recordLayout);

        // The contact row always shows, with one of two labels depending on
        // isTaskLinkerStrongTied.
        contact.setText(isTaskLinkerStrongTied ? "联系理赔管家" : "案件联系人");
        transformation.setVisibility(canTransfer ? View.VISIBLE : View.GONE);
        closeTask.setVisibility(canClose ? View.VISIBLE : View.GONE);
        recallTransformation.setVisibility(canRecallTransfer ? View.VISIBLE : View.GONE);
        recallCloseTask.setVisibility(canRecallClose ? View.VISIBLE : View.GONE);
        coppyNumberView.setVisibility(canCoppy ? View.VISIBLE : View.GONE);
        recordLayout.setVisibility(View.GONE);

        // Each row sends its own fixed action string; callers match on these exact values.
        transformation.setOnClickListener(v -> listener.onOptionSelected(popup, "transform_action"));
        closeTask.setOnClickListener(v -> {
            listener.onOptionSelected(popup, "close_task_action");
        });
        coppyNumberView.setOnClickListener(v -> listener.onOptionSelected(popup, "copy_action"));
        contact.setOnClickListener(v -> listener.onOptionSelected(popup, "contact_action"));
        recallTransformation.setOnClickListener(v -> listener.onOptionSelected(popup, "recall_transform_action"));
        recallCloseTask.setOnClickListener(v -> listener.onOptionSelected(popup, "recall_close_action"));
        recordLayout.setOnClickListener(v -> listener.onOptionSelected(popup, "view_record_action"));

        return popup;
    }

    /**
     * Returns whether a dismiss happened, which the touch and key listeners use as their
     * "consumed" result.
     */
    private boolean dismissIfShowing() {
        boolean wasShowing = isShowing();
        if (wasShowing) dismiss();
        return wasShowing;
    }

    @SuppressLint("RtlHardcoded")
    public void showAtAnchor(View parent, View anchor) {
        // Calling again while showing closes the current window first, so the popup is
        // repositioned from scratch.
        if (isShowing()) {
            dismiss();
        }

        // Focus lets the popup window receive the back key that the content view's key listener
        // handles.
        setFocusable(true);

        // Right-aligned with a 12dp margin. For example, a 1080px-wide screen at density 3 gives
        // 1080 − 330 − 36 = 714px.
        int anchorX = ScreenUtils.screenWidth - popupWidth - ScreenUtils.dp2px(12);

        final int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        final int anchorY = pos[1];

        // show above the anchor when there is no room below it
        int level;
        // For example, with anchorY 1800, anchor height 150, popupHeight 651 and screen height
        // 2340, 2601 exceeds 2340, so level 1 places the popup above the anchor.
        if (anchorY + anchor.getHeight() + popupHeight > ScreenUtils.screenHeight) {
            level = 1;
        } else {
            level = 0;
        }

        int anchorYOrBottom = anchorY;

        if (level == 0) {
            // Below the anchor: the popup's top overlaps the anchor's bottom by 9dp, and only the
            // top arrow remains, pointing up.
            anchorYOrBottom += anchor.getHeight();
            anchorYOrBottom -= ScreenUtils.dp2px(9);
            arrowBottom.setVisibility(View.GONE);
        } else {
            // Above the anchor: the popup's bottom ends 11dp below the anchor's top, and only the
            // bottom arrow remains.
            anchorYOrBottom -= popupHeight;
            anchorYOrBottom += ScreenUtils.dp2px(11);
            arrowTop.setVisibility(View.GONE);
        }

        if (level == 0) {
            setAnimationStyle(R.style.popup_animation_dropdown);
        } else {
            setAnimationStyle(R.style.popup_animation_dropdown2);
        }

        showAtLocation(parent, Gravity.NO_GRAVITY, anchorX, anchorYOrBottom);
    }
}
