/*
 * Computes the clockwise rotation a camera preview needs on the current display and applies it
 * with setDisplayOrientation. It combines the sensor orientation from CameraInfo with the display
 * rotation in degrees, mirroring the result for front cameras. One lazily created instance is
 * shared.
 */
package com.telrirex.app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayOrientationHelper {

    private static DisplayOrientationHelper instance = null;

    // 单例模式
    private DisplayOrientationHelper() {
    }

    public static DisplayOrientationHelper getInstance() {
        if (instance == null)
            instance = new DisplayOrientationHelper();
        return instance;
    }

    // 设置显示的方向
    public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        // Gets the android.hardware.Camera.CameraInfo
        // for the given camera id.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        // 屏幕相对正常位置的角度
        int degrees = 0;
        // Any rotation other than the four Surface constants leaves 0 degrees.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, sensor 270 at rotation 0: 270, then mirrored to (360 - 270) % 360 =
            // 90.
            result = (info.orientation + degrees) % 360;
            // 设置前置摄像头显示镜像
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            // Back camera: subtract the display rotation and add 360 to stay non-negative; sensor
            // 90 at rotation 90 gives 0.
            result = (info.orientation - degrees + 360) % 360;
        }

        // 设置显示方向
        camera.setDisplayOrientation(result);
    }

}
