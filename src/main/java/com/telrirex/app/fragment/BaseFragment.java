/*
 * Builds a shared shell for the app's fragments: a title bar, a content frame that holds the
 * subclass layout, and a loading overlay. It also sets up the status bar and owns RxJava
 * subscriptions that are disposed on destroy. A counter pairs onResume2 with
 * onFragmentPause/onHidden, so onVisible (lazyLoad) fires on the first resume and onInvisible
 * (loadData) once every resume has been undone. The host must be a BaseActivity, and onCreateView
 * must run before findView or onActivityCreated touch the views.
 */
package com.telrirex.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrirex.app.views.LoadingView;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.CubeFragment;
import com.telrirex.core.views.CiasTitleBar;
import com.telrirex.survey.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import library.DisposableManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends CubeFragment {


    /**
     * Number of resumes not yet matched by a pause or hide.
     */
    private int resumeCount = 0;
    protected boolean visibleToUser = true;

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pause and hide share one counter, so either undoes a resume. Clamping stops extra pauses
        // piling up: resume, pause, pause gives 1, 0, -1 reset to 0, so the next resume fires
        // onVisible again.
        if (--resumeCount <= 0) {
            resumeCount = 0;
            visibleToUser = true;
            onInvisible();
        }
    }

    @Override
    public void onHidden(Object mode) {
        super.onHidden(mode);
        if (--resumeCount <= 0) {
            resumeCount = 0;
            visibleToUser = true;
            onInvisible();
        }
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // A second resume before any pause skips onVisible and only raises the count to 2.
        if (resumeCount == 0) {
            visibleToUser = false;
            onVisible();
        }
        ++resumeCount;
    }

    public void addDisposable(Disposable disposable) {
        // The manager is created on first add, so a fragment that never subscribes has nothing to
        // dispose.
        if (disposables == null) {
            disposables = new DisposableManager();
        }
        disposables.add(disposable);
    }

    public final <T extends View> T findView(int resId) {
        // Unchecked cast to the caller's target type; rootView is set only in onCreateView.
        return (T)rootView.findViewById(resId);
    }

    public void onVisible() {
        lazyLoad();
    }

    public void onInvisible() {
        loadData();
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void disableImmersion() {
        // Read only in onActivityCreated, so it has effect only when called before that.
        immersionEnabled = false;
    }

    public void removeDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.disposeAndAdd(disposable);
        }
    }

    protected BaseActivity activity;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionEnabled) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.titleBar(titleBar);
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
        }
        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    public abstract int getLayoutId();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.base_fragment, container, false);
        contentLayout = findView(R.id.base_content);
        loadingView = findView(R.id.loadingView);
        titleBar = findView(R.id.titleBar);
        inflater.inflate(getLayoutId(), contentLayout);
        // Raised after the subclass layout is added so the loading view draws over that content.
        loadingView.bringToFront();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
        EventBus.getDefault().unregister(this);
        ImmersionBar.destroy(this);

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    protected FrameLayout contentLayout;

    public CiasTitleBar titleBar;



    private boolean immersionEnabled = true;
    protected ImmersionBar immersionBar;
    private DisposableManager disposables;

    protected ViewGroup rootView;

    protected LoadingView loadingView;
}
