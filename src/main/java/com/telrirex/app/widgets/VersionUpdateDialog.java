/*
 * Dialog showing a message with an OK button and an optional cancel button. OK dismisses and then
 * calls the supplied listener with the clicked view; cancel only dismisses. When cancelable is
 * false the cancel button is gone and Back is consumed, leaving OK as the only button that closes
 * it.
 */
package com.telrirex.app.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrirex.survey.R;

public class VersionUpdateDialog extends Dialog {
	private String message;
	private boolean cancelable;
	private View.OnClickListener confirmListener;

	@SuppressLint("InflateParams")
	public VersionUpdateDialog(Context context, String message, boolean cancelable, View.OnClickListener confirmListener) {
		super(context, com.telrirex.core.R.style.dialog);

		this.message = message;
		this.cancelable = cancelable;
		this.confirmListener = confirmListener;

		// Outside touches never close it, whatever cancelable is.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mypopup_versionupdate1);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		TextView Btn_ok = (TextView) findViewById(R.id.Btn_ok);
		TextView Btn_cancel = (TextView) findViewById(R.id.Btn_cancel);

		// String.valueOf shows a null message as the text null rather than throwing.
		tv_content.setText(String.valueOf(this.message));
		Btn_cancel.setVisibility(this.cancelable ? View.VISIBLE : View.GONE);
		Btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VersionUpdateDialog.this.dismiss();
			}
		});
		Btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VersionUpdateDialog.this.dismiss();
				// The listener is called with no null check, so one must be supplied.
				VersionUpdateDialog.this.confirmListener.onClick(v);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		// Only Back on a non-cancelable dialog is swallowed; other keys get default handling.
		if (cancelable || keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}
	}

}
