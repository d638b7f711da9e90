/*
 * Adds presenter wiring, permission requests, loading and error UI, and a swipe-to-go-back gesture
 * on top of the header frame. Each lifecycle callback runs the framework step first and then
 * forwards to an optional LifecycleListener registered through setLifecycleDelegate. The presenter
 * is created and attached after the frame and content are built, and it is detached in onDestroy.
 * Each created instance is added to the static activityStack and removed when destroyed. On
 * destroy, two reflective helpers also clear a stored context from vendor system services on
 * matching devices.
 */
package com.garnonia.loss.base.mvpbase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.LogUtils2;
import com.garnonia.loss.base.widgets.LoadDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMVPActivity<P extends MvpPresenter> extends BaseHeadActivity implements MvpView{
    public P presenter;
    private LifecycleListener lifecycleDelegate;
    private boolean permissionRequested;
    protected static final String TAG = BaseMVPActivity.class.getSimpleName();

    /**
     * Checked on resume until a request has been made; every entry not yet granted is requested in
     * a single batch.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
    };

    /**
     * Tag used to find an error overlay already added to the content root, so repeated errors
     * reuse one StateLayout instead of stacking new ones.
     */
    protected String stateLayoutTag = StateLayout.class.getSimpleName();

    /**
     * Touch position of the last ACTION_DOWN, compared with ACTION_UP to detect the swipe.
     */
    float lastDownX = 0, lastDownY = 0;

    private StateLayout stateLayout;
    protected abstract boolean isSwipeBackDisabled();

    // Clears the context held by Samsung's clipboard manager
    private void releaseSamsungClipboard(Context context) {
        // Looks the service up by class name, then nulls its private mContext field through
        // reflection; on other manufacturers or API levels below M nothing happens. Any failure,
        // such as the class or field being absent, is caught and printed, so onDestroy carries on.
        try {
            if(Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Object clipObject = context.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));

                Field contextField = clipObject.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(clipObject, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clears the context held by Samsung's Knox persona manager
    private void releaseSamsungKnox(Context context) {
        // Same reflective clearing as releaseSamsungClipboard, applied to the persona manager
        // service.
        try {
            if(Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Object clipObject = context.getSystemService(Class.forName("com.samsung.android.knox.SemPersonaManager"));

                Field contextField = clipObject.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(clipObject, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToastRes(@StringRes int resId) {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Filled in onCreate and emptied in onDestroy; because it is static, it keeps references to
     * those activities until they are destroyed.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    protected abstract P createPresenter();

    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The header frame's onCreate runs here, including initContentLayout, so presenter is
        // still null while the content is being initialised.
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // Attached before the delegate's onCreate call, so a delegate registered during
            // attachView still receives onCreate.
            presenter.attachView(this);
        }
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onCreate(savedInstanceState);
        }
        activityStack.add(this);
        onAfterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onDestroy();
        }
        activityStack.remove(this);
        activityStack.size();

        // Runs after the other cleanup; each helper catches its own exceptions.
        releaseSamsungClipboard(this);
        releaseSamsungKnox(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 is the request code used by checkPermission; denied permissions are only logged,
        // and nothing here asks for them again.
        if (10000 == requestCode) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                        LogUtils2.log(TAG, "onRequestPermissionsResult:" + permissions[i] + " PERMISSION_DENIED ");
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation that pairs with the slide-in set in the header frame's onCreate.
        overridePendingTransition(R.anim.no_slide, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for missing permissions only once per instance, so a denial does not prompt again
        // each time the screen returns.
        if (!permissionRequested) {
            checkPermission();
        }
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    // Requests each required permission that has not been granted yet
    protected void checkPermission() {
        // All missing permissions are requested together in one call with code 10000.
        List missingPermissionList = new ArrayList();
        for (int i = 0; i < REQUIRED_PERMISSIONS.length; i++) {
            String permission = REQUIRED_PERMISSIONS[i];
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissionList.add(permission);
            }
        }
        int missingPermissionSize = missingPermissionList.size();
        if (missingPermissionSize > 0) {
            // The flag is set only when a request is actually made; if everything is already
            // granted it stays false, so later resumes check again and catch a permission revoked
            // in the meantime.
            permissionRequested = true;
            LogUtils2.log(TAG, "checkPermission: request permission size : " + missingPermissionSize);
            // Example: if only CAMERA is missing, the array is {CAMERA} and a single request
            // covers it.
            ActivityCompat.requestPermissions(this, (String[]) missingPermissionList.toArray(new String[missingPermissionSize]), 10000);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void setLifecycleDelegate(LifecycleListener lifecycleDelegate) {
        this.lifecycleDelegate = lifecycleDelegate;
    }

    @Override
    public void showLoadingDialog(String loadText) {
        LoadDialogFragment.hideDialog(getSupportFragmentManager(), loadText);
    }

    @Override
    public void showDialog(String loadText, String tag) {
        new LoadDialogFragment.Builder(BaseMVPActivity.this, tag).setCancelable(false).setMessage(loadText).build().showWithTag(tag);
    }

    @Override
    public void showErrorState(String errMsg) {
        // The content root holds both the header and the content, so the overlay added here covers
        // the whole screen apart from the top margin set below.
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        View targetView = decorView.findViewWithTag(stateLayoutTag);
        int headHeight = 0;
        if (targetView != null && targetView instanceof StateLayout) {
            stateLayout = (StateLayout) targetView;
        } else {
            if (headLayout != null) {
                // The measured height is 0 if the header has not been laid out yet, and the
                // overlay then covers the header too.
                headHeight = headLayout.getMeasuredHeight();
            }
            stateLayout = new StateLayout(this);
            stateLayout.setTag(stateLayoutTag);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.topMargin = headHeight;
            decorView.addView(stateLayout, lp);
        }
        stateLayout.showError(errMsg);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(BaseMVPActivity.this, text, Toast.LENGTH_SHORT).show();
    }



    // A rightward swipe of more than 200px closes the page
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When swipe-back is disabled, touches are dispatched normally and no positions are
        // tracked.
        if (isSwipeBackDisabled()) {
            return super.dispatchTouchEvent(ev);
        }
        // Only ACTION_DOWN and ACTION_UP are tracked; every other action falls through to normal
        // dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = ev.getX();
                lastDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float downUpDeltaX = ev.getX() - lastDownX;
                float downUpDeltaY = ev.getY() - lastDownY;
                // Example: down at (50, 100) and up at (300, 140) give dx 250 and dy 40, so back
                // is triggered; up at (300, 400) gives dy 300, larger than dx, so it is not.
                if (downUpDeltaX > 0 && downUpDeltaX > 200 && Math.abs(downUpDeltaY) < Math.abs(downUpDeltaX)) {
                    onBackPressed();
                    // Returning true without calling super means the views below never see this
                    // ACTION_UP, so a click under the finger does not fire.
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
