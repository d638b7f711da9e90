/*
 * Keyboard-action handler for SearchActivity's search box. Only the search action runs a presenter
 * search with the current text and then hides the soft keyboard, returning true to consume the
 * action. Any other action returns false so that default handling continues.
 */
package com.garnonia.loss.base.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

  final SearchActivity activity;

  SearchEditorListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      activity.presenter.search(activity.searchEdit.getText().toString());
      // 隐藏键盘
      InputMethodManager manager =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (manager != null && manager.isActive() && activity.getCurrentFocus() != null) {
        if (activity.getCurrentFocus().getWindowToken() != null) {
          manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }

      return true;
    }
    return false;
  }
}
