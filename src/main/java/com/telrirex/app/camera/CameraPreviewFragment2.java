/*
 * Standalone camera preview hosted by CameraActivity. Each picture is compressed on a background
 * scheduler and, when cameraSizeType is "1", compressed again for upload. Then, on the main
 * thread, CameraViewFragment is pushed with the resulting LocalMedia unless one is already
 * attached. The shutter is disabled on press and re-enabled on completion or error, and fast
 * repeat clicks are dropped.
 */
package com.telrirex.app.camera;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrirex.app.activity.CameraActivity;
import com.telrirex.app.image.ImageCompressor;
import com.telrirex.app.utils.ImageUtil;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;

import library.BackgroundScheduler;
import library.MainThreadScheduler;
import library.ToastUtils;

import picture_library.entity.LocalMedia;

public class CameraPreviewFragment2 extends CameraPreviewBaseFragment2 {
    /**
     * Set in onAttach. The cast requires the host to be a CameraActivity.
     */
    private CameraActivity cameraActivity;

    /**
     * One-shot Observable emitting the compressSync result, subscribed on the background scheduler
     * so compression stays off the main thread.
     */
    private Observable<LocalMedia> createMedia(Object input, int flag) {
        return Observable.<LocalMedia>create(emitter -> {
            emitter.onNext(ImageCompressor.compressSync(input, null, flag));
            emitter.onComplete();
        }).subscribeOn(BackgroundScheduler.get());
    }

    @Override
    protected void onReturnClicked() {
        cameraActivity.finish();
    }

    @Override
    public void onPictureTaken(int flag, Object input) {
        super.onPictureTaken(flag, input);
        Observable<LocalMedia> observable = createMedia(input, flag);
        // Upload compression runs on the same background thread, before observeOn switches to the
        // main thread.
        if ("1".equals(cameraSizeType)) {
            observable = observable.flatMap(media -> {
                ImageUtil.compressForUpload(media);
                return Observable.just(media);
            });
        }

        observable.observeOn(MainThreadScheduler.get()).subscribe(new SimpleObserver<LocalMedia>() {
            @Override
            public void onNext(LocalMedia media) {
                super.onNext(media);
                String tag = CameraViewFragment.class.toString();
                Fragment fragment = cameraActivity.getSupportFragmentManager().findFragmentByTag(tag);
                // Skips the push while a CameraViewFragment is attached, so repeated results do
                // not stack viewers.
                if (fragment == null || fragment.isDetached()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("localMedia", media);
                    cameraActivity.pushToBackStack(CameraViewFragment.class, bundle);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Re-enabled here or in onError, matching the disable in onClick.
                takePhoto.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                takePhoto.setEnabled(true);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Black status bar with light icons, not fitted to system windows.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.black);
        immersionBar.statusBarDarkFont(false);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        cameraActivity = (CameraActivity) context;
    }


    @Override
    public void onClick(View v) {
        if (v == takePhoto) {
            // A fast repeat click returns before disabling, so it neither triggers capture nor
            // changes button state.
            if (CameraPreviewBaseFragment2.isFastClick()) {
                return;
            }
            takePhoto.setEnabled(false);
        }
        super.onClick(v);
    }
}
