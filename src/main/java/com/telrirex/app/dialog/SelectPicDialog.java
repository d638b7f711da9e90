/*
 * Bottom sheet that offers the camera or the gallery for one picture. Each choice dismisses the
 * dialog, tells the optional listener which source was picked, and then starts PictureSelector
 * from the activity with request code 188. The activity's result handler therefore receives either
 * outcome under that code. Cancel only dismisses.
 */
package com.telrirex.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telrirex.survey.R;

import java.util.Objects;

import library.MediaFileUtils;
import picture_library.PictureSelector;
import picture_library.config.PictureMimeType;

public class SelectPicDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    /**
     * Defaults to false and is read only when the gallery opens.
     */
    private boolean cropEnabled = false;

    private OnPicSelectedListener listener;

    public SelectPicDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SelectPicDialog setOnPicSelectedListener(OnPicSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public enum SelectPicEnum {PHOTO, ALBUM}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_vas_take_photo) {
            dismiss();
            // The listener runs after dismiss and before the picker starts.
            if (listener != null) {
                listener.onSelect(SelectPicEnum.PHOTO);
            }

            String path;
            // requireNonNull throws NullPointerException when getExternalFilesDir returns null,
            // for example when shared storage is unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 版本大于等于10
                // 存储到手机沙盒
                path = Objects.requireNonNull(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getAbsolutePath();
            } else {
                // 存储到通用文件夹
                path = MediaFileUtils.photoDir;
            }
            PictureSelector.create(activity)
                    .openCamera(1)
                    .setOutputCameraPath(path)
                    .forResult(188);
        } else if (id == R.id.vas_bt_photo_album) {
            dismiss();
            if (listener != null) {
                listener.onSelect(SelectPicEnum.ALBUM);
            }

            // Shows images only, with no in-picker camera tile and no compression. The 800x800
            // square crop with a circular dimmed layer applies only when cropEnabled is true.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(false)
                    .compress(false)
                    .enableCrop(cropEnabled) // 是否裁剪
                    .circleDimmedLayer(true)// 是否开启圆形裁剪
                    .cropWH(800, 800)// 裁剪宽高
                    .withAspectRatio(1, 1)
                    .forResult(188);
        } else if (id == R.id.bt_vas_cancel) {
            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pic_dialog);
        findViewById(R.id.bt_vas_take_photo).setOnClickListener(this);
        findViewById(R.id.vas_bt_photo_album).setOnClickListener(this);
        findViewById(R.id.bt_vas_cancel).setOnClickListener(this);

        Window window = getWindow();
        // Without a window the button listeners stay set, but the bottom placement, full width and
        // transparent background are skipped.
        if (window == null) return;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景为透明
    }

    public interface OnPicSelectedListener {
        void onSelect(SelectPicEnum requestCode);
    }


}
