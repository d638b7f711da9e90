package com.garnonia.loss.base.bean;

import android.widget.Checkable;

/**
 * 列表单选状态。
 */
public class BaseCheckable implements Checkable {

    private boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}
