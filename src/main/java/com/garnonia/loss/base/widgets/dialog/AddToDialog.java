/*
 * A two-button confirmation Dialog that shows a caller-supplied title and message. The constructor
 * only stores the two strings. onCreate calls initViews, which inflates the layout, fills in the
 * text, wires the confirm and cancel views to ButtonClickListener and sizes the window. A click on
 * either button is passed to the AddToDialogListener given through setCallback. The dialog does
 * not dismiss itself, so closing it is left to the callback.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pa.loss.R;

/**
 * 是否添加入车的对话框
 * 两个按钮确定和取消
 */

public class AddToDialog extends Dialog {

    /**
     * Kept for inflating the layout and for reading the display metrics in initViews.
     */
    private Context context;
    private String title;
    private String content;

    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;

    private AddToDialogListener callback;

    public AddToDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_to, null);
        // The no-title feature is requested before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        titleView = (TextView) view.findViewById(R.id.tv_add_to_title);
        contentView = (TextView) view.findViewById(R.id.tv_add_to_content);
        confirmView = (TextView) view.findViewById(R.id.tv_add_to_confirm);
        cancelView = (TextView) view.findViewById(R.id.tv_add_to_cancle);

        titleView.setText(title);
        contentView.setText(content);

        confirmView.setOnClickListener(new ButtonClickListener());
        cancelView.setOnClickListener(new ButtonClickListener());

        // The window is sized from the screen and the (int) cast truncates; for example, a 1080 x
        // 1920 display gives a 972 x 672 pixel dialog.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = (int) (dm.widthPixels * 0.9);
        layoutParams.height = (int) (dm.heightPixels * 0.35);
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Must be set before the user can click a button, because ButtonClickListener calls the
     * callback without checking it.
     */
    public void setCallback(AddToDialogListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The listener picks the action by view id, so one class serves both buttons; any
            // other id is ignored.
            if (view.getId() == R.id.tv_add_to_confirm) {
                callback.onConfirm();
            } else if (view.getId() == R.id.tv_add_to_cancle) {
                callback.onCancel();
            }
        }
    }

    public interface AddToDialogListener {
        void onConfirm();
        void onCancel();
    }
}
