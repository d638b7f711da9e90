/*
 * Bottom-anchored dialog that lists phone numbers as buttons. Tapping a number calls
 * Tools.callPhone with it and closes the dialog, and the cancel button only closes it. The buttons
 * are built in onCreate from the list passed to the constructor.
 */
package com.telrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telrirex.app.utils.Tools;
import com.telrirex.survey.R;

import java.util.List;

public class ChooseDialDialog extends Dialog {
    private final List<String> items;

    public ChooseDialDialog(@NonNull Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_dial_dialog);

        Window window = getWindow();
        // Without a window the method stops here, so no number buttons and no cancel listener are
        // set up.
        if (window == null) return;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景为透明

        LinearLayout layout = findViewById(R.id.contentView);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Walking backwards while inserting at index 0 keeps the list order and puts a divider
        // only between buttons. For [A, B, C] the layout becomes A, divider, B, divider, C, ahead
        // of any views the layout already holds.
        for (int i = items.size() - 1; i >= 0; i--) {
            Button button = (Button) inflater.inflate(R.layout.dial_item, layout, false);
            // The number is copied to a local so that each click listener keeps its own value.
            String phone = items.get(i);
            button.setText(items.get(i));
            button.setOnClickListener(v -> {
                Tools.callPhone(getContext(), phone);
                dismiss();
            });
            layout.addView(button, 0);

            if (i > 0) {
                View view = new View(getContext());
                view.setBackgroundResource(R.color.line_color);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                layout.addView(view, 0);
            }
        }

        findViewById(R.id.bt_vas_cancel).setOnClickListener(v -> {
            dismiss();

        });
    }

}
