/*
 * Limits decimal entry in a text field through the InputFilter contract: returning null keeps the
 * typed text, "" rejects it, and any other value replaces it. Integer digits are capped by
 * CommonUtils.MIN_SCALE and fraction digits by CommonUtils.MAX_SCALE.
 */
package com.garnonia.loss.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 不允许最前面是小数点"."
 */
final class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String buffer = dest.toString();
        // An empty field that receives "." or "0" becomes "0.", so the text never starts with a
        // bare point.
        if (dest.length() == 0 && (source.equals(".") || source.equals("0")))
            return "0.";
        //非0开头数字，不允许输入0
        if ("0".equals(source) && dstart == 0 && dend == 0 && !buffer.isEmpty() && !".".equals(buffer.substring(0, 1)))
            return "";
        // For "12.3" this gives "12" and "3". With no point there is one element, the whole
        // integer part.
        String[] textNum = buffer.split("\\.");
        if (null == textNum || textNum.length == 0)
            return null;
        String prevText = textNum[0];
        String nextText = "";
        if (textNum.length > 1)
            nextText = textNum[1];
        //小数点
        int point = buffer.indexOf(".");

        if (-1 == point) {
            //输入小数点
            if (".".equals(source)) {
                return null;
            } else if (prevText.length() < CommonUtils.MIN_SCALE) {
                return null;
            }else {
                return "";
            }
        } else {
            //有选中内容时不限制
            if (dstart != dend)
                return null;
            // A caret at or before the point adds to the integer part, so only the integer length
            // is checked there. Any position after the point is checked against the fraction
            // length.
            if (dstart <= point) {
                if (prevText.length() >= CommonUtils.MIN_SCALE) {
                    return "";
                }
            } else {
                if (nextText.length() == CommonUtils.MAX_SCALE) {
                    return "";
                }
            }
            return null;
        }
    }
}
