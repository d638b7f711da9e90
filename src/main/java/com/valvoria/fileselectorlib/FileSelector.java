/*
 * Entry point of the file picker: from(activity) wraps the activity and returns a
 * FileSelectorBuilder bound to it. The activity and fragment are held only through weak
 * references, so getContext returns null once the activity is collected. The activity path stores
 * a null fragment, so getFragment returns null and the builder launches from the activity.
 */
package com.valvoria.fileselectorlib;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class FileSelector {

    private FileSelector(AppCompatActivity activity) {
        this(activity, null);
    }

    //从一个activity里面申请文件
    public static FileSelectorBuilder from(AppCompatActivity activity) {
        return new FileSelector(activity).createBuilder();
    }

    private FileSelectorBuilder createBuilder() {
        return new FileSelectorBuilder(this);
    }

    public Context getContext() {
        return contextRef.get();
    }

    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    private final WeakReference<Context> contextRef;
    private final WeakReference<Fragment> fragmentRef;

    private FileSelector(Context context, Fragment fragment) {
        contextRef = new WeakReference<>(context);
        fragmentRef = new WeakReference<>(fragment);
    }
}
