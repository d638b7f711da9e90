/*
 * Helpers for Android runtime permissions: checking a grant and, when one is missing, showing a
 * dialog whose confirm button opens this app's system settings page. Below Android 6.0 (API 23)
 * every permission counts as granted, because the platform grants them at install time.
 */
package com.telrirex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class PermissionsUtils {

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        if (!isRuntimePermissionSupported()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI tells the details screen which app to show, here this app's own package.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static AlertDialog showPermissionTip(Context context, String target) {
        return showPermissionDialog(context, target, null);
    }

    /**
     * The message asks the user to open settings, go to permission management and allow the named
     * permission. Confirm opens settings and then calls the listener with a null View, so a
     * listener must not use its argument. Cancel only closes the dialog, and setCancelable(false)
     * blocks back-button and outside-touch dismissal.
     */
    public static AlertDialog showPermissionDialog(Context context, String permission, final View.OnClickListener listener) {
        String message = "示例应用需要您的授权才能正常运行，请点击确定，进入设置界面，然后进入权限管理，允许" +
                permission + "权限。";

        AlertDialog dg = new AlertDialog.Builder(context).setMessage(message)
                .setCancelable(false).setPositiveButton("确定", (dialogInterface, i) -> {
                    openAppSettings(context);
                    if (null != listener) {
                        listener.onClick(null);
                    }
                })
                .setNegativeButton("取消", (dialogInterface, i) -> {

                })
                .create();
        dg.show();
        return dg;
    }

}
