/*
 * Ties the bottom sheet's drag to the activity's layout. Sliding shifts the constraint layout up
 * in proportion to the slide offset. Each state change caps the sheet's height using the
 * activity's screenHeight and pageX.
 */
package com.garnonia.loss.map.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 底部BottomSheet的滑动事件：
 */
class BottomSheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    final MapRepairActivity activity;

    BottomSheetSlideCallback(MapRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // 拖动时触发事件
        float marginTop = activity.pageY * slideOffset;
        // Offsets of zero or below skip the shift, so the layout keeps its last translation; for
        // example, pageY 40 at offset 0.5 moves the layout up 20 pixels.
        if (marginTop > 0) {
            activity.constraintLayout.setTranslationY(-marginTop);
        }
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // 状态改变时触发
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        // 限制底部面板的最大高度
        if (bottomSheet.getHeight() > activity.screenHeight - activity.pageX * 2) {
            // Only a sheet taller than the limit is resized; a shorter one keeps its natural
            // height.
            params.height = activity.screenHeight - activity.pageX * 2;
            bottomSheet.setLayoutParams(params);
        }
    }
}
