/*
 * Keeps the focused entry of the loss list visible whenever the soft keyboard shows or hides.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.KeyboardLayout;

/**
 * *****************************************************************
 * 描述：损失清单整个页面在软键盘弹起时的回调
 * ****************************************************************
 */

class LossListKeyboardCallback implements KeyboardLayout.KeyboardLayoutListener
{
    final BaseLossListFragment owner;

    LossListKeyboardCallback(BaseLossListFragment owner)
    {
        this.owner = owner;
    }

    /**
     * Both arguments are ignored. Only focusBean matters, and a null focusBean means no scrolling.
     */
    @Override
    public void onKeyboardChanged(boolean isActive, int keyboardHeight)
    {
        //键盘变化时重新定位到当前焦点项
        if (owner.focusBean != null)
        {
            owner.scrollToFocus(owner.focusBean);
        }
    }
}
