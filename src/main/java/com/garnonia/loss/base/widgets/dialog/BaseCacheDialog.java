/*
 * A base DialogFragment for the cached-data prompts. It makes the dialog window transparent and
 * untitled, measures the screen width and lets a subclass build the content view for that width.
 * Each button a subclass registers with this class as its click listener reaches onButtonClick
 * with its view id, and then the dialog is dismissed. The CacheDialogListener arrives through
 * Builder.build. It is written to the saved state as a Parcelable and read back in onCreate.
 * onStart replaces a null listener with an empty one, so subclasses can call it without checks.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 缓存数据对话框基类，点击按钮后交给子类处理并关闭对话框
 */

public abstract class BaseCacheDialog extends DialogFragment implements View.OnClickListener {

    protected CacheDialogListener listener;

    /**
     * A null listener is replaced by an anonymous listener whose three methods do nothing.
     */
    private void setListener(CacheDialogListener listener) {
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = new CacheDialogListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onChangeClick() {

                }

                @Override
                public void onConfirmClick() {

                }
            };
        }
    }

    /**
     * windowPixelsWidth is the full display width in pixels, not the dialog width; subclasses
     * derive their own content width from it.
     */
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, int windowPixelsWidth);
    protected abstract void onButtonClick(int id);
    protected void applyBuilder(Builder builder) {
        setListener(builder.listener);
    }


    @Override
    public void onClick(View v) {
        // 调用CacheDialogListener进行相应选择处理
        onButtonClick(v.getId());
        // The dialog is dismissed only after the subclass handler returns, so the listener runs
        // while the fragment is still attached.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The restored object comes from CacheDialogListener's CREATOR, which rebuilds an
            // instance with empty methods, because writeToParcel stores nothing.
            this.listener = savedInstanceState.getParcelable("click_listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The feature must be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        return createContentView(inflater, container, width);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("click_listener", this.listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs both after build and after a restore, so the listener is never null by the
        // time a button can be clicked.
        setListener(this.listener);
    }


    public static abstract class Builder<T extends BaseCacheDialog> {
        private CacheDialogListener listener;

        public Builder(CacheDialogListener listener) {
            this.listener = listener;
        }

        protected abstract T createDialog();

        /**
         * createDialog makes the concrete subclass, and applyBuilder then sets the listener
         * directly on the fragment rather than through its arguments.
         */
        public T build() {
            T t = createDialog();
            t.applyBuilder(this);
            return t;
        }
    }
}
