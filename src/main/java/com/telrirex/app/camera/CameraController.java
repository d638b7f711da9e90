/*
 * Declares the controls a camera widget offers its host, namely capture, flash, exposure, camera
 * switching and lifecycle hooks, together with a listener through which captured pictures, flash
 * mode changes and exposure ranges are reported back.
 */
package com.telrirex.app.camera;

import androidx.fragment.app.Fragment;

public interface CameraController {

    void takePicture();

    void toggleFlash();

    void setLightMode(int flush_mode);

    /**
     * 设置曝光 ev 为正值向亮一级或者多级方向调整
     */
    void setExposureCompensation(int ev);

    void switchCamera();

    void cycleFlashMode();

    void onFragmentVisibilityChanged(Fragment fragment, boolean isVisible);

    void setOnCameraViewListener(CameraViewListener listener);

    void onStart();

    void onStop();

    void onDestroy();


    public interface CameraViewListener{
        //照片拍摄完成
        void onPictureTaken(int tag, Object data);
        //闪光灯模式变更
        void onFlashModeChanged(int flash_mode);
        //曝光补偿范围
        void onExposureRangeChanged(int cameraId, int current, int min, int max);
    }


}
