/*
 * A three-button cache dialog (confirm, change, cancel) built on BaseCacheDialog.
 * createContentView inflates the layout, registers the base class as the click listener of each
 * button and fixes the content width. onButtonClick maps the clicked id to the matching
 * CacheDialogListener method, and the base class then dismisses the dialog. Instances are created
 * through its Builder.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pa.loss.R;

/**
 * 内容编辑：保存编辑/确认编辑/取消编辑
 */

public class CacheDataDialog extends BaseCacheDialog {

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, int windowPixelsWidth) {
        View view = inflater.inflate(R.layout.dialog_cache_data, container, false);

        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.root);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView change = (TextView) view.findViewById(R.id.change);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        confirm.setOnClickListener(this);
        change.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // 为对话框内容界面设置宽度
        int w = windowPixelsWidth - 180;
        constraintLayout.setMinWidth(w);
        constraintLayout.setMaxWidth(w);
        return view;
    }

    @Override
    protected void onButtonClick(int id) {
        // The listener is not null here, because BaseCacheDialog.onStart substitutes an empty one.
        if (id == R.id.confirm) {
            // 确认编辑
            listener.onConfirmClick();
        } else if (id == R.id.change) {
            // 保存编辑信息
            listener.onChangeClick();
        } else if (id == R.id.cancel) {
            // 取消编辑
            listener.onCancelClick();
        }
    }

    /**
     * Only createDialog is supplied here; the listener handling comes from the base Builder.
     */
    public static class Builder extends BaseCacheDialog.Builder<CacheDataDialog> {

        public Builder(CacheDialogListener listener) {
            super(listener);
        }

        @Override
        protected CacheDataDialog createDialog() {
            return new CacheDataDialog();
        }
    }

}
