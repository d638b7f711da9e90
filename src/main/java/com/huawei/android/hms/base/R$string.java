/*
 * Compile-time integer IDs for six string resources, read statically; the private constructor
 * keeps the class from ever being instantiated.
 */
package com.huawei.android.hms.base;

public final class R$string {
    public static final int hms_apk_not_installed_hints = 2131755214;
    public static final int hms_bindfaildlg_message = 2131755215;
    public static final int hms_bindfaildlg_title = 2131755216;
    public static final int hms_confirm = 2131755217;
    public static final int hms_is_spoof = 2131755218;
    public static final int hms_spoof_hints = 2131755220;

    private R$string() {
    }
}
