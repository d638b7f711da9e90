/*
 * Explain-reason callback for the PermissionX request; whenever the library calls it, it shows the
 * library's reason dialog listing the given permissions, with a fixed message and a confirm
 * button.
 */
package com.garnonia.loss.map.view;

import java.util.List;

/**
 * 向用户说明所需的权限
 */
class PermissionDeniedCallback implements com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam {
    final MapRepairActivity activity;

    PermissionDeniedCallback(MapRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExplainReason(com.permissionx.guolindev.request.ExplainScope dialog, List<String> permissions, boolean isPermanent) {
        dialog.showRequestReasonDialog(permissions, "需要以下权限才能正常使用", "确定");
    }

}
