/*
 * Clear button handler that empties the search text and the shared results list and refreshes the
 * adapter. It also hides the empty state and resets the selection to -1, so a later confirm finds
 * no item.
 */
package com.garnonia.loss.base.search;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
        activity.showEmpty(false);
        activity.results.clear();
        activity.resultAdapter.notifyDataSetChanged();
        activity.setSelectedPosition(-1);
    }
}
