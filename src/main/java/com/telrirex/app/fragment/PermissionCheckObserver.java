/*
 * Handles the Boolean result of a permission check for MineFragment: true opens the QR code
 * screen, whose class is looked up by name at run time, false does nothing, and an error shows a
 * toast.
 */
package com.telrirex.app.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.telrirex.core.net.rx.SimpleObserver;

import library.ToastUtils;

class PermissionCheckObserver extends SimpleObserver<Boolean> {
    final MineFragment mineFragment;

    PermissionCheckObserver(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onNext(@NonNull Boolean result) {
        if (result) {
            String className = "com.telrirex.qrcode.QRCodeActivity";
            try {
                // If the class cannot be found or the start fails, the exception is swallowed and
                // no screen opens.
                Class cls = Class.forName(className);
                Intent intent = new Intent(mineFragment.activity, cls);
                mineFragment.startActivity(intent);
            } catch (Exception e) {
                // 二维码模块不可用时忽略
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("权限检查失败");
    }
}
