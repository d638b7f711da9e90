/*
 * Grants edit permission only when the platform reports editing enabled and the loss parameters'
 * access role is "02" or "03".
 */
package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.mvpbase.Loss;

public class AccessUtils {

    /**
     * 是否可以编辑
     */
    public static boolean hasEditPermission() {
        return PlatformUtils.isEditEnabled() && (Loss.getLossParams().getAccessRole()
                .equals("02") || (Loss.getLossParams().getAccessRole().equals("03")));
    }

}
