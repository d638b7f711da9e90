/*
 * Integer layout resource ID constant; the private constructor blocks instantiation.
 */
package com.huawei.android.hms.base;

public final class R$layout {
    public static final int activity_endisable_service = 2131492903;

    private R$layout() {
    }
}
