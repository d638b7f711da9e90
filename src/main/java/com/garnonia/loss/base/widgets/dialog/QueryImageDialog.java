/*
 * Shows an image and a remark caption in a dialog inflated from dialog_query_image, sized as a
 * share of the screen, with a close button. The constructor only stores the context, the image
 * string and the remark; onCreate builds the view from them, and a click on close dismisses the
 * dialog and then notifies the CloseListener.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.ZoomImageView;

/**
 * 描述 : 查看图片的dialog
 **/
public class QueryImageDialog extends Dialog {

    public interface CloseListener {
        void close();
    }

    /**
     * 上下文对象
     */
    private Context context;
    private String imagePath;
    private String remark;
    private CloseListener closeListener;
    /**
     * These values are only stored here; no view is touched until onCreate.
     */
    public QueryImageDialog(@NonNull Context context, @NonNull String imagePath, @NonNull String remark) {
        super(context);
        this.context = context;
        this.imagePath = imagePath;
        this.remark = remark;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_query_image, null);
        setContentView(view);
        TextView tvReverseLeakageTitle = view.findViewById(R.id.imageRemark);
        ZoomImageView imageView = view.findViewById(R.id.fit_image);
        Button btnClose = view.findViewById(R.id.close);
        // imagePath is passed to CommonUtils.decodeBase64Bitmap, and the resulting bitmap is shown
        // in the ZoomImageView; the caption is a string resource with the remark appended.
        imageView.setImageBitmap(CommonUtils.decodeBase64Bitmap(imagePath));
        tvReverseLeakageTitle.setText(context.getString(R.string.unique_flag_text_title) + remark);

        // 设置关闭按钮的监听器
        btnClose.setOnClickListener(new CloseClickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // 设置对话框的宽高为屏幕宽高的80%和60%
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.6);
        dialogWindow.setAttributes(lp);
    }

    // 关闭按钮的点击事件监听器
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Calls closeListener without a null check, so setCloseListener has to be called
            // before the close button is used.
            dismiss();
            closeListener.close();
        }
    }
}
