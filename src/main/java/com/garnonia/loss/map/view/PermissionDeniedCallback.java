package com.garnonia.loss.map.view;

import java.util.List;

/**
 * 向用户说明所需的权限
 */
class PermissionDeniedCallback implements library.d {
    final MapRepairActivity activity;

    PermissionDeniedCallback(MapRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a.a.a.c.c dialog, List<String> permissions, boolean isPermanent) {
        // Passes the required permissions, the explanation text and a single confirm label to the
        // dialog.
        dialog.a(permissions, "需要以下权限才能正常使用", "确定");
    }

}
