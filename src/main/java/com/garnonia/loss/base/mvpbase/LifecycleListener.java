/*
 * Lists the screen lifecycle events, including focus changes and state saving, that an implementer
 * such as BasePresenter handles.
 */
package com.garnonia.loss.base.mvpbase;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface LifecycleListener {


    void onCreate(@Nullable Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onWindowFocusChanged(boolean isFoucus);

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
