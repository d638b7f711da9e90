/*
 * A lighter camera fragment built on the plain AndroidX Fragment: it inflates its own layout and
 * reads "sizeType" and "cameraDirection" from its arguments before initViews. Camera start and
 * stop follow onResume and onPause. A shutter tap disables the button and plays the sound at once,
 * and the button is re-enabled only when onPictureTaken posts back to the main thread. Tools
 * visibility and flash mode are kept only in memory; cameraState from exposure callbacks decides
 * whether the flash icons come back when tools are shown. Subclasses supply onReturnClicked.
 */
package com.telrirex.app.camera;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrirex.survey.R;

import java.util.Locale;

import library.LogUtils2;

public abstract class CameraPreviewBaseFragment2 extends Fragment implements CameraController.CameraViewListener, View.OnClickListener {

    ImageView takePhoto;
    ImageView albumImage;
    /**
     * Static, so one timestamp is shared by every instance and caller of isFastClick.
     */
    private static long lastClickTime;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean toolsHidden = false;
    private int exposureValue = -1;

    private ImageView moreImage;
    private ImageView flashImage;
    private ImageView turnImage;
    private ImageView lightImage;
    private ImageView epImage;
    private SeekBar seekBar;

    private CameraController cameraView;

    private LinearLayout returnBtn;
    private LinearLayout albumLayout;

    private int lightMode;
    /**
     * Last currentState from onExposureRangeChanged; toggleTools uses it to decide whether flash
     * and light icons are shown.
     */
    private int cameraState;
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private int shutterSoundId;

    /**
     * Read from the arguments in onViewCreated and left for subclasses.
     */
    protected String cameraSizeType;
    protected String cameraDirection;

    /**
     * When showing tools, flash and light become visible only if cameraState is 0; otherwise they
     * stay invisible.
     */
    private void toggleTools() {
        if (toolsHidden) {
            moreImage.setImageResource(R.drawable.photo_set_ic_return);
            epImage.setVisibility(View.VISIBLE);
            turnImage.setVisibility(View.VISIBLE);
            flashImage.setVisibility(cameraState == 0 ? View.VISIBLE : View.INVISIBLE);
            lightImage.setVisibility(cameraState == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            moreImage.setImageResource(R.drawable.photo_set_ic_more);
            epImage.setVisibility(View.GONE);
            flashImage.setVisibility(View.GONE);
            lightImage.setVisibility(View.GONE);
            turnImage.setVisibility(View.GONE);
        }
        toolsHidden = !toolsHidden;
    }

    private void initViews(View view) {
        cameraView = view.findViewById(R.id.surfaceView);
        // A cameraDirection of "1" passes true; any other value, including null, passes false.
        cameraView.onFragmentVisibilityChanged(this, "1".equals(cameraDirection));
        cameraView.setOnCameraViewListener(this);
        takePhoto = view.findViewById(R.id.takePhoto);
        returnBtn = view.findViewById(R.id.return_btn);
        albumLayout = view.findViewById(R.id.abulm);

        moreImage = view.findViewById(R.id.more_img);
        flashImage = view.findViewById(R.id.flash_img);
        epImage = view.findViewById(R.id.ep_img);
        lightImage = view.findViewById(R.id.light_img);
        turnImage = view.findViewById(R.id.turn_img);

        seekBar = view.findViewById(R.id.seekBar);
        albumImage = view.findViewById(R.id.abulm_iv);

        albumImage.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        flashImage.setOnClickListener(this);
        epImage.setOnClickListener(this);
        lightImage.setOnClickListener(this);
        turnImage.setOnClickListener(this);
        takePhoto.setOnClickListener(this);

        shutterSoundId = soundPool.load(getContext(), R.raw.take, 1);

    }

    /**
     * Returns true for a call within 500 ms of the last accepted one. Only accepted calls update
     * the timestamp, so calls at t, t+300 and t+600 give false, true, false.
     */
    static boolean isFastClick() {
        long time = System.currentTimeMillis();

        if ((time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void startCamera() {
        // Exceptions from starting the camera are printed and swallowed so the lifecycle callback
        // does not crash; stopCamera does the same.
        try {
            cameraView.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void stopCamera() {
        try {
            cameraView.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExposureRangeChanged(int currentState, int exposureValue, int min, int max) {
        // Saved before anything else so a later toggleTools matches the current state.
        cameraState = currentState;
        flashImage.setVisibility(currentState == 0 ? View.VISIBLE : View.INVISIBLE);
        lightImage.setVisibility(currentState == 0 ? View.VISIBLE : View.INVISIBLE);
        LogUtils2.d("CameraView", String.format(Locale.getDefault(), "min：%d---max:%d---current:%d", min, max, exposureValue));
        if (this.exposureValue == -1) this.exposureValue = exposureValue;
        cameraView.setLightMode(lightMode);
        seekBar.setMax(max - min);
        // Progress is the value shifted by min, e.g. min -6 and value 0 give progress 6 on a bar
        // with max 12 when max is 6.
        seekBar.setProgress(this.exposureValue - min);
        cameraView.setExposureCompensation(this.exposureValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CameraPreviewBaseFragment2.this.exposureValue = progress + min;
                cameraView.setExposureCompensation(CameraPreviewBaseFragment2.this.exposureValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hideSeekBarRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.postDelayed(hideSeekBarRunnable, 3000);
            }
        });
    }

    @Override
    public void onFlashModeChanged(int newMode) {
        // 根据闪光灯模式切换图标
        this.lightMode = newMode;
        if (newMode < 0) {
            flashImage.setImageResource(R.drawable.photo_set_ic_flash01);
            lightImage.setImageResource(R.drawable.photo_set_ic_light02);
        } else if (newMode == 1) {
            flashImage.setImageResource(R.drawable.photo_set_ic_flash03);
            lightImage.setImageResource(R.drawable.photo_set_ic_light01);
        } else if (newMode == 2) {
            flashImage.setImageResource(R.drawable.photo_set_ic_flash02);
            lightImage.setImageResource(R.drawable.photo_set_ic_light01);
        } else {
            flashImage.setImageResource(R.drawable.photo_set_ic_flash01);
            lightImage.setImageResource(R.drawable.photo_set_ic_light01);
        }
    }

    @Override
    public void onPictureTaken(int state, Object data) {
        // The button stays disabled until this callback. Re-enabling is posted to the main-looper
        // handler, so it runs on the UI thread whatever thread the callback arrives on.
        handler.post(() -> takePhoto.setClickable(true));
    }

    @Override
    public void onClick(View v) {
        if (v == takePhoto) {
            takePhoto.setClickable(false);
            // The sound plays on the tap itself, before the picture is taken.
            soundPool.play(shutterSoundId, 1, 1, 0, 0, 1);
            cameraView.takePicture();
        } else if (v == moreImage) {
            toggleTools();
        } else if (v == flashImage) {
            cameraView.cycleFlashMode();
        } else if (v == lightImage) {
            cameraView.toggleFlash();
        } else if (v == turnImage) {
            cameraView.switchCamera();
        } else if (v == epImage) {
            seekBar.setVisibility(seekBar.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
            handler.removeCallbacks(hideSeekBarRunnable);
            handler.postDelayed(hideSeekBarRunnable, 3000);
        } else if (v == returnBtn) {
            onReturnClicked();
        }
    }

    abstract void onReturnClicked();

    private Runnable hideSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setVisibility(View.GONE);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.amera_fragment_new2, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.onDestroy();
        // Removes any pending hide so it cannot run after destruction, then releases the sound
        // pool.
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(shutterSoundId);
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the fragment pauses and reopened in onResume.
        stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Read before initViews, which needs cameraDirection to configure the controller.
            cameraSizeType = bundle.getString("sizeType");
            cameraDirection = bundle.getString("cameraDirection");
        }
        initViews(view);
    }
}
