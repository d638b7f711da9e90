/*
 * Handles the keyboard search action for the activity's search field. A non-blank trimmed keyword
 * starts searchCurrentType and hides the soft keyboard, and only then is the event consumed.
 */
package com.garnonia.loss.base.platform.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 输入编辑框动作监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PlateformActivity activity;

    SearchEditorActionListener(PlateformActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read from activity.searchEdit, not from the view passed in.
            String keyword = activity.searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                activity.searchCurrentType(keyword);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Each step is null-checked because the service, the focused view or its window
                // token may be absent. In that case hiding is skipped, but the search has already
                // run.
                if (null != imm) {
                    if (imm.isActive() && null != activity.getCurrentFocus()) {
                        if (null != activity.getCurrentFocus().getWindowToken()) {
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                return true;
            }
        }
        // Other actions and blank input return false, so the editor's default handling goes ahead.
        return false;
    }
}
