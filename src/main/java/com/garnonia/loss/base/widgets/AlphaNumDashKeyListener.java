/*
 * Key listener that accepts only ASCII letters, digits and the dash, and reports the
 * capital-characters flag as its input type so the keyboard leans toward capitals.
 */
package com.garnonia.loss.base.widgets;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

class AlphaNumDashKeyListener extends DigitsKeyListener {
    final LossInfoItemView itemView;

    AlphaNumDashKeyListener(LossInfoItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
    }
}
