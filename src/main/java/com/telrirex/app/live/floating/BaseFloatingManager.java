/*
 * Keeps one EnFloatingView and the FrameLayout that holds it, and moves that view between activity
 * content frames. show2 builds the view once from the application context and registers this
 * manager as its click listener. createView places the view only if a container was already
 * recorded. attachTo and bindActivity move the view to a new parent, detachFrom takes it out, and
 * removeView drops it on the main thread so that the next show2 builds a fresh one. The icon and
 * drag settings are applied only when the view is created, so they must be set before show2.
 */
package com.telrirex.app.live.floating;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.telrirex.app.SurveyApplication;
import com.telrirex.survey.R;

import library.LogUtils2;
import library.ScreenUtils;

/**
 * 悬浮球管理类
 */
public abstract class BaseFloatingManager implements MagnetViewListener {

    /**
     * Current parent of the view; it may be recorded before the view exists so that createView can
     * add the view to it later.
     */
    FrameLayout container;
    EnFloatingView floatingView;
    /**
     * When false, the view is created with dragging turned off, which also stops it from reporting
     * clicks.
     */
    private boolean visible = true;
    private int iconRes;

    /**
     * The listener is set on every call, but createView returns early once a view exists, so
     * repeated calls keep the same view.
     */
    public BaseFloatingManager show2() {
        createView(SurveyApplication.getInstance());
        floatingView.setMagnetViewListener(this);
        return this;
    }

    protected void addToContainer(EnFloatingView floatingView) {
        if (container == null) {
            return;
        }
        container.addView(floatingView);
    }

    public BaseFloatingManager attachTo(FrameLayout parent) {
        // With no parent or no view yet, only the target is remembered, and createView adds the
        // view to it later; a null parent simply clears the recorded container.
        if (parent == null || floatingView == null) {
            container = parent;
            return this;
        }
        // Adding a view that already has this parent would throw, so the same parent is a no-op.
        if (floatingView.getParent() == parent) {
            return this;
        }
        // A View may have only one parent, so it is taken out of the previous container before it
        // is added to the new one.
        if (container != null && floatingView.getParent() == container) {
            container.removeView(floatingView);
        }
        container = parent;
        parent.addView(floatingView);
        return this;
    }

    public BaseFloatingManager attachToActivity(Activity activity) {
        FrameLayout contentView = findContentView(activity);
        detachFrom(contentView);
        return this;
    }

    public BaseFloatingManager detachFrom(FrameLayout parent) {
        if (floatingView != null && parent != null && parent.indexOfChild(floatingView) > 0) {
            parent.removeView(floatingView);
        }
        if (container == parent) {
            container = null;
        }
        return this;
    }

    /**
     * The lock stops two callers from both creating a view; a second call returns false and
     * changes nothing.
     */
    protected boolean createView(Context context) {
        synchronized (this) {
            if (floatingView != null) {
                return false;
            }
            floatingView = new EnFloatingView(context.getApplicationContext());
            floatingView.setLayoutParams(createLayoutParams());
            if (iconRes > 0) {
                floatingView.setIconImage(iconRes);
            }
            if (!visible) {
                floatingView.disableDragging();
            }
            addToContainer(floatingView);
            return true;
        }
    }

    public BaseFloatingManager bindActivity(Activity activity) {
        attachTo(findContentView(activity));
        return this;
    }

    /**
     * Returns the window's android.R.id.content frame, or null for a null activity or when the
     * lookup or cast fails.
     */
    protected FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the view to the top-right corner, below the status bar plus a dimension resource;
        // for example a 174 px dimension and a 72 px status bar give a top margin of 246 px,
        // truncated to int.
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        float top = SurveyApplication.getInstance().getResources().getDimension(R.dimen.dp_58) + ScreenUtils.getStatusBarHeight(SurveyApplication.getInstance());
        layoutParams.setMargins(layoutParams.leftMargin, (int)top, layoutParams.rightMargin, layoutParams.bottomMargin);
        return layoutParams;
    }

    public BaseFloatingManager removeView() {
        if (floatingView == null) {
            return this;
        }
        // View removal must run on the main thread, so it is posted; the null check is repeated
        // inside because another posted removal may already have run.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (floatingView == null) {
                return;
            }
            // The view is taken out of the container only while it is attached to a window, but
            // the reference is cleared either way so the next show2 creates a new view.
            if (ViewCompat.isAttachedToWindow(floatingView)) {
                if (container != null) {
                    container.removeView(floatingView);
                }
            }
            floatingView = null;
            LogUtils2.log("FloatingView", "-------remove-------");
        });
        return this;
    }

    /**
     * Read only in createView, so a change takes effect on the next view that is created.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
