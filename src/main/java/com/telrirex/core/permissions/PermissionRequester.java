package com.telrirex.core.permissions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions; the Observable emits whether all of them were granted.
 */
public class PermissionRequester {
    private final FragmentActivity activity;

    public PermissionRequester(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> PermissionX.init(activity).permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    emitter.onNext(allGranted);
                    emitter.onComplete();
                }));
    }
}
