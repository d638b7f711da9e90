/*
 * A confirmation dialog that shows a message with confirm and cancel buttons. Confirm runs the
 * caller's callback, passing the confirm button as the clicked view, and then dismisses the
 * dialog; cancel only dismisses it. Outside taps are ignored, while the back key still closes the
 * dialog.
 */
package com.telrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrirex.survey.R;

public class PhotoReturnDialog extends Dialog implements View.OnClickListener {

    private final String message;
    private final ReturnConfirmListener callback;

    private TextView callButton;
    private TextView cancelButton;

    public PhotoReturnDialog(Context context, String message, ReturnConfirmListener callback) {
        super(context , R.style.dialog);
        this.message = message;
        this.callback = callback;

        // Outside taps are ignored, but back still closes the dialog without running the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void invokeCallback() {
        // A null callback lets confirm behave like cancel.
        if (callback != null) {
            callback.onClick(callButton);
        }
    }

    /**
     * Adds nothing to View.OnClickListener, so callers can pass a lambda; its onClick receives the
     * confirm button.
     */
    public interface ReturnConfirmListener extends View.OnClickListener {
    }

    @Override
    public void onClick(View v) {
        if (v == callButton) {
            // The callback runs before the dismiss, while the dialog is still showing.
            invokeCallback();
            dismiss();
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photodetail_return_dialog);

        TextView content = (TextView) findViewById(R.id.content);
        callButton = (TextView) findViewById(R.id.tv_call);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        content.setText(message);
    }


}
