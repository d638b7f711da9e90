/*
 * Main-thread handler callback that removes the tag carried in a message's obj from
 * LoadDialogFragment's shared pending-show map and reports the message handled.
 */
package com.garnonia.loss.base.widgets;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class FragmentRemoveCallback implements Handler.Callback {

    final LoadDialogFragment fragment;

    FragmentRemoveCallback(LoadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        String t = (String) msg.obj;
        LoadDialogFragment.shownFragments.remove(t);
        return true;
    }
}
