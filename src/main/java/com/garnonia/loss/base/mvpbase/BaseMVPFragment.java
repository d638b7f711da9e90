/*
 * Gives fragments the same presenter and lifecycle-delegate wiring as BaseMVPActivity, plus toast
 * and dialog helpers that work through the host activity. The presenter is created and attached in
 * onCreate and detached in onDestroy, so it survives view rebuilds. The other lifecycle callbacks
 * run the framework step first and then forward to the delegate set with setLifecycleDelegate.
 */
package com.garnonia.loss.base.mvpbase;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garnonia.loss.base.widgets.LoadDialogFragment;

public abstract class BaseMVPFragment<P extends MvpPresenter> extends Fragment implements MvpView {
    public P presenter;
    private LifecycleListener lifecycleDelegate;

    private StateLayout stateLayout;

    @Override
    public void showToastRes(@StringRes int resId) {
        Toast.makeText(getContext(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView, so the presenter exists by the time any view
        // is built.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // A delegate receives this only if it was registered before this point, for example from
        // attachView.
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter stays attached across view rebuilds; it is detached in onDestroy.
        super.onDestroyView();
        // The delegate's onDestroy is tied to the view, so for a fragment whose view is rebuilt it
        // can run several times for a single onCreate.
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStop();
        }
    }

    @Override
    public void setLifecycleDelegate(LifecycleListener lifecycleDelegate) {
        this.lifecycleDelegate = lifecycleDelegate;
    }

    @Override
    public void showLoadingDialog(String loadText) {
        // Goes through the host activity's fragment manager, so the fragment must be attached when
        // this runs.
        LoadDialogFragment.hideDialog(getActivity().getSupportFragmentManager(), loadText);
    }

    @Override
    public void showDialog(String loadText, String tag) {
        // The host must be an AppCompatActivity; otherwise this cast throws ClassCastException.
        new LoadDialogFragment.Builder((AppCompatActivity) getActivity(), tag).setCancelable(false).setMessage(loadText).build().showWithTag(tag);
    }

    @Override
    public void showErrorState(String errMsg) {
        stateLayout = new StateLayout(getContext());
        stateLayout.showError(errMsg);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
