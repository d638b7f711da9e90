/*
 * Abstract camera fragment that wires its layout's buttons to a CameraController and reacts to the
 * controller's callbacks. onActivityCreated sets up the title bar and immersion bar, finds views
 * in initViews, restores the saved flash mode and starts the camera; onVisible stops the camera
 * and onInvisible starts it again. A shutter tap disables the button for 300 ms and calls
 * takePicture; onPictureTaken plays the shutter sound and briefly blacks out the preview. Exposure
 * callbacks size the seek bar to the camera's range, and one main-thread handler hides the bar
 * three seconds after use. Tools visibility and flash mode are saved through UserDataStore, and
 * subclasses supply onReturnClicked for both the return button and the back key.
 */
package com.telrirex.app.camera;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrirex.app.fragment.BaseFragment;
import com.telrirex.app.widgets.ContainerTextView;
import com.telrirex.app.widgets.WheelView;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.survey.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

import library.LogUtils2;

public abstract class CameraPreviewBaseFragment extends BaseFragment
        implements CameraController.CameraViewListener, View.OnClickListener {

    // 开始拍照的时间
    private long photoStartTime = 0;
    ImageView takePhoto;
    TextView numText;
    RelativeLayout leftBarLayout;
    ContainerTextView carNoText;
    WheelView photoWheel;
    RelativeLayout selectLayout;
    ImageView guideImage;
    LinearLayout checkboxLayout;
    ContainerTextView checkText;
    ContainerTextView leastNumText;
    LinearLayout smartLayout;
    ImageView checkbox;
    ImageView albumImage;
    /**
     * Main-looper handler, so the posted runnables change views on the UI thread; all its
     * callbacks are removed in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean toolsHidden = false;
    /**
     * -1 means no value has been taken from the camera yet. The first onExposureRangeChanged
     * adopts the camera's value, and later calls keep the user's choice.
     */
    private int exposureValue = -1;

    private ImageView moreImage;
    private ImageView flashImage;
    private ImageView turnImage;
    private ImageView lightImage;
    private ImageView epImage;
    private SeekBar seekBar;
    private RelativeLayout cameraContainer;

    private CameraController cameraView;

    private LinearLayout returnBtn;

    /**
     * Last flash mode reported by the controller. It is loaded from "FlashMode" at start,
     * reapplied on each exposure-range callback and saved in onDestroy.
     */
    private int lightMode;
    /**
     * A single-stream pool created with the fragment; onDestroy unloads the sound, releases the
     * pool and sets it to null.
     */
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private int shutterSoundId;

    /**
     * True from the shutter tap until onPictureTaken; it is protected so subclasses can read it.
     */
    protected boolean photoTaking = false;

    /**
     * toggleTools reads toolsHidden as the state before the toggle: hidden tools are shown again
     * with the return icon, visible ones are hidden. The flag is then flipped and saved as "1" or
     * "0" under "mIsToolsHide".
     */
    private void toggleTools() {
        if (toolsHidden) {
            moreImage.setImageResource(R.drawable.photo_set_ic_return);
            epImage.setVisibility(View.VISIBLE);
            flashImage.setVisibility(View.VISIBLE);
            turnImage.setVisibility(View.VISIBLE);
            lightImage.setVisibility(View.VISIBLE);
        } else {
            moreImage.setImageResource(R.drawable.photo_set_ic_more);
            epImage.setVisibility(View.GONE);
            flashImage.setVisibility(View.GONE);
            turnImage.setVisibility(View.GONE);
            lightImage.setVisibility(View.GONE);
        }
        toolsHidden = !toolsHidden;
        UserDataStore.saveValue("mIsToolsHide", toolsHidden ? "1" : "0");
    }

    private void initViews() {
        smartLayout = findView(R.id.smartLayout);
        selectLayout = findView(R.id.select_view);
        cameraContainer = findView(R.id.camera_container);
        photoWheel = findView(R.id.photo_wheelView);
        cameraView = findView(R.id.surfaceView);
        cameraView.onFragmentVisibilityChanged(this, false);
        checkboxLayout = findView(R.id.checkbox_layout);
        checkbox = findView(R.id.checkbox);
        cameraView.setOnCameraViewListener(this);
        takePhoto = findView(R.id.takePhoto);
        numText = findView(R.id.numText);
        returnBtn = findView(R.id.return_btn);

        moreImage = findView(R.id.more_img);
        flashImage = findView(R.id.flash_img);
        epImage = findView(R.id.ep_img);
        lightImage = findView(R.id.light_img);
        turnImage = findView(R.id.turn_img);

        seekBar = findView(R.id.seekBar);
        leftBarLayout = findView(R.id.leftBar);
        albumImage = findView(R.id.abulm_iv);
        leastNumText = findView(R.id.least_num);
        leastNumText.applyStyle();
        albumImage.setOnClickListener(this);
        guideImage = findView(R.id.guid_iv);
        carNoText = findView(R.id.carNoText);
        carNoText.setOrientation(LinearLayout.VERTICAL);
        checkText = findView(R.id.check_text);
        checkText.setTextSize(12);
        checkText.setTextColor(Color.WHITE);
        checkboxLayout.setOnClickListener(this);
        smartLayout.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        flashImage.setOnClickListener(this);
        epImage.setOnClickListener(this);
        lightImage.setOnClickListener(this);
        turnImage.setOnClickListener(this);
        takePhoto.setOnClickListener(this);

        // SoundPool loads asynchronously, so the id is returned at once but playing it may do
        // nothing until loading finishes.
        shutterSoundId = soundPool.load(getContext(), R.raw.take, 1);

        // 是否隐藏工具菜单
        toolsHidden = "1".equals(UserDataStore.getValue2("mIsToolsHide", "0"));
        if (toolsHidden) {
            moreImage.setImageResource(R.drawable.photo_set_ic_more);
            epImage.setVisibility(View.GONE);
            flashImage.setVisibility(View.GONE);
            turnImage.setVisibility(View.GONE);
            lightImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The back key is passed to the subclass's return handling, and returning true marks it as
        // consumed.
        onReturnClicked();
        return true;
    }

    @Override
    public void onVisible() {
        cameraView.onStop();
    }

    @Override
    public void onExposureRangeChanged(int currentState, int exposureValue, int min, int max) {

        // A state of 0 shows the flash and light icons; any other value makes them invisible while
        // keeping their space.
        flashImage.setVisibility(currentState == 0 ? View.VISIBLE : View.INVISIBLE);
        lightImage.setVisibility(currentState == 0 ? View.VISIBLE : View.INVISIBLE);
        LogUtils2.d("CameraView", String.format(Locale.getDefault(), "min：%d---max:%d---current:%d", min, max, exposureValue));
        if (this.exposureValue == -1) this.exposureValue = exposureValue;
        cameraView.setLightMode(lightMode);
        // The seek bar cannot go below zero, so the range is shifted by min. For example, min -12
        // and max 12 give max 24; value 0 is progress 12, and progress 24 maps back to 12.
        seekBar.setMax(max - min);
        seekBar.setProgress(this.exposureValue - min);
        cameraView.setExposureCompensation(this.exposureValue);
        // The listener is replaced on every callback, so the closure always uses the latest min.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CameraPreviewBaseFragment.this.exposureValue = progress + min;
                cameraView.setExposureCompensation(CameraPreviewBaseFragment.this.exposureValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging cancels the pending hide; releasing schedules it again three seconds
                // later.
                handler.removeCallbacks(hideSeekBarRunnable);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.postDelayed(hideSeekBarRunnable, 3000);
            }
        });
    }

    @Override
    public void onInvisible() {
        // Restores the light status-bar font and restarts the camera preview.
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        cameraView.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.amera_fragment_new;
    }

    @Override
    public void onFlashModeChanged(int newMode) {
        // 根据闪光灯模式切换图标
        this.lightMode = newMode;
        // Negative modes get the second light icon; modes 1 and 2 get their own flash icons; every
        // other mode, including 0, gets the defaults.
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
        // The flag is cleared first, and the time since the tap is logged.
        photoTaking = false;
        LogUtils2.d("CameraPreviewBaseFragment", "photo creating time:" + (System.currentTimeMillis() - photoStartTime));
        try {
            // Errors from playing the sound are ignored so they cannot stop the preview effect.
            soundPool.play(shutterSoundId, 1, 1, 0, 0, 1);
        } catch (Exception ignored) {
        }
        // View.setForeground needs API 23, hence the check. After 50 ms the container is covered
        // in black for 100 ms.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上
            cameraContainer.postDelayed(() -> {
                cameraContainer.setForeground(new ColorDrawable(Color.BLACK));
                cameraContainer.postDelayed(() -> cameraContainer.setForeground(null), 100);
            }, 50);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        disableImmersion();
        super.onActivityCreated(savedInstanceState);
        titleBar.setup();
        titleBar.setBackgroundResource(R.color.camera_bg);
        titleBar.setMode(0);
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(titleBar);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        initViews();
        // parseInt of the stored "FlashMode" string, defaulting to "0"; the controller gets this
        // value at the next exposure-range callback.
        lightMode = Integer.parseInt(UserDataStore.getUserValue("FlashMode", "0"));
        // The camera starts only after initViews has set the listener, so the first callbacks
        // reach this fragment.
        cameraView.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v == takePhoto) {
            // The shutter is re-enabled by enableShutterRunnable after 300 ms, whether or not the
            // picture has arrived. The earlier callback is removed first so repeated taps do not
            // stack.
            takePhoto.setClickable(false);
            handler.removeCallbacks(enableShutterRunnable);
            handler.postDelayed(enableShutterRunnable, 300);
            photoStartTime = System.currentTimeMillis();
            photoTaking = true;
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
            // Toggles the seek bar and in both cases schedules it to hide in three seconds.
            seekBar.setVisibility(seekBar.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
            handler.removeCallbacks(hideSeekBarRunnable);
            handler.postDelayed(hideSeekBarRunnable, 3000);
        } else if (v == returnBtn) {
            onReturnClicked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.onDestroy();
        // Drops any pending runnables so they cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(shutterSoundId);
            soundPool.release();
            soundPool = null;
        }

        //保存选中状态
        UserDataStore.saveUserValue("FlashMode", String.valueOf(lightMode));
    }

    private final Runnable enableShutterRunnable = new Runnable() {
        @Override
        public void run() {
            takePhoto.setClickable(true);
        }
    };

    private final Runnable hideSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setVisibility(View.GONE);
        }
    };

    /**
     * Called for both the return button and the back key; the subclass decides how to leave the
     * screen.
     */
    abstract void onReturnClicked();
}
