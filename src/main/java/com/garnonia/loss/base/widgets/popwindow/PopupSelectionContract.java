/*
 * Holds the callback MultiSelectPopup uses to report each row's new checked state.
 */
package com.garnonia.loss.base.widgets.popwindow;

public interface PopupSelectionContract<T> {
    /**
     * 可为空
     */
    interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

}
