/*
 * Click handler for SearchActivity's search button. It first hides the soft keyboard when an input
 * method is active and a focused view with a window token exists, then passes the search box's
 * current text to the presenter.
 */
package com.garnonia.loss.base.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonListener implements View.OnClickListener {

  final SearchActivity activity;

  SearchButtonListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // 隐藏键盘
    InputMethodManager manager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null && manager.isActive() && activity.getCurrentFocus() != null) {
      if (activity.getCurrentFocus().getWindowToken() != null) {
        manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }

    activity.presenter.search(activity.searchEdit.getText().toString());
  }
}
