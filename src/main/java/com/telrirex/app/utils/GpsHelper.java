package com.telrirex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import library.ConfirmDialog;
import library.GpsChecker;

/**
 * Asks the user to turn on location services when they are off.
 */
public class GpsHelper {

    public static void ensureLocationEnabled(Context context) {
        if (GpsChecker.isGpsEnabled(context)) {
            return;
        }
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setMessage("定位服务未开启，请开启定位后再接单");
        builder.setConfirmText("去开启");
        builder.setOnConfirmListener(() -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        builder.create().show();
    }
}
