/*
 * Base activity that applies an ImmersionBar on creation and holds three pieces of per-screen
 * state: a loading dialog and a DisposableManager, both created on first use, and a Handler used
 * for the delayed loading prompt. Every show and hide method goes through the single dialog field.
 * onDestroy cancels pending handler work, dismisses a visible dialog and disposes the collected
 * subscriptions.
 */
package com.telrirex.core;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import library.DisposableManager;
import library.ImageLoader;
import library.LoadingDialog;
import library.LogUtils2;

// 基类
public abstract class BaseActivity extends CubeFragmentActivity {
    public ImmersionBar immersionBar;
    private LoadingDialog loadingDialog;
    private DisposableManager subscriptions;
    private final Handler handler = new Handler();

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Creates the manager on first use, so activities that never subscribe allocate none;
     * everything added here is disposed in onDestroy.
     */
    public void addSubscription(Disposable disposable) {
        if (this.subscriptions == null) {
            this.subscriptions = new DisposableManager();
        }
        this.subscriptions.add(disposable);
    }

    public void hideLoading() {
        // Cancels any pending showLoadingDelay first, so a prompt scheduled less than 500 ms ago
        // never appears after this hide; the dialog object is kept for reuse.
        handler.removeCallbacksAndMessages(null);
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    /**
     * A null url becomes an empty string; the view is made visible before loading.
     */
    public void loadImage(String url, ImageView imageView, int placeholderRes) {
        if (url == null) {
            url = "";
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        builder.setUrl(url);
        builder.setPlaceholderRes(placeholderRes);
        builder.setImageView(imageView);
        builder.build().show();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        immersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // The field is set to null only when the dialog was showing; a hidden dialog keeps its
        // reference.
        Dialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        DisposableManager disposableManager = this.subscriptions;
        if (disposableManager != null) {
            disposableManager.dispose();
        }
        LogUtils2.d("BaseActivity", String.valueOf(getClass()) + "--------onDestroy");
        super.onDestroy();
    }

    public void showLoading(String text) {
        // The constructor text matters only for the first call; afterwards showText updates the
        // text even when the dialog is already visible.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this, text);
        }
        this.loadingDialog.showText(text);
    }

    public void showLoadingDelay(String text) {
        // Waits 500 ms, so work that calls hideLoading within that time never shows the dialog.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseActivity.this.showLoading(text);
            }
        }, 500);
    }

    public void showLoadingDialog(int textRes) {
        // Skips showing a dialog on an activity that is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        showLoading(textRes);
    }

    public void updateLoadingMessage(String text) {
        showLoading(text);
    }

    public void showLoading(int textRes) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this, textRes);
        }
        // Unlike the String overload, a dialog that is already visible is left unchanged.
        if (this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.showTextRes(textRes);
    }
}
