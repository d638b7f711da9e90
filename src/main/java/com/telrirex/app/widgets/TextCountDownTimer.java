/*
 * Once-a-second countdown that shows the remaining time in a TextView as minutes:seconds and
 * forwards ticks and the finish to an optional TickListener.
 */
package com.telrirex.app.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextCountDownTimer extends CountDownTimer {
	private TextView textView;
	private DecimalFormat format = new DecimalFormat("##.##");
	private TickListener listener;

	public TextCountDownTimer(TextView textView, long millisInFuture) {
		super(millisInFuture, 1000);
		this.textView = textView;
	}

	public void setListener(TickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 95000 ms left gives 35 seconds, padded to two digits, and 1 minute with a
		// leading 0, shown as 01:35.
		long ms = millisUntilFinished % 60000;
		String s = format.format(ms / 1000);
		if (s.length() == 1) {
			s = "0" + s;
		}
		textView.setText("0" + (int) Math.floor(millisUntilFinished / 60000) + ":" + s);

		if (listener != null) {
			listener.onTicked(millisUntilFinished);
		}
	}

	public interface TickListener {
		void onTicked(long millisUntilFinished);

		void onFinish();
	}
}
