@file:JvmName("PermissionChecker")

package com.telrirex.app.dialog

import android.Manifest
import android.app.Activity
import com.telrirex.app.SurveyApplication
import com.telrirex.app.utils.PermissionsUtils

/**
 * Any exception, such as a missing current activity, reports false.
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


fun hasStoragePermissions(): Boolean = try {
    val activity: Activity = SurveyApplication.getInstance().mCurrentActivity
    // RECORD_AUDIO is included with the storage permissions.
    hasAllPermissions(activity, arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO)
    )
} catch (e: Exception) {
    false
}


/**
 * An empty array yields true.
 */
fun hasAllPermissions(activity: Activity, permissions: Array<String>): Boolean {
    return permissions.all { PermissionsUtils.hasPermission(activity, it) }
}
