/*
 * Integer view resource ID constant; the private constructor blocks instantiation.
 */
package com.huawei.android.hms.openid;

public final class R$id {
    public static final int enable_service_text = 2131296597;

    private R$id() {
    }
}
