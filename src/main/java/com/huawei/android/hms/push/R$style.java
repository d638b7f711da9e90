/*
 * Integer style resource ID constant; the private constructor blocks instantiation.
 */
package com.huawei.android.hms.push;

public final class R$style {
    public static final int Base_Translucent = 2131820745;

    private R$style() {
    }
}
