/*
 * Countdown for a verification-code button: each tick disables the TextView and shows the seconds
 * left in the tip colour; finishing re-enables it with the enabled colour and the get-code label.
 */
package com.telrirex.app.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrirex.survey.R;

public class VerifyCodeTimer extends CountDownTimer {
	TextView textView;

	public VerifyCodeTimer(TextView textView, long millisInFuture) {
		super(millisInFuture, 1000);
		this.textView = textView;
	}

	@Override
	public void onFinish() {
		textView.setEnabled(true);
		textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.login_button_enable_color));
		textView.setText(textView.getContext().getString(R.string.get_verification_code));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setEnabled(false);
		// get_again_tip is a format string taking whole seconds, e.g. 59999 ms left becomes 59.
		String text = String.format(textView.getContext().getString(R.string.get_again_tip), millisUntilFinished / 1000);
		textView.setText(text);
		textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.verification_code_tip_color));
	}
}
