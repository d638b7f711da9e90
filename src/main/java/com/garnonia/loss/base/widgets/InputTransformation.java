package com.garnonia.loss.base.widgets;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lowercase letters as capitals; the stored text keeps what was typed.
 */
class InputTransformation extends ReplacementTransformationMethod {
    final LossInfoItemView itemView;

    InputTransformation(LossInfoItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    protected char[] getOriginal() {
        return "abcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    @Override
    protected char[] getReplacement() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
