/*
 * Runnable whose run asks the held activity to show its bottom sheet, so that call can be
 * scheduled.
 */
package com.garnonia.loss.map.view;

class DelayedRefreshTask implements Runnable {
    final MapRepairActivity activity;

    DelayedRefreshTask(MapRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBottomSheet();
    }
}
