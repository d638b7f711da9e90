/*
 * Confirm handler for the result list. It takes the item at the activity's selectedPosition and
 * gives it to the presenter as a garage or a car model, depending on the activity's requestCode.
 */
package com.garnonia.loss.base.search;

import android.view.View;
import android.widget.Checkable;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;

class SearchResultClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A position of -1, or any index at or past the list end (such as after the list is
        // cleared), makes the click do nothing.
        if (activity.selectedPosition < 0 || activity.selectedPosition >= activity.results.size()) {
            return;
        }
        Checkable item = activity.results.get(activity.selectedPosition);
        if (item == null) {
            return;
        }
        // 98：搜索修理厂，99：搜索车型
        if (98 == activity.requestCode) {
            if (item instanceof ResponseGarage) {
                activity.presenter.onGarageSelected((ResponseGarage) item);
            }
        } else if (99 == activity.requestCode) {
            if (item instanceof ResponseCarModel) {
                activity.presenter.onCarModelSelected((ResponseCarModel) item);
            }
        }
    }
}
