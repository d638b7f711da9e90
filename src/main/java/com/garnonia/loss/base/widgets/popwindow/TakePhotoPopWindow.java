/*
 * Offers a sheet at the bottom of the screen with take-photo, pick-from-album and cancel options
 * for the given activity. show() anchors the sheet to the bottom of the decor view and dims the
 * activity window to half opacity. onDismiss is registered in initView and restores full opacity
 * however the popup closes. Each button press first dismisses the sheet and then passes the choice
 * to the PhotoChoiceListener, if one is set.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pa.loss.R;

/**
 * 指定拍照 相册展示
 */
public class TakePhotoPopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;
    private PhotoChoiceListener listener;

    public TakePhotoPopWindow(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the activity window itself, not the popup, so everything behind the
        // sheet fades. A value of 0.5 halves the opacity and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomUpAnimation);
        View view = activity.getLayoutInflater().inflate(R.layout.pop_take_photo, null, false);
        View pop_take_photo = view.findViewById(R.id.pop_take_photo);
        pop_take_photo.setOnClickListener(this);
        View pop_choice_photo = view.findViewById(R.id.pop_choice_photo);
        pop_choice_photo.setOnClickListener(this);
        View pop_cancel = view.findViewById(R.id.pop_cancel);
        pop_cancel.setOnClickListener(this);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //关闭时恢复背景透明度
        setOnDismissListener(this);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The window is dimmed only after the sheet is shown. The reset is in onDismiss, so
        // outside taps and back presses undo it as well.
        setWindowAlpha(0.5f);
    }

    public void setListener(PhotoChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first runs onDismiss, which restores the alpha before any listener call. The
        // cancel button matches neither branch below, so it only closes the sheet.
        dismiss();
        int id = v.getId();
        if (id == R.id.pop_take_photo) {
            if (null != listener) {
                listener.onTakePhoto();
            }
        } else if (id == R.id.pop_choice_photo) {
            if (null != listener) {
                listener.onChoicePhoto();
            }
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1);
    }

    public interface PhotoChoiceListener {
        /**
         * 拍照
         */
        void onTakePhoto();

        /**
         * 相册选取
         */
        void onChoicePhoto();
    }
}
