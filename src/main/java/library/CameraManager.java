/*
 * Drives one hardware camera for scanning. openDriver opens it through OpenCameraManager, attaches
 * the preview surface and applies settings through CameraConfigurationManager. startPreview then
 * sends frames to a callback and starts autofocus, and stopPreview or closeDriver undo those
 * steps. startPreview does nothing until openDriver has stored a camera, and the previewing flag
 * blocks a second start or stop.
 */
package library;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

  private static final String TAG = "k4";

  private final CameraConfigurationManager configManager;
  private AutoFocusManager autoFocusManager;
  private Camera camera;
  private final Context context;

  /**
   * Set on the first openDriver and never cleared in this class, so opening again after
   * closeDriver skips initFromCameraParameters and keeps the first configuration.
   */
  private boolean initialized;
  private boolean previewing;

  public CameraManager(Context context) {
    super();
    this.context = context;
    this.configManager = new CameraConfigurationManager(context);
  }

  /**
   * Wraps the whole frame: crop origin 0,0 at full width and height, with no horizontal flip.
   */
  public  com.google.zxing.PlanarYUVLuminanceSource createLuminanceSource(byte[] data, int width, int height) {
    return new com.google.zxing.PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
  }

  /**
   * Undoes setup in reverse order: autofocus first, then the preview callback is cleared before
   * the preview stops, and only then is the camera released.
   */
  public synchronized void closeDriver() {
    if (autoFocusManager != null) {
      autoFocusManager.stop();
      autoFocusManager = null;
    }
    if (camera != null && previewing) {
      camera.setPreviewCallback(null);
      camera.stopPreview();
      previewing = false;
    }
    if (camera != null) {
      System.out.println("--------camera.release");
      camera.release();
      camera = null;
    }
  }

  public Camera getCamera(){
    return camera;
  }

  public Point getCameraResolution() {
    return configManager.getCameraResolution();
  }

  public synchronized boolean isPreviewing() {
    return previewing;
  }

  /**
   * Returns false if opening throws, but throws IOException if the opener returns null. The
   * current parameters are flattened before the desired ones are applied, so a rejection can be
   * rolled back. unflatten runs after the auto flash and focus modes are set, so saved values for
   * those keys win. A second rejection is only logged, and true is still returned.
   */
  public boolean openDriver(SurfaceHolder holder, int width, int height) throws IOException {
    Camera theCamera = camera;
    if (theCamera == null) {
      System.out.println("--------openDriver--------");
      try {
        theCamera = new OpenCameraManager().build().open();
      } catch(Exception e) {
        e.printStackTrace();
        return false;
      }
      if (theCamera == null) {
        throw new IOException();
      }
      camera = theCamera;
    }
    theCamera.setPreviewDisplay(holder);
    System.out.println("--------openDriver--------initialized=" + initialized);
    if (!initialized) {
      initialized = true;
      configManager.initFromCameraParameters(theCamera, width, height);
    }

    Camera.Parameters parameters = theCamera.getParameters();
    String parametersFlattened = parameters == null ? null : parameters.flatten();
    try {
      configManager.setDesiredCameraParameters(theCamera, false);
    } catch (RuntimeException re) {
      LogUtils2.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
      LogUtils2.log(TAG, "Resetting to saved camera params: " + parametersFlattened);
      // Reset:
      if (parametersFlattened != null) {
        parameters = theCamera.getParameters();
        parameters.setFlashMode("auto");
        parameters.setFocusMode("auto");
        parameters.unflatten(parametersFlattened);
        try {
          theCamera.setParameters(parameters);
          configManager.setDesiredCameraParameters(theCamera, true);
        } catch (RuntimeException re2) {
          // Well, darn. Give up.
          LogUtils2.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
        }
      }
    }
    return true;
  }

  /**
   * If AutoFocusManager cannot be created, the error is printed and the preview keeps running
   * without autofocus.
   */
  public synchronized void startPreview(Camera.PreviewCallback callback) {
    Camera theCamera = camera;
    if (theCamera != null && !previewing) {
      theCamera.setPreviewCallback(callback);
      theCamera.startPreview();
      previewing = true;
      try {
        autoFocusManager = new AutoFocusManager(context, camera);
      }catch (RuntimeException e){
          e.printStackTrace();
      }
    }
  }

  public synchronized void stopPreview() {
    if (autoFocusManager != null) {
      autoFocusManager.stop();
      autoFocusManager = null;
    }
    if (camera != null && previewing) {
      camera.setPreviewCallback(null);
      camera.stopPreview();
      previewing = false;
    }
  }
}
