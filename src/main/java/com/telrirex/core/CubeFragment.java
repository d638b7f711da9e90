package com.telrirex.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A screen on CubeFragmentActivity's stack. The activity calls the hooks below as the stack
 * changes.
 */
public abstract class CubeFragment extends Fragment {
    protected BaseActivity mContext;
    /**
     * The data this fragment was pushed with.
     */
    protected Object argument;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    /**
     * Called with the push data before the fragment is added.
     */
    public void onSwitchedIn(Object data) {
        argument = data;
    }

    /**
     * Called when another fragment is pushed above this one.
     */
    public void onResume2() {
    }

    /**
     * Called when this fragment is on top again after a back press.
     */
    public void onFragmentPause() {
    }

    /**
     * Called when this fragment is on top again after popTopFragment or goToFragment, with their
     * data.
     */
    public void onHidden(Object data) {
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
