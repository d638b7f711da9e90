/*
 * Forward-to-settings callback for the PermissionX request that shows the library's settings
 * dialog listing the given permissions, with a fixed prompt and confirm and cancel buttons.
 */
package com.garnonia.loss.map.view;

import java.util.List;

/**
 * 提示用户到设置中允许所需权限
 */
class PermissionRationaleCallback implements com.permissionx.guolindev.callback.ForwardToSettingsCallback {
    final MapRepairActivity activity;

    PermissionRationaleCallback(MapRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForwardToSettings(com.permissionx.guolindev.request.ForwardScope dialog, List<String> permissions) {
        dialog.showForwardToSettingsDialog(permissions, "请在设置中允许以下权限", "确定", "取消");
    }

}
