/*
 * Builds a shared screen frame: a themed header with a back button above a content area, into
 * which each subclass inflates its own layout. onCreate sets up the frame and then calls the hooks
 * onBeforeInit, onHeadReady and initContentLayout in that order, so the header already exists when
 * the later two run. Back clicks go through handleBackClick, and the listener is removed when the
 * window detaches.
 */
package com.garnonia.loss.base.mvpbase;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.LogUtils2;
import com.garnonia.loss.base.utils.ThemeTinter;

public abstract class BaseHeadActivity extends AppCompatActivity {
    private static final String TAG = BaseHeadActivity.class.getSimpleName();
    protected RelativeLayout headLayout;
    protected View contentView;
    private final View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * Runs the back action first, then hides the soft keyboard only when a focused view with a
     * window token exists, because the keyboard can only be hidden against such a token.
     */
    void handleBackClick() {
        onBackPressed();
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (systemService.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract void initContentLayout(View content);

    protected void onHeadReady(int headId, RelativeLayout content) {
    }

    protected boolean isHeadVisible() {
        return true;
    }
    protected void onBeforeInit(){}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in enter animation; BaseMVPActivity.finish applies the matching slide-out.
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
        setContentView(R.layout.activity_base_head);
        onBeforeInit();
        headLayout = findViewById(R.id.base_head);
        RelativeLayout contentLayout = findViewById(R.id.base_content);
        ThemeTinter.getInstance().tintBackground(headLayout);

        findViewById(R.id.base_back).setOnClickListener(backClickListener);

        onHeadReady(R.id.base_head, headLayout);
        // Inflated with no parent, so the root's XML layout params are dropped and replaced by the
        // match-parent params added below.
        contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
        if (contentView != null) {
            contentLayout.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            initContentLayout(contentView);
        } else {
            LogUtils2.log(TAG, "onCreate: contentView == null");
        }

        // Set after the hooks have run, so any header visibility set inside onHeadReady is
        // overwritten by isHeadVisible.
        headLayout.setVisibility(isHeadVisible() ? View.VISIBLE : View.GONE);

        TextView versionText = findViewById(R.id.version_text);
        versionText.setText("1.9.0.1");

    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the back button's listener so the view no longer references the listener and,
        // through it, this activity.
        findViewById(R.id.base_back).setOnClickListener(null);
        super.onDetachedFromWindow();
    }
}
