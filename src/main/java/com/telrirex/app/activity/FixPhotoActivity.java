/*
 * Hosts FixPhotoFragment for an H5TaskModel and keeps UploadImageService running while photos
 * upload. The service is both started and bound, and the fragment is pushed only once binding
 * completes, so it can rely on mBinder. On destroy the activity unbinds and stops the service only
 * when no uploads are pending, which lets the started service finish its work after the screen has
 * closed.
 */
package com.telrirex.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.telrirex.app.fragment.FixPhotoFragment;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.model.H5TaskModel;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

public class FixPhotoActivity extends BaseActivity {

    private H5TaskModel taskModel;
    private ServiceConnection serviceConnection;
    /**
     * Public so the fragment can reach the service; it is null until the connection completes and
     * again after a disconnect.
     */
    public UploadImageService.UploadBinder mBinder;

    /**
     * onCreate reads the model back as a Parcelable extra under "taskModel".
     */
    public static void startActivity(Context context, H5TaskModel taskModel) {
        Intent intent = new Intent(context, FixPhotoActivity.class);
        intent.putExtra("taskModel", taskModel);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        taskModel = getIntent().getParcelableExtra("taskModel");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mBinder = (UploadImageService.UploadBinder) iBinder;
                pushFragmentToBackStack(FixPhotoFragment.class, taskModel);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mBinder.clearListeners();
                mBinder = null;
            }
        };
        Intent intent = new Intent(FixPhotoActivity.this, UploadImageService.class);
        // Starting the service before binding keeps it alive after unbind; a service that is only
        // bound would stop with its last unbind.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The pending-upload check must run before unbinding. Any exception in this block,
            // including one from a connection that never completed, is ignored.
            boolean hasUploadingImage = !mBinder.getUploadingImages().isEmpty();
            unbindService(serviceConnection);
            if (!hasUploadingImage) {
                stopService(new Intent(FixPhotoActivity.this, UploadImageService.class));
            }
        } catch (Exception ignored) {
        }
    }
}
