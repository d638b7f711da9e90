/*
 * Activity base that places every screen inside a shared layout with a title bar, applies
 * ImmersionBar to that bar with dark status-bar icons, and inflates subclass content into the root
 * LinearLayout.
 */
package com.telrirex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telrirex.core.views.CiasTitleBar;

public abstract class BaseTitleActivity extends BaseActivity {
    public LinearLayout mRootView;
    public CiasTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Calls the superclass setContentView directly because this class's override inflates into
        // mRootView, which is still null at this point.
        super.setContentView(R.layout.base_activity);
        this.mRootView = (LinearLayout) findViewById(R.id.rootView);
        CiasTitleBar ciasTitleBar = (CiasTitleBar) findViewById(R.id.titleBar);
        this.mTitleBar = ciasTitleBar;
        this.immersionBar.titleBar(ciasTitleBar);
        this.immersionBar.statusBarDarkFont(true);
        this.immersionBar.init();
    }

    @Override
    public final void setContentView(int i) {
        // Subclass layouts are added to mRootView, so onCreate must have run before this call.
        LayoutInflater.from(this).inflate(i, this.mRootView, true);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
