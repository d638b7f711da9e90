/*
 * Reports whether the device can take pictures: a rear or a front camera feature counts as yes.
 */
package com.telrirex.qrcode;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraChecker {

    public static boolean hasCamera(Context context) {
       // This check runs before the null test, so a device model string equal to "vivo" gives true
       // even with a null context.
       if (android.os.Build.MODEL.equals("vivo")){
           return true;
       }
       if (null==context){
           return false;
       }
       if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {// 判断是否有前摄像头
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
