/*
 * Hosts the password change flow in a fragment container. onCreate shows ModifyPwdFirstFragment
 * and passes it the "phone" extra. The container id tells the base class where fragments go.
 */
package com.telrirex.app.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.KeyboardUtils;
import com.telrirex.app.fragment.ModifyPwdFirstFragment;
import com.telrirex.core.BaseActivity;
import com.telrirex.survey.R;

public class ModifyPwdActivity extends BaseActivity {

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        pushFragmentToBackStack(ModifyPwdFirstFragment.class, getIntent().getStringExtra("phone"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any keyboard the fragments left open.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
