/*
 * Compile-time integer IDs for nine string resources; the private constructor keeps the class from
 * being instantiated, so every field is read statically.
 */
package com.huawei.android.hms.push;

public final class R$string {
    public static final int hms_apk_not_installed_hints = 2131755214;
    public static final int hms_bindfaildlg_message = 2131755215;
    public static final int hms_bindfaildlg_title = 2131755216;
    public static final int hms_confirm = 2131755217;
    public static final int hms_is_spoof = 2131755218;
    public static final int hms_push_channel = 2131755219;
    public static final int hms_spoof_hints = 2131755220;
    public static final int push_cat_body = 2131755517;
    public static final int push_cat_head = 2131755518;

    private R$string() {
    }
}
