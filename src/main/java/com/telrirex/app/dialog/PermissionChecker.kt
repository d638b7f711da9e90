/*
 * Top-level permission checks, exposed to Java under the PermissionChecker class name. The
 * location and storage checks read the application's current activity and pass fixed permission
 * lists to hasAllPermissions, which asks PermissionsUtils about each one. The overlay and battery
 * checks query the platform directly and treat devices below API 23 as granted.
 */
@file:JvmName("PermissionChecker")

package com.telrirex.app.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.telrirex.app.SurveyApplication
import com.telrirex.app.utils.PermissionsUtils

/**
 * Any exception while getting the current activity or checking permissions yields false instead of
 * propagating.
 */
fun hasLocationPermissions(): Boolean = try {
    val activity: Activity = SurveyApplication.getInstance().mCurrentActivity
    hasAllPermissions(activity, arrayOf<String>(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ))
} catch (e: Exception) {
    false
}


/**
 * Besides the two storage permissions this also requires RECORD_AUDIO, so it returns false
 * whenever recording audio is denied.
 */
fun hasStoragePermissions(): Boolean = try {
    val activity: Activity = SurveyApplication.getInstance().mCurrentActivity
    hasAllPermissions(activity, arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO)
    )
} catch (e: Exception) {
    false
}


fun hasAllPermissions(activity: Activity, permissions: Array<String>): Boolean {
    // Every permission must be granted; all stops at the first missing one, and an empty array
    // returns true.
    return permissions.all { PermissionsUtils.hasPermission(activity, it) }
}


/**
 * Whether the app may draw over other apps (the floating buttons need it). Granted below API 23.
 */
fun hasAlertPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(SurveyApplication.getInstance())


/**
 * Whether the app is exempt from battery optimisation. Granted below API 23.
 */
fun hasBatteryPermission(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
    val app = SurveyApplication.getInstance()
    val powerManager = app.getSystemService(Context.POWER_SERVICE) as PowerManager
    // Checked against this app's own package name.
    return powerManager.isIgnoringBatteryOptimizations(app.packageName)
}
