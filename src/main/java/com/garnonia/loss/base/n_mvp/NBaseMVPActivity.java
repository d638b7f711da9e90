/*
 * A base activity that creates a presenter, attaches itself as the presenter's view and registers
 * the presenter as a lifecycle observer, then runs initActivity. On destroy it detaches the view
 * before the rest of teardown. Unless isSwipeDisabled returns true, a rightward swipe of more than
 * 200 pixels that is more horizontal than vertical counts as a back press.
 */
package com.garnonia.loss.base.n_mvp;

import com.garnonia.loss.base.mvpbase.MvpView;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class NBaseMVPActivity<P extends INBasePresenter> extends NBaseActivity implements MvpView {

	private final String stateLayoutTag = "StateLayout";

	protected P presenter;

	protected abstract P createPresenter();
	protected abstract boolean isSwipeDisabled();

	float downX = 0f;
	float downY = 0f;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (isSwipeDisabled()) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;

			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				float upY = ev.getY();

				// Example: a press at (100, 300) released at (350, 380) gives distX 250 and distY
				// 80, so onBackPressed runs and the up event is consumed.
				float distX = upX - downX;
				float distY = upY - downY;

				// a mostly horizontal swipe to the right closes the page
				if (distX > 0 && distX > 200 && Math.abs(distY) < Math.abs(distX)) {
					onBackPressed();
					return true;
				}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void initContentLayout(View rootView) {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher start that lands on top of an existing task finishes at once and returns
		// before any presenter is created.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
				if (action.equals(Intent.ACTION_MAIN)) {
					finish();
					return;
				}
			}
		}
		// initActivity runs last so initData can already use the presenter.
		presenter = createPresenter();

		if (presenter != null) {
			presenter.attachView(this);
			presenter.setLifecycleOwner(this);
			getLifecycle().addObserver(presenter);
		}
		initActivity(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if(presenter != null)
			presenter.detachView();
		super.onDestroy();
	}

}
