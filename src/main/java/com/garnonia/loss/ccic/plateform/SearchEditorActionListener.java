/*
 * Runs the activity's detail search when the keyboard's search action is pressed, then hides the
 * soft keyboard.
 */
package com.garnonia.loss.ccic.plateform;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 搜索框监听事件
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final CarClickActivity activity;

    SearchEditorActionListener(CarClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other actions return false so the editor handles them normally.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read from the activity's search field, not from the textView argument,
            // and is trimmed. Blank input returns false and starts no search.
            final String searchContent = activity.searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                activity.searchDetails(searchContent);
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Each check guards one step of hiding the keyboard; if any check fails, the
                // keyboard stays up, but the search has already run.
                if (imm != null) {
                    if (imm.isActive() && activity.getCurrentFocus() != null) {
                        if (activity.getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // Returning true consumes the search action.
                return true;
            }
        }
        return false;
    }
}
