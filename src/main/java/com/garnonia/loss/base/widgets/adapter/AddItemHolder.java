/*
 * Holder for the footer row that offers adding a custom loss item. The text and click handler are
 * set only when custom items are enabled in the loss params. bindSpecific does nothing, so the row
 * shows the same content whatever bean it is bound to.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.LoadDialogCallback;
import com.garnonia.loss.base.widgets.LossItemEventListener;

/**
 * 增加项容器
 */
public class AddItemHolder extends LossItemHolder {

    /**
     * 初始化
     * @param itemView 视图
     * @param listener 弹出框监听
     * @param text 文本内容
     * @param callback 回调
     */
    public AddItemHolder(View itemView, LoadDialogCallback listener, String text, LossItemEventListener callback) {
        super(itemView);
        // 初始化视图
        if(CommonUtils.isYes(Loss.getLossParams().getIsEnableCustom())){
            TextView textView = itemView.findViewById(R.id.loss_project_edit_add_item_text);
            textView.setText(text);
            textView.setOnClickListener(new AddItemClickListener(this, listener));
        }

        // callback is not declared in this class, so it comes from LossItemHolder; the adapter
        // passes itself here.
        this.callback = callback;
    }

    @Override
    public  <T extends BaseLossListBean>  void bindSpecific(T bean) {
        // 添加项无需绑定
    }

}
