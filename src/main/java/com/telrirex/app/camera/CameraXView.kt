/*
 * Hosts a CameraX preview with tap-to-focus, pinch zoom, flash and torch control, lens switching
 * and still capture, and reports results through a CameraViewListener. Setup starts in
 * onFragmentVisibilityChanged, which stores the fragment, creates the capture executor and
 * registers a display listener. After layout it fetches the camera provider asynchronously, picks
 * a lens, and binds preview and capture use cases to the fragment's view lifecycle. The control
 * methods reach the camera through the nullable camera and imageCapture fields, so calls made
 * before binding have no effect on the camera.
 */
package com.telrirex.app.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.telrirex.app.SurveyApplication
import com.telrirex.app.camera.CameraController.CameraViewListener
import com.telrirex.survey.R
import library.LogUtils2
import com.google.common.util.concurrent.ListenableFuture
import library.ToastUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraXView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr), CameraController {
    private val nonNullContext: Context
        get() = context

    /**
     * Must be assigned before bindCameraUseCases or the display listener runs, because its
     * viewLifecycleOwner owns the camera binding and both observers.
     */
    lateinit var fragment: Fragment

    private var preview: Preview? = null

    private var imageCapture: ImageCapture? = null

    private var camera: Camera? = null

    private var cameraProvider: ProcessCameraProvider? = null

    private var listener: CameraViewListener? = null

    /**
     * Linear zoom in the range 0 to 1, stepped by pinch gestures. It starts at 0 and is never
     * updated from the observed zoom state.
     */
    private var zoomLevel: Float = 0.0f
    /**
     * Latest zoom state pushed by the camera's zoom observer.
     */
    private var zoomState: ZoomState? = null

    private val displayManagerLazy: Lazy<DisplayManager> = lazy {
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    private val displayManager: DisplayManager by displayManagerLazy
    /**
     * Id of the display the preview sits on, set once layout is ready. It stays -1 before that, or
     * when the preview has no display, and then no rotation change matches.
     */
    private var displayId = -1

    /**
     * Built with this view's own attributes and added as the last child in init, so it draws above
     * the inflated camera layout.
     */
    private val feedbackView: FeedbackCircleView = FeedbackCircleView(context, attrs, defStyleAttr)
    private lateinit var cameraExecutor: ExecutorService
    init {
        FrameLayout.inflate(context, R.layout.camerax, this)
        // Turning clipping off lets children such as the feedback circle draw past the padding and
        // the child bounds.
        clipToPadding = false
        clipChildren = false
        addView(feedbackView)
    }

    /**
     * Reassigned on every provider callback and flipped by switchCamera.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    fun setFoscusView(view: View?){

    }
    /**
     * Picks the standard ratio closest to long side over short side, ignoring orientation. For
     * 1080x2340 the ratio is 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so 16:9 wins; a tie
     * goes to 4:3.
     */
    private fun chooseAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun bindCameraUseCases() {
        val metrics = DisplayMetrics().also { findViewById<PreviewView>(R.id.previewView).display?.getRealMetrics(it) }

        Log.d(TAG, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
        val aspectRatio = chooseAspectRatio(metrics.widthPixels, metrics.heightPixels)
        Log.d(TAG, "Preview aspect ratio: $aspectRatio")
        // Falls back to rotation 0 when the preview is not yet attached to a display.
        val rotation = findViewById<PreviewView>(R.id.previewView).display?.rotation ?: 0
        val cameraProvider =
                cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        preview = Preview.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation)
                .build()
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build()
        // Unbinding first lets each call, including lens switches from switchCamera, replace the
        // previous binding.
        cameraProvider.unbindAll()

        try {

            camera = cameraProvider.bindToLifecycle(
                    fragment.viewLifecycleOwner, cameraSelector, preview, imageCapture
                    )
            // If binding throws, the error is only logged and camera keeps whatever value it had
            // before, so the observers below attach to that value.
            preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).surfaceProvider)
        } catch (exc: Exception) {
            Log.e(TAG, "Use case binding failed", exc)
        }
        // On every torch-state change, flashMode is resynced from imageCapture's flash mode (auto
        // 1, on 2, off 3) and negated when the torch state is 1 (on), so a lit torch reads as
        // negative. An unrecognised flash mode keeps the current value.
        camera?.cameraInfo?.torchState?.observe(fragment.viewLifecycleOwner, Observer {
            flashMode = when (imageCapture?.flashMode) {
                ImageCapture.FLASH_MODE_AUTO -> 1
                ImageCapture.FLASH_MODE_ON -> 2
                ImageCapture.FLASH_MODE_OFF -> 3
                else -> flashMode
            }
            if (it == 1) flashMode = -flashMode
        })
        camera?.cameraInfo?.zoomState?.observe(fragment.viewLifecycleOwner, Observer {
            LogUtils2.d(
                    "CameraXView",
                    "xxxZoomRatio:" + it.zoomRatio + "xxxMaxZoomRatio:" + it.maxZoomRatio + "xxxxMin:" +
                            it.minZoomRatio + "xxxLinearZoom:" +it.linearZoom
            )
            zoomState = it
        })
        // Only reaches a listener registered before binding. The first argument is 0 for the back
        // lens and 1 otherwise, followed by 0 and the compensation range bounds, each defaulting
        // to 0.
        listener?.also { l ->
            camera?.also { c ->
                val range = c.cameraInfo.exposureState.exposureCompensationRange
                l.onExposureRangeChanged(
                        if (lensFacing == CameraSelector.LENS_FACING_BACK) 0 else 1,
                        0, range.lower ?: 0, range.upper ?: 0
                                        )
            }

        }
    }

    /**
     * Each scale event moves linear zoom by 0.015, so about 67 events span the full range.
     * Exceptions from the camera control are swallowed.
     */
    private fun applyZoomDelta(isUpWard: Boolean) {
        try {
            if (isUpWard && zoomLevel < 1f) {
                zoomLevel += 0.015f
            } else {
                if (zoomLevel > 0) {
                    zoomLevel -= 0.015f
                }
            }
            // Clamping keeps the value sent to setLinearZoom within 0 to 1, even after float steps
            // overshoot.
            if (zoomLevel > 1f) zoomLevel = 1f
            if (zoomLevel < 0f) zoomLevel = 0f
            camera?.cameraControl?.setLinearZoom(zoomLevel)
        } catch (e: Exception) {
        }

    }

    /**
     * Both lens checks return false until the provider has been obtained.
     */
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                ?: false
    }

    /**
     * Every call repeats the whole setup: new executor, display listener registration and a new
     * provider request. The work is posted to the preview so it runs after layout, once the
     * preview has a display.
     */
    override fun onFragmentVisibilityChanged(fragment: Fragment, isShow: Boolean) {
        this.fragment = fragment
        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)
        findViewById<PreviewView>(R.id.previewView).post { onLayoutReady(isShow) }
    }

    private fun onLayoutReady(isShow: Boolean) {
        displayId =
                findViewById<PreviewView>(R.id.previewView).display?.displayId
                        ?: -1
        // isShow is carried through so the provider callback can prefer the front lens.
        setUpCamera(isShow)
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    /**
     * 1 = auto, 2 = on, 3 = off; negative while the torch is lit.
     */
    var flashMode = 1

    override fun onDestroy() {

    }
    /**
     * Runs after the future completes, so get() does not block. The lens is the front one when
     * isShow is set and a front camera exists, otherwise back, then front; if neither exists it
     * throws.
     */
    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, isShow: Boolean) {
        cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        lensFacing = when {
            isShow && hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
            hasBackCamera() -> CameraSelector.LENS_FACING_BACK
            hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
            else -> {
                throw IllegalStateException("Back and front camera are unavailable")
            }
        }
        bindCameraUseCases()
    }

    private fun setUpCamera(isShow: Boolean) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(nonNullContext)
        // The callback runs on the main executor, so binding and the observers are set up on the
        // main thread.
        cameraProviderFuture.addListener(
                { onCameraProviderReady( cameraProviderFuture, isShow)},
                ContextCompat.getMainExecutor(
                        nonNullContext
                                             )
                                        )
    }

    private val displayListener = object :
            DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Only changes to the tracked display retarget capture rotation, so photos follow device
        // rotation. The preview's target rotation is left unchanged here.
        override fun onDisplayChanged(displayId: Int) {
            fragment.view?.let { view ->
                if (displayId == this@CameraXView.displayId) {
                    Log.d(TAG, "Rotation changed: ${view.display.rotation}")
                    imageCapture?.setTargetRotation(view.display?.rotation ?: Surface.ROTATION_0)
                }
            }
        }
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Any factor above 1 zooms in one step and any other factor zooms out one step,
            // whatever its size.
            val factor = detector.scaleFactor
            LogUtils2.d("CameraXView", "xxxxxxxxxx" + factor)
            when {
                factor > 1f -> {
                    applyZoomDelta(true)
                }
                else -> {
                    applyZoomDelta(false)
                }
            }
            return true

        }
    }
    private val scaleDetector = ScaleGestureDetector(context, scaleListener)
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Two or more pointers go to the pinch detector and a single pointer to the tap detector.
        // Returning true claims the event stream, so the rest of each gesture keeps arriving here.
        if (event.pointerCount > 1)
            scaleDetector.onTouchEvent(event)
        else
            gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the executor and display listener created in onFragmentVisibilityChanged.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
    }


    private val tapListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            // The factory maps view coordinates to a metering point for the focus and metering
            // request.
            val point = findViewById<PreviewView>(R.id.previewView).meteringPointFactory
                    .createPoint(event.x, event.y)
            val action = FocusMeteringAction.Builder(point).build()
            camera?.cameraControl?.startFocusAndMetering(action)
            // The feedback view is positioned at the tap point shifted back by half its width and
            // height.
            feedbackView.showAt(event.x - feedbackView.width / 2, event.y - feedbackView.height / 2)
            performClick()
            return true
        }
    }

    private val gestureDetector = GestureDetector(context, tapListener)

    companion object {
        private const val TAG = "CameraXBasic"

        private const val RATIO_4_3_VALUE = 4.0 / 3
        private const val RATIO_16_9_VALUE = 16.0 / 9
    }

    /**
     * Captures into memory and runs the callbacks on cameraExecutor, so the listener receives
     * rotation degrees and bytes on that thread, not the main thread. Before binding, imageCapture
     * is null and nothing happens.
     */
    override fun takePicture() {
        imageCapture?.let { imageCapture ->


            imageCapture.takePicture(
                    cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    val bytes = CameraXImageUtil.toByteArray(image)
                    val rotation = image.imageInfo.rotationDegrees
                    listener?.onPictureTaken(rotation, bytes)
                    // The image is closed only after the listener returns, so the listener gets
                    // bytes rather than the proxy.
                    image.close()
                }

                // Failures are reported to the application. A toast appears, on the UI thread,
                // only when the view's context is an Activity.
                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    SurveyApplication.getInstance().postCatchedException(exception)
                    if (context is Activity) {
                        val activity = context as Activity
                        activity.runOnUiThread {
                            showError(exception)
                        }
                    }
                }

                private fun showError(exception: ImageCaptureException) {
                    ToastUtils.show(exception.message.toString())
                }
            }
                                       )
        }
    }

    /**
     * Negation flips between a flash mode and the torch: 2 becomes -2 (torch on) and -2 goes back
     * to 2; the default 1 becomes -1.
     */
    override fun toggleFlash() {
        flashMode = -flashMode
        setLightMode(flashMode)
    }

    override fun switchCamera() {
        if (!hasBackCamera() || !hasFrontCamera()) {
            return
        }
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT
        else
            CameraSelector.LENS_FACING_BACK
        bindCameraUseCases()
    }

    /**
     * A lit torch resets to auto. Otherwise the mode cycles 1 to 2 to 3 to 1, because (2+1)%3 is
     * 0, which maps to 3, and (3+1)%3 is 1.
     */
    override fun cycleFlashMode() {
        if (flashMode < 0) {
            flashMode = 1
            setLightMode(flashMode)
        }
        else{
            flashMode = (flashMode + 1) % 3
            if (flashMode == 0) flashMode = 3
            setLightMode(flashMode)
        }
    }

    /**
     * The index is passed straight through; valid values are those sent earlier through
     * onExposureRangeChanged.
     */
    override fun setExposureCompensation(index: Int) {
        camera?.cameraControl?.setExposureCompensationIndex(index)
    }

    /**
     * Without a flash unit, or before binding, nothing changes and the listener is not told. A
     * negative mode lights the torch and leaves the capture flash mode alone. Modes 1 and 2 turn
     * the torch off and set auto or on; any other non-negative value, such as 0, sets off.
     * Exceptions are swallowed and the listener call is skipped.
     */
    override fun setLightMode(mode: Int) {
        if (camera?.cameraInfo?.hasFlashUnit() == true) {
            try {
                when {
                    mode < 0 -> camera?.cameraControl?.enableTorch(true)
                    mode == 1 -> {
                        camera?.cameraControl?.enableTorch(false)
                        imageCapture?.flashMode = ImageCapture.FLASH_MODE_AUTO
                    }
                    mode == 2 -> {
                        camera?.cameraControl?.enableTorch(false)
                        imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
                    }
                    else -> {
                        camera?.cameraControl?.enableTorch(false)
                        imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
                    }
                }
                listener?.onFlashModeChanged(mode)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * A listener set after binding misses the exposure range report until the next
     * bindCameraUseCases.
     */
    override fun setOnCameraViewListener(listener: CameraViewListener?) {
        this.listener = listener
    }

}
