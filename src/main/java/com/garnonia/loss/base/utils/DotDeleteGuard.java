/*
 * Consumes the delete key on an EditText by returning true when it would remove a point that still
 * has text after it, or the only digit before a point.
 */
package com.garnonia.loss.base.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 删除键：小数点后仍有内容时不允许删除小数点，也不允许删除小数点前仅有的一位数字
 */
final class DotDeleteGuard implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && v instanceof EditText) {
            EditText editText = (EditText) v;
            String strBuffer = editText.getText().toString();
            int currentBit = editText.getSelectionStart();
            if(strBuffer.length()>1&&currentBit-1>=0) {
                String delChar = strBuffer.substring(currentBit - 1, currentBit);
                // In "3.5" with the cursor at 2 the point is kept, while in "3." at 2 it may be
                // deleted.
                if (".".equals(delChar) && currentBit < strBuffer.length())
                    return true;
                else if (1 == currentBit && currentBit + 1 <= strBuffer.length()) {
                    String aheadChar = strBuffer.substring(currentBit, currentBit + 1);
                    if (".".equals(aheadChar))
                        return true;
                }
            }

        }
        return false;
    }
}
