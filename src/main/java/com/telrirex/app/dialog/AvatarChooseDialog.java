/*
 * A bottom sheet that offers three choices: take a photo, pick from the gallery, or cancel.
 * onCreate wires the three buttons to onClick and pins the window full-width to the bottom of the
 * screen. Both picker choices close the sheet and then launch PictureSelector from the stored
 * activity, so the chosen images come back to that activity's result handling under request code
 * 909 for the camera or 188 for the gallery. Cancelling is reported through the optional
 * AvatarCancelListener.
 */
package com.telrirex.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telrirex.survey.R;

import picture_library.PictureSelector;
import picture_library.config.PictureMimeType;

public class AvatarChooseDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Activity activity;
    /**
     * A value of 0 limits the gallery to a single image; any other value allows up to 50.
     */
    private int selectMode;
    private AvatarCancelListener listener;

    public AvatarChooseDialog(@NonNull Activity context, int selectMode) {
        super(context);
        activity = context;
        this.selectMode = selectMode;
    }

    /**
     * Returns this so the call can be chained, e.g. new AvatarChooseDialog(activity,
     * 0).setCancelListener(l).show().
     */
    public AvatarChooseDialog setCancelListener(AvatarCancelListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.bt_vas_take_photo) {
            // The sheet closes before the camera screen opens; the result arrives at the stored
            // activity with request code 909.
            dismiss();
            PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(909);
        } else if (id == R.id.vas_bt_photo_album) {
            dismiss();
            // Gallery only, with the in-gallery camera tile turned off; the result arrives with
            // request code 188.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(false)
                    .maxSelectNum(selectMode == 0 ? 1 : 50)
                    .forResult(188);
        } else if (id == R.id.bt_vas_cancel) {
            // The listener is optional, so a null listener just closes the sheet.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_avatar);
        findViewById(R.id.bt_vas_take_photo).setOnClickListener(this);
        findViewById(R.id.vas_bt_photo_album).setOnClickListener(this);
        findViewById(R.id.bt_vas_cancel).setOnClickListener(this);
        // Back presses and outside taps do not close the sheet, so the user leaves through one of
        // the buttons.
        setCancelable(false);
        Window win = this.getWindow();
        // Without a window the layout and animation steps are skipped, but the buttons are already
        // wired.
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
        win.setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        // Replaces the default dialog background so only the layout's own drawing shows.
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the dismissal to the same cancel listener when this dialog is registered as a
        // dismiss listener.
        if (listener != null) listener.onCancel();
    }

    public interface AvatarCancelListener {
        void onCancel();
    }
}
