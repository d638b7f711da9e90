/*
 * Integer IDs for string resources, read statically from a class that cannot be instantiated.
 */
package com.huawei.android.hms.openid;

public final class R$string {
    public static final int hms_apk_not_installed_hints = 2131755214;
    public static final int hms_bindfaildlg_message = 2131755215;
    public static final int hms_bindfaildlg_title = 2131755216;
    public static final int hms_confirm = 2131755217;
    public static final int hms_is_spoof = 2131755218;
    public static final int hms_spoof_hints = 2131755220;
    /**
     * These two are blank finals set in the static block, so unlike the fields above they are not
     * compile-time constants and cannot serve as switch case labels.
     */
    public static final int push_cat_body;
    public static final int push_cat_head;

    static {
        push_cat_body = 2131755517;
        push_cat_head = 2131755518;
    }

    private R$string() {
    }
}
