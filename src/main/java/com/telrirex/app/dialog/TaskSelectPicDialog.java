/*
 * Bottom sheet that only reports the chosen picture source (camera, album, or CIAS_ALBUM) to the
 * listener given at construction. The dialog itself starts no picker. Cancel just closes it.
 */
package com.telrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telrirex.survey.R;

public class TaskSelectPicDialog extends Dialog implements View.OnClickListener {

    /**
     * Required, because onClick calls it without a null check.
     */
    private final OnPicSelectedListener listener;

    public TaskSelectPicDialog(@NonNull Context context, OnPicSelectedListener onPicSelectedListener) {
        super(context);
        this.listener = onPicSelectedListener;
    }


    /**
     * Values passed to onSelect. Unlike SelectPicDialog.SelectPicEnum, they add CIAS_ALBUM and
     * name the camera choice CAMERA.
     */
    public enum SelectPicEnum {CAMERA, ALBUM, CIAS_ALBUM}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_vas_take_photo) {
            // Each choice notifies the listener first and then dismisses the dialog.
            listener.onSelect(SelectPicEnum.CAMERA);
            dismiss();
        } else if (id == R.id.vas_bt_photo_album) {
            listener.onSelect(SelectPicEnum.ALBUM);
            dismiss();
        } else if (id == R.id.bt_photo_album_cias) {
            listener.onSelect(SelectPicEnum.CIAS_ALBUM);
            dismiss();
        } else if (id == R.id.bt_vas_cancel) {
            dismiss();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_choose_pic_dialog);
        findViewById(R.id.bt_vas_take_photo).setOnClickListener(this);
        findViewById(R.id.vas_bt_photo_album).setOnClickListener(this);
        findViewById(R.id.bt_photo_album_cias).setOnClickListener(this);
        findViewById(R.id.bt_vas_cancel).setOnClickListener(this);

        Window window = getWindow();
        // Without a window the button listeners stay set, but the bottom placement and transparent
        // background are skipped.
        if (window == null) return;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景为透明
    }

    /**
     * The parameter is named requestCode, but it receives the chosen SelectPicEnum value.
     */
    public interface OnPicSelectedListener {
        void onSelect(SelectPicEnum requestCode);
    }


}
