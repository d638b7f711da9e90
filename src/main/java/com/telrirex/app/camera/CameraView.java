/*
 * Shows a live camera preview on a SurfaceView and drives one legacy android.hardware.Camera: the
 * surface callbacks open, size and start the camera, and surfaceDestroyed or onDestroy release it.
 * Opening funnels through startCameraPreview into configureCamera, which caches Camera.Parameters
 * in a field, applies focus, picture size, the stored flash mode and display orientation, then
 * starts preview and marks the view ready to capture. Touches become tap-to-focus with a temporary
 * focus marker, or pinch zoom. Captured pictures, flash-mode changes and exposure ranges go to the
 * registered CameraViewListener, and most camera failures are caught and dropped without notice.
 */
package com.telrirex.app.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrirex.survey.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import library.ScreenUtils;
import library.ToastUtils;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback, CameraController
{

    private SurfaceHolder holder;

    private Camera camera;
    /**
     * Cached copy reloaded by configureCamera and setLightMode; chooseBestPictureSize writes into
     * it, and setExposureCompensation treats null as no camera configured yet.
     */
    private Camera.Parameters parameters;

    /**
     * Surface size from the last surfaceChanged; both stay 0 until that callback runs.
     */
    private int previewWidth, previewHeight;


    /**
     * Index passed to Camera.open; switchCamera advances it modulo the device's camera count.
     */
    private int cameraId = 0;

    // 闪光灯模式
    private int flashMode = 1;

    /**
     * Distance between the first two pointers at the previous multi-touch event, used to tell
     * whether the fingers spread or closed.
     */
    private float pinchSpacing = 1f;
    /**
     * Set once a two-finger move changes the spacing, so lifting the last finger ends the pinch
     * instead of triggering tap-to-focus.
     */
    private boolean pinching = false;

    /**
     * Marker placed at the tap point; its layout params must be MarginLayoutParams because
     * showFocusView casts them.
     */
    private View focusView;

    private CameraViewListener listener;

    /**
     * True only after a preview start finishes and until the next takePicture, so a second capture
     * waits for the preview restart.
     */
    private boolean captureReady = false;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Clears the preview callback before stopping and releasing, then nulls the field so later
     * null checks reopen the device; exceptions are swallowed.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads this.parameters first; chooseBestPictureSize writes into that cached object, so it
     * must run after it. The view's context must be an Activity for the orientation call.
     */
    private void configureCamera(Camera mCamera, SurfaceHolder mHolder) {
        parameters = mCamera.getParameters();


        //聚焦模式
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }


        // The EV range is reported on every configuration, so after a camera switch the listener
        // receives the new camera's limits.
        if (listener != null) {
            int currentEv = parameters.getExposureCompensation();
            int minEv = parameters.getMinExposureCompensation();
            int maxEv = parameters.getMaxExposureCompensation();
            listener.onExposureRangeChanged(cameraId, currentEv, minEv, maxEv);
        }

        // The cached parameters hold the camera's current preview size, which
        // chooseBestPreviewSize may already have set, so the picture size can follow its aspect
        // ratio.
        chooseBestPictureSize();


        try {
            // A rejected parameter set is ignored; flash is applied separately because
            // setLightMode reloads parameters from the camera.
            mCamera.setParameters(parameters);
        } catch (Exception e) {
        }

        //按照上次操作过的闪光灯模式来初始化
        setLightMode(flashMode);

        try {
            //使预览生效
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
        }

        DisplayOrientationHelper.getInstance().setCameraDisplayOrientation((Activity) getContext(), cameraId, mCamera);

        mCamera.startPreview();
        // Cancels any autofocus cycle still running, such as one begun by focusAtPoint before a
        // restart.
        mCamera.cancelAutoFocus();
    }

    /**
     * Falls back to a large size but prefers the largest size at least as big as the preview with
     * exactly its aspect ratio. Example: preview 1920x1080 with sizes 4000x3000, 3840x2160,
     * 1920x1080 gives fallback 4000x3000 and best 3840x2160, so 3840x2160 is set.
     */
    private void chooseBestPictureSize() {
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        Camera.Size previewSize = parameters.getPreviewSize();
        float previewRatio = 0;
        if (previewSize != null) {
            previewRatio = (float) previewSize.width / (float) previewSize.height;
        }
        Camera.Size fallbackSize = null;
        Camera.Size bestSize = null;
        if (pictureSizeList != null) {
            int listSize = pictureSizeList.size();
            for (int i = 0; i < listSize; i++) {
                Camera.Size loopSize = pictureSizeList.get(i);
                if (fallbackSize == null) {
                    fallbackSize = loopSize;
                } else if (loopSize.width >= fallbackSize.width && loopSize.height >= fallbackSize.height) {
                    fallbackSize = loopSize;
                }

                // Without a preview size the ratio stays 0 and only the fallback can be chosen.
                if (previewRatio > 0) {
                    if (loopSize.width < previewSize.width || loopSize.height < previewSize.height) {
                        continue;
                    }
                    float loopRatio = (float) loopSize.width / (float) loopSize.height;
                    // Exact float equality, so a size such as 1920x1088 does not match a 1920x1080
                    // preview.
                    if (loopRatio == previewRatio) {
                        if (bestSize == null) {
                            bestSize = loopSize;
                        } else if (loopSize.width >= bestSize.width && loopSize.height >= bestSize.height) {
                            bestSize = loopSize;
                        }
                    }
                }
            }
            if (bestSize != null) {
                fallbackSize = bestSize;
            }
            if (fallbackSize != null) {
                parameters.setPictureSize(fallbackSize.width, fallbackSize.height);
            }
        }
    }

    /**
     * Picks the supported preview size whose long-to-short ratio is closest to the surface's,
     * keeping the earliest on ties since the comparison is strict. Example: a 1080x2160 surface
     * gives target 2.0; against 1920x1080 (diff about 0.22) and 1440x720 (diff 0) it picks
     * 1440x720. It writes its own parameters copy straight to the camera, which configureCamera
     * later reloads.
     */
    private void chooseBestPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        // Before any surfaceChanged both values are 0, making this NaN; every diff is then NaN and
        // the first supported size is kept.
        float targetRatio = (float) Math.max(previewWidth, previewHeight) / (float) Math.min(previewWidth, previewHeight);
        float bestDiff = -1;

        Camera.Size bestSize = null;
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();

        for (Camera.Size supportSize : sizeList) {
            float diff = Math.abs((float) Math.max(supportSize.width, supportSize.height) / (float) Math.min(supportSize.width, supportSize.height) - targetRatio);
            if (bestDiff < 0) {
                bestDiff = diff;
                bestSize = supportSize;
            }
            if (diff < bestDiff) {
                bestDiff = diff;
                bestSize = supportSize;
            }
        }

        if (bestSize != null) {
            try {
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Centres the marker on the touch by offsetting its margins by half its measured size, then
     * arms a 2-second hide; a pending hide is removed and reposted, so repeated taps extend the
     * display.
     */
    private void showFocusView(MotionEvent event) {
        // Get the center of the touch
        int drawX = (int) event.getX();
        int drawY = (int) event.getY();

        if (focusView == null)
            return;

        focusView.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) focusView.getLayoutParams();
        params.leftMargin = drawX - focusView.getMeasuredWidth() / 2;
        params.topMargin = drawY - focusView.getMeasuredHeight() / 2;
        focusView.setLayoutParams(params);

        focusShowing = true;
        if (!hideScheduled) {
            hideScheduled = true;
            handler.postDelayed(hideFocusTask, 2000);
        } else {
            handler.removeCallbacks(hideFocusTask);
            handler.postDelayed(hideFocusTask, 2000);
        }
    }


    /**
     * The no-argument constructor binds it to the looper of the thread that creates the view.
     */
    private Handler handler = new Handler();
    private boolean focusShowing = false;
    private boolean hideScheduled = false;
    /**
     * Hides the marker and clears hideScheduled so the next tap posts a fresh hide.
     */
    Runnable hideFocusTask = new Runnable() {
        @Override
        public void run() {
            if (focusShowing) {
                hideScheduled = false;
                focusView.setVisibility(View.INVISIBLE);
            }
        }
    };


    /**
     * Opens the camera if none is given, stores it, configures it and starts preview; captureReady
     * becomes true only when configuration finishes without throwing, and a failed open shows a
     * toast and leaves it unchanged.
     */
    private void startCameraPreview(Camera mCamera, SurfaceHolder mHolder) {
        try {
            if (mCamera == null) {
                mCamera = openCamera(cameraId);
            }
            if (mCamera == null) {
                ToastUtils.show(R.string.openCameraFail);
                return;
            }

            camera = mCamera;
            configureCamera(mCamera, mHolder);
            captureReady = true;
        } catch (Exception e) {
        }
    }


    /**
     * Starts preview with the camera's default preview size; the surfaceChanged call that follows
     * re-chooses it for the surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            startCameraPreview(camera, holder);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Recorded first so chooseBestPreviewSize below and later switchCamera calls use this
        // surface size.
        previewWidth = width;
        previewHeight = height;
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (camera == null) {
                ToastUtils.show("打开相机失败，无法预览");
                return;
            }

            // Preview is stopped before the preview size is changed, as the camera expects.
            camera.stopPreview();
            chooseBestPreviewSize();
            startCameraPreview(camera, holder);
        } catch (Exception e) {

        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * The lifecycle hooks are empty; the surface callbacks and onDestroy open and release the
     * camera.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        // Removes every pending callback, including a scheduled hideFocusTask, so nothing touches
        // the marker after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Releases the current camera so the next one can be opened, then steps the index: with two
     * cameras 0 becomes 1 and 1 becomes 0. The preview size is re-chosen from the last recorded
     * surface size.
     */
    public void switchCamera() {
        releaseCamera();
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        if (camera == null) {
            ToastUtils.show(R.string.switchCameraFail);
            return;
        }
        chooseBestPreviewSize();
        startCameraPreview(camera, holder);
    }

    /**
     * Cycles 1 (auto), 2 (on), 3 (off), back to 1: from 2, 3 % 3 is 0 and is mapped to 3; from 3,
     * 4 % 3 is 1. A negative value (torch) restarts the cycle at 1.
     */
    public void cycleFlashMode() {
        if (flashMode < 0) {
            flashMode = 1;
            setLightMode(1);
            return;
        } else {
            flashMode++;
            flashMode = flashMode % 3;
            if (flashMode == 0)
                flashMode = 3;
            setLightMode(flashMode);
            return;
        }
    }

    @Override
    public void toggleFlash() {
        // Negation keeps the underlying mode: 1 (auto) becomes -1 (torch) and toggling again
        // restores 1; a mode of 0 stays 0 and maps to off.
        flashMode = -flashMode;
        setLightMode(flashMode);
    }

    @Override
    public void setLightMode(int flush_mode) {
        try {
            parameters = camera.getParameters();
            if (flush_mode < 0) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else if (flush_mode == 1) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            } else if (flush_mode == 2) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
            if (listener != null) {
                listener.onFlashModeChanged(flush_mode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开启相机
     */
    private Camera openCamera(int id) {
        // Turns any exception from Camera.open, such as a busy or invalid camera, into null, which
        // callers check.
        try {
            return Camera.open(id);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void takePicture() {
        // The flag is cleared before capturing so further presses are ignored until
        // pictureCallback restarts the preview.
        if (!captureReady)
            return;
        captureReady = false;
        if (camera != null && pictureCallback != null) {
            try {
                // With a null raw callback only the JPEG bytes reach pictureCallback; the shutter
                // callback does nothing.
                camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {

                    }
                }, null, pictureCallback);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Preview stops after a capture, so it is restarted here, which also sets captureReady again,
     * before the JPEG bytes go to the listener with tag 0.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera mCamera) {
            captureReady = false;
            if (camera == null) {
                camera = openCamera(cameraId);
            }

            if (camera == null) {
                ToastUtils.show("打开相机失败，无法预览");
            } else {
                startCameraPreview(camera, holder);
            }

            if (listener != null) {
                listener.onPictureTaken(0, data);
            }
        }
    };

    /**
     * Euclidean distance between pointers 0 and 1, e.g. (100,100) and (400,500) give 500; needs at
     * least two pointers.
     */
    private float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * A one-finger ACTION_UP focuses at the point unless a pinch just ended. With more fingers,
     * POINTER_DOWN records the starting spacing and each MOVE zooms one step toward the change,
     * then stores the new spacing for the next comparison. Returning true keeps the whole gesture
     * on this view.
     */
    private boolean handleTouch(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!pinching) {
                    focusAtPoint(event, camera);
                    showFocusView(event);
                } else {
                    pinching = false;
                }
            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    float newPinchSpacing = pointerSpacing(event);
                    pinching = Math.abs(newPinchSpacing - pinchSpacing) > 0;
                    if (newPinchSpacing > pinchSpacing) {
                        adjustZoom(true, camera);
                    } else if (newPinchSpacing < pinchSpacing) {
                        adjustZoom(false, camera);
                    }
                    pinchSpacing = newPinchSpacing;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pinching = false;
                    pinchSpacing = pointerSpacing(event);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Steps zoom by 4 within 1..getMaxZoom(): with max 30, zooming in from 28 gives 30; zooming
     * out from 2 gives -2, raised to 1; at 0, zooming out leaves 0 and the clamp raises it to 1.
     */
    private void adjustZoom(boolean in, Camera camera) {
        if (camera == null)
            return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                int maxZoom = parameters.getMaxZoom();
                int zoom = parameters.getZoom();
                if (in) {
                    zoom += 4;
                } else if (zoom > 0) {
                    zoom -= 4;
                }

                if (zoom > maxZoom) {
                    zoom = maxZoom;
                }

                if (zoom < 1) {
                    zoom = 1;
                }

                parameters.setZoom(zoom);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 点击重新对焦
     */
    private void focusAtPoint(MotionEvent event, Camera camera) {
        // Sets a 300-unit focus area and a 450-unit metering area around the touch, weight 800
        // each, only when the camera supports such areas. It then switches to macro focus and runs
        // one autofocus pass whose callback restores the saved focus mode whatever the result.
        try {
            Rect touchRect = buildFocusRect(event.getX(), event.getY(), 1f, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
            Rect meteringRect = buildFocusRect(event.getX(), event.getY(), 1.5f, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                focusAreas.add(new Camera.Area(touchRect, 800));
                params.setFocusAreas(focusAreas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(meteringRect, 800));
                params.setMeteringAreas(meteringAreas);
            }
            final String oldMode = params.getFocusMode();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            try {
                camera.setParameters(params);
            } catch (Exception e) {
            }

            camera.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean success, Camera camera) {
                    Camera.Parameters params = camera.getParameters();
                    params.setFocusMode(oldMode);
                    camera.setParameters(params);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Maps a touch to the camera's -1000..1000 area space by scaling against the screen size, then
     * clips a square of 300 times coefficient around it. Example: x 540 on a 1080-wide screen maps
     * to 0, giving left -150 and right 150; x 1080 maps to 1000, so the square narrows to
     * 850..1000.
     */
    private Rect buildFocusRect(float x, float y, float coefficient, int screenWidth, int screenHeight) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (x / screenWidth * 2000 - 1000);
        int centerY = (int) (y / screenHeight * 2000 - 1000);
        int left = clampFocus(centerX - areaSize / 2);
        int right = clampFocus(centerX + areaSize / 2);
        int top = clampFocus(centerY - areaSize / 2);
        int bottom = clampFocus(centerY + areaSize / 2);
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Clamps to the -1000..1000 range of camera area coordinates.
     */
    private int clampFocus(int focus) {
        if (focus > 1000)
            focus = 1000;
        else if (focus < -1000)
            focus = -1000;

        return focus;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Without a marker, taps still focus but showFocusView returns early.
     */
    public void setFoscusView(View foscusView) {
        this.focusView = foscusView;
    }

    public int getFlashMode() {
        return flashMode;
    }

    /**
     * Only stores the mode; it takes effect the next time configureCamera runs, or when
     * cycleFlashMode or toggleFlash applies it.
     */
    public void setFlashMode(int mode) {
        this.flashMode = mode;
    }

    @Override
    public void setOnCameraViewListener(CameraViewListener listener) {
        this.listener = listener;

    }

    @Override
    public void onFragmentVisibilityChanged(Fragment fragment, boolean visible) {
    }

    @Override
    public void setExposureCompensation(int value) {
        // A null cache means no camera was configured, so the call is ignored; values should lie
        // in the range given by onExposureRangeChanged, and exceptions are swallowed.
        if (parameters == null)
            return;
        try {
            parameters = camera.getParameters();
            parameters.setExposureCompensation(value);
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }

}
