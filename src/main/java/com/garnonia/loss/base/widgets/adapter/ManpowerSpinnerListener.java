/*
 * Spinner listener for a labour row: on selection it shows the group name at the chosen index in
 * the holder's text view and stores the same name on the bean.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.garnonia.loss.base.bean.BaseLossListBean;

/**
 * 人力下拉选择
 */
 class ManpowerSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LossItemHolder holder;//损失组容器
    final BaseLossListBean bean;//条目对象

    /**
     * 初始化
     * @param lossItemHolder 损失明细容器
     * @param bean 勾选对象
     */
    ManpowerSpinnerListener(LossItemHolder lossItemHolder, BaseLossListBean bean) {
        this.holder = lossItemHolder;
        this.bean = bean;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes holder.groupNames, so the spinner's entries must follow the same order
        // as that array.
        holder.groupNameView.setText(holder.groupNames[position]);
        bean.setManpowerGroupName(holder.groupNames[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
