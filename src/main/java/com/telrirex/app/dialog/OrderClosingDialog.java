/*
 * Notice that an order has a pending request. onCreate picks the close-request or transfer-request
 * wording from type and explains where to withdraw the request.
 */
package com.telrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrirex.survey.R;

/**
 * 关单/转单申请中的提示弹窗
 */
public class OrderClosingDialog extends Dialog implements View.OnClickListener {

    private TextView tvCall;
    private TextView tvCancel;
    private final int type;//这个告诉Dialog展示的是关单还是转单

    public OrderClosingDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.type = type;

        // The back key closes the dialog, but touching outside does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // tvCall and tvCancel both only dismiss the dialog; neither one places a call.
        if (v == tvCall) {
            dismiss();
        } else if (v == tvCancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_closing_dialog);
        TextView content = findViewById(R.id.content);
        TextView content2 = findViewById(R.id.content2);
        tvCall = findViewById(R.id.tv_call);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCall.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Type 1 selects the close-request text. Every other value, including 0, selects the
        // transfer-request text.
        if (type == 1) {
            content.setText("订单正在申请关单中");
            content2.setText("如需撤回，可在“…”选项中，点击“撤\n回关单”");
        } else {
            content.setText("订单正在申请转单中");
            content2.setText("如需撤回，可在“…”选项中，点击“撤\n回转单”");
        }
    }
}
