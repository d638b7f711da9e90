/*
 * Integer layout resource IDs, read statically from a non-instantiable class.
 */
package com.huawei.android.hms.push;

public final class R$layout {
    public static final int activity_endisable_service = 2131492903;
    /**
     * Assigned in the static block, so this is not a compile-time constant and is not inlined into
     * callers.
     */
    public static final int hwpush_trans_activity;

    static {
        hwpush_trans_activity = 2131493013;
    }

    private R$layout() {
    }
}
