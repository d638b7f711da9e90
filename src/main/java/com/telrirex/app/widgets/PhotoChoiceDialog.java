/*
 * Bottom-anchored dialog with three buttons: the first two pass choice 0 or 1 to the
 * ChoiceListener and then dismiss, and the third only dismisses. The top button's label is picked
 * from the managerOnline flag given at construction. setChoiceListener must be called before
 * either choice button is pressed, since onClick calls the listener directly.
 */
package com.telrirex.app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrirex.survey.R;

public class PhotoChoiceDialog extends Dialog implements View.OnClickListener {
	private ChoiceListener listener;
	private Activity activity;
	private boolean managerOnline;

	public PhotoChoiceDialog(@NonNull Activity activity, boolean managerOnline) {
		super(activity);
		this.activity = activity;

		this.managerOnline = managerOnline;
	}

	/**
	 * Returns this for chaining, e.g. new PhotoChoiceDialog(a, true).setChoiceListener(l).show().
	 */
	public PhotoChoiceDialog setChoiceListener(ChoiceListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// Dismiss runs after the callback, so the listener sees the dialog still showing.
		if (viewID == R.id.bt_vas_take_photo) {
			listener.onChoice(0);
			dismiss();
		} else if (viewID == R.id.vas_bt_photo_album) {
			listener.onChoice(1);
			dismiss();
		} else if (viewID == R.id.bt_vas_cancel) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_manager_dialog);

		TextView takePhotoView = (TextView) findViewById(R.id.bt_vas_take_photo);
		takePhotoView.setText(managerOnline ? "视频连线" : "视频连线（管家不在线，建议电话联系）");
		takePhotoView.setOnClickListener(this);

		findViewById(R.id.vas_bt_photo_album).setOnClickListener(this);
		findViewById(R.id.bt_vas_cancel).setOnClickListener(this);

		// With no window the dialog keeps its default size and position.
		Window mWindow = getWindow();
		if (mWindow == null) {
			return;
		}
		WindowManager.LayoutParams lay = mWindow.getAttributes();
		lay.width = WindowManager.LayoutParams.MATCH_PARENT;
		lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setAttributes(lay);
		mWindow.setWindowAnimations(R.style.BottomDialog_Animation);
		mWindow.setBackgroundDrawableResource(android.R.color.transparent); // 去除黑色背景
	}

	/**
	 * Receives 0 from the top button and 1 from the second; cancel reports nothing.
	 */
	public interface ChoiceListener {
		void onChoice(int param);
	}

}
