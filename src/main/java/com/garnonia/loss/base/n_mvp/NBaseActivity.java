/*
 * Gives activities empty hooks that run after the start, resume, pause and stop callbacks, and one
 * hook that runs before destroy. It keeps isStarted and isResumed in step with those hooks, so a
 * hook already sees the updated flag. Subclasses call initActivity once their layout is set.
 * initActivity first makes the root view of the content frame fit system windows, then hands off
 * to initData.
 */
package com.garnonia.loss.base.n_mvp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pa.loss.R;

public abstract class NBaseActivity extends BasePermissionActivity {
	protected boolean isStarted;
	protected boolean isResumed;
	protected View contentView2;
	protected abstract void initData(Bundle savedInstanceState);
	protected void initActivity(Bundle savedInstanceState) {
		handleBackClick();
		initData(savedInstanceState);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set after super.finish so it replaces the default exit animation on
		// every finish, including the early finish in NBaseMVPActivity.
		overridePendingTransition(R.anim.no_slide, R.anim.slide_right_out);
	}

	protected void handleBackClick() {
		// getChildAt(0) is null until a layout has been set, so this has an effect only after
		// setContentView.
		contentView2 = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);

		if (contentView2 != null) {
			// let the layout start below the status bar
			contentView2.setFitsSystemWindows(true);
		}
	}

	protected void onBeforeDestroy() {

	}

	@Override
	protected void onDestroy() {
		onBeforeDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		onPaused();
	}

	protected void onPaused() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		onResumed();
	}

	protected void onResumed() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		isStarted = true;
		onStarted();
	}

	protected void onStarted() {

	}

	@Override
	protected void onStop() {
		super.onStop();
		isStarted = false;
		onStopped();
	}
	protected void onStopped() {

	}
}
