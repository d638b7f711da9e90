package com.garnonia.loss.base.widgets.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pa.loss.R;

/**
 * 清除编辑信息的提示信息
 */

public class CleanCacheDialog extends BaseCacheDialog {

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, int windowPixelsWidth) {
        View view = inflater.inflate(R.layout.dialog_clean_cache_data, container, false);

        LinearLayout constraintLayout = (LinearLayout) view.findViewById(R.id.root);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // 为对话框内容界面设置最小宽度
        int w = windowPixelsWidth - 180;
        // Only a minimum width is set, so content may grow wider.
        constraintLayout.setMinimumWidth(w);
        return view;
    }

    @Override
    protected void onButtonClick(int id) {
        // This dialog has no change button, so onChangeClick is never called from here.
        if (id == R.id.confirm) {
            // 确认
            listener.onConfirmClick();
        } else if (id == R.id.cancel) {
            // 取消
            listener.onCancelClick();
        }
    }

    public static class Builder extends BaseCacheDialog.Builder<CleanCacheDialog> {

        public Builder(CacheDialogListener listener) {
            super(listener);
        }

        @Override
        protected CleanCacheDialog createDialog() {
            return new CleanCacheDialog();
        }
    }
}
