/*
 * Shows a loading dialog with a spinning image and a message, built through Builder and keyed by
 * fragment tag. showWithTag removes any fragment already under the tag and adds this one with a
 * commit that allows state loss. Two static collections, shared by every instance, coordinate
 * repeated calls. shownFragments marks a tag as pending until a main-thread message clears it.
 * dismissedTags records hide requests that arrive before the fragment is attached, so that onStart
 * can dismiss it.
 */
package com.garnonia.loss.base.widgets;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pa.loss.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoadDialogFragment extends DialogFragment {
    /**
     * Maps a tag to its fragment; an entry lasts only from the add transaction until the handler
     * message posted alongside it is handled.
     */
    public static final Map<String, Fragment> shownFragments = new HashMap<>();
    private static final Set<String> dismissedTags = new HashSet<>();
    private boolean cancelable = false;
    private TextView tipTextView;
    private String t;
    private ImageView img;

    private Builder builder;

    /**
     * Posts to the main looper so that FragmentRemoveCallback clears a pending tag once the
     * current main-thread work has finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new FragmentRemoveCallback(this));


    private void showDialogFor(AppCompatActivity activity, String tag) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        // Null or empty tags fall back to the class's simple name; hideDialog applies the same
        // rule, so both sides agree.
        if (TextUtils.isEmpty(tag)) {
            tag = LoadDialogFragment.class.getSimpleName();
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment df = fragmentManager.findFragmentByTag(tag);
        if (df != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(df).commitAllowingStateLoss();
        }
        Fragment f = shownFragments.get(tag);
        Log.e("LoadDialogFragment", "show1:" + tag);
        // A pending entry means another show for this tag ran before the queued clear message, so
        // this call adds nothing.
        if (f == null) {
            shownFragments.put(tag, this);
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            Log.e("LoadDialogFragment", "show2:" + tag);
            handler.obtainMessage(0, tag).sendToTarget();
        }
    }

    public static void hideDialog(FragmentManager fragmentManager, String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = LoadDialogFragment.class.getSimpleName();
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        Log.e("LoadDialogFragment", "hide1:" + tag);
        if (fragment != null) {
            Log.e("LoadDialogFragment", "hide2:" + tag);
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            dismissedTags.remove(tag);
        } else if (shownFragments.containsKey(tag)) {
            dismissedTags.add(tag);
        }
    }

    public void applyBuilder(Builder builder) {
        this.builder = builder;
        this.cancelable = builder.cancelable;
        this.t = builder.message;
    }

    /**
     * Requires applyBuilder, normally through Builder.build, to have run first; the dialog goes
     * into the builder's activity.
     */
    public void showWithTag(String tag) {
        showDialogFor(builder.activity, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (img != null) {
            img.clearAnimation();
        }
        // Drops the weak activity reference; onDestroyView repeats this cleanup, which also covers
        // dismissAllowingStateLoss and removal by transaction.
        if (builder != null) {
            builder.activityRef = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hybrid_loading_dialog, null);
        img = view.findViewById(R.id.img);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        img.startAnimation(animation);
        tipTextView = view.findViewById(R.id.tipTextView);
        tipTextView.setText(t);
        setCancelable(cancelable);
        // Back dismisses the dialog through BackKeyListener whatever the cancelable flag says.
        getDialog().setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (img != null) {
            img.clearAnimation();
        }
        if (builder != null) {
            builder.activityRef = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("LoadDialogFragment", "onStart" + getTag());
        if (getTag() != null && dismissedTags.contains(getTag())) {
            dismissedTags.remove(getTag());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // super.show commits a transaction, which would throw once state is saved, so the call is
        // skipped instead.
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * Collects the activity, message and cancelable flag. build copies the message and the flag
     * into a new fragment and keeps the builder for showWithTag.
     */
    public static class Builder {
        private AppCompatActivity activity;
        private WeakReference<AppCompatActivity> activityRef;
        private String message = "请稍后...";
        private boolean cancelable = false;
        private String tag;

        public Builder(AppCompatActivity activity, String tag) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
            this.tag = tag;
        }


        public Builder setMessage(String msg) {
            // A null or empty message gets a fixed fallback text instead of the field's default.
            if (TextUtils.isEmpty(msg)) {
                msg = "加载中...";
            }
            message = msg;
            return this;
        }

        public Builder setCancelable(boolean c) {
            cancelable = c;
            return this;
        }

        public LoadDialogFragment build() {
            LoadDialogFragment loadDialogFragment = new LoadDialogFragment();
            loadDialogFragment.applyBuilder(this);
            return loadDialogFragment;
        }
    }
}
