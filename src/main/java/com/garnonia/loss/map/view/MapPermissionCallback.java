/*
 * Runs once the permission request ends and, whether or not every permission was granted, turns on
 * the map helper's my-location, initializes location with the activity, and shows a wait dialog
 * when startLocation returns true.
 */
package com.garnonia.loss.map.view;

import java.util.List;

/**
 * 申请权限的结果回调
 */
class MapPermissionCallback implements com.permissionx.guolindev.callback.RequestCallback {
    final MapRepairActivity activity;

    MapPermissionCallback(MapRepairActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(boolean isAllGranted, List<String> permission, List<String> permissionNoAllow) {
        activity.mapHelper.enableMyLocation(true);
        activity.mapHelper.initLocation(activity, activity);
        if (activity.mapHelper.startLocation()) {
            activity.showDialog("请稍等...", "MapRepairActivity");
        }
    }

}
