/*
 * Shows a title and a message in a dialog inflated from dialog_reverse_leakage, with a confirm
 * area that dismisses the dialog and then calls the ConfirmListener. The constructor only stores
 * the context and the two strings; onCreate inflates the layout, fills in the texts and sizes the
 * window.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pa.loss.R;

/**
 * 描述 : 倒漏提示dialog
 **/
public class ReverseLeakageDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 弹窗内容
     */
    private TextView tvContent;

    /**
     * 弹窗标题
     */
    private String title;

    private TextView tvReverseLeakageTitle;

    private TextView tvReverseLeakageConfirm;

    private RelativeLayout rlReverseLeakageConfirm;

    /**
     * 弹窗内容
     */
    private String content;

    /**
     * 确定按钮监听器
     */
    private ConfirmListener confirmListener;


    public ReverseLeakageDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /**
     * Set this before the confirm area can be clicked, because onClick calls the listener without
     * a null check.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reverse_leakage, null);
        // The feature is requested before setContentView, because a window feature cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        tvReverseLeakageTitle = view.findViewById(R.id.tv_reverse_leakage_title);
        tvContent = view.findViewById(R.id.tv_reverse_leakage_content);
        tvReverseLeakageConfirm = view.findViewById(R.id.tv_reverse_leakage_confirm);
        rlReverseLeakageConfirm = view.findViewById(R.id.rl_reverse_leakage_confirm);

        tvReverseLeakageTitle.setText(title);
        tvContent.setText(content);

        //设置确定按钮的监听器
        rlReverseLeakageConfirm.setOnClickListener(new ConfirmClickListener());

        // For example, a 1080 x 2340 screen gives a window of 972 x 819 pixels, with the casts
        // dropping any fraction.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        //宽高为屏幕宽高的90%和35%
        lp.width = (int) (d.widthPixels * 0.9);
        lp.height = (int) (d.heightPixels * 0.35);
        //把获得的值赋给属性
        dialogWindow.setAttributes(lp);
    }

    // 确定按钮的点击事件监听器
    public class ConfirmClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // The id always matches here, since this listener is attached only to
            // rl_reverse_leakage_confirm; the dialog is dismissed before the callback runs.
            if (v.getId() == R.id.rl_reverse_leakage_confirm) {
                dismiss();
                confirmListener.onConfirm();
            }

        }
    }
}
