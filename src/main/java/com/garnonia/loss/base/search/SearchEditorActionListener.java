/*
 * Keyboard action listener for the brand search box. The search action filters the activity's
 * brands and then hides the soft keyboard. It returns true only for that action, so other actions
 * keep their default handling.
 */
package com.garnonia.loss.base.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchCarBrandActivity activity;

    SearchEditorActionListener(SearchCarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.filterBrands();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the input manager and the focused view's window token. If any of these
            // is missing, filtering has still happened and the keyboard just stays open.
            if (manager != null && manager.isActive() && (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }
        return false;
    }
}
