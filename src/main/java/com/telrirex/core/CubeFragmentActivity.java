package com.telrirex.core;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Keeps a stack of CubeFragments in getFragmentContainerId(). Each fragment is tagged and
 * back-stacked under its class's toString(); the one on top is currentFragment.
 */
public abstract class CubeFragmentActivity extends AppCompatActivity {
    protected CubeFragment currentFragment;

    protected abstract String getPageName();

    /**
     * A non-zero layout is set as the content view in onCreate.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected int getFragmentContainerId() {
        return 0;
    }

    protected int getMenuResId() {
        return 0;
    }

    protected String getTitleText() {
        return null;
    }

    /**
     * Returns true when the activity consumed the back press itself.
     */
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        if (getTitleText() != null) {
            setTitle(getTitleText());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds a new fragment of clazz above the current one, which is hidden and told it left.
     */
    public void pushFragmentToBackStack(Class<?> clazz, Object data) {
        if (currentFragment != null) {
            currentFragment.onResume2();
        }
        addFragment(clazz, data);
    }

    /**
     * Puts a new fragment of clazz in place of the current one.
     */
    public void replaceFragment(Class<?> clazz, Object data) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
        updateCurrentFragment();
        addFragment(clazz, data);
    }

    private void addFragment(Class<?> clazz, Object data) {
        CubeFragment fragment;
        try {
            fragment = (CubeFragment) clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String tag = clazz.toString();
        fragment.onSwitchedIn(data);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.add(getFragmentContainerId(), fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Removes the top fragment and hands data to the one below. With a single fragment left the
     * activity finishes instead.
     */
    public void popTopFragment(Object data) {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        fm.popBackStackImmediate();
        if (updateCurrentFragment()) {
            currentFragment.onHidden(data);
        }
    }

    /**
     * Pops back to the fragment of clazz and hands it data; pushes one when the stack holds none.
     */
    public void goToFragment(Class<?> clazz, Object data) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = clazz.toString();
        if (fm.findFragmentByTag(tag) == null) {
            pushFragmentToBackStack(clazz, data);
            return;
        }
        fm.popBackStackImmediate(tag, 0);
        if (updateCurrentFragment()) {
            currentFragment.onHidden(data);
        }
    }

    @Override
    public void onBackPressed() {
        if (handleBackPressed() || (currentFragment != null && currentFragment.handleBackPressed())) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        fm.popBackStackImmediate();
        if (updateCurrentFragment()) {
            currentFragment.onFragmentPause();
        }
    }

    /**
     * Makes the fragment of the top back-stack entry current; false when it is no CubeFragment.
     */
    private boolean updateCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        Fragment top = count == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
        currentFragment = top instanceof CubeFragment ? (CubeFragment) top : null;
        return currentFragment != null;
    }

    public void showKeyboardAtView(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
