/*
 * A GridLayoutManager for the photo grid that turns off predictive item animations. Exceptions
 * thrown while laying out children do not propagate; they are handed to
 * SurveyApplication.postCatchedException instead.
 */
package com.telrirex.app.views.laytout_manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.app.SurveyApplication;

public class PhotoGridLayoutManager extends GridLayoutManager {

    public PhotoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PhotoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returning false makes RecyclerView run one plain layout pass instead of the pre-layout pass
     * that predictive animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            SurveyApplication.getInstance().postCatchedException(e);
        }
    }
}
