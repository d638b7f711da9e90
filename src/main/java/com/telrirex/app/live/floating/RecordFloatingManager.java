/*
 * Lazily created singleton whose floating view shows the record icon and sits at the bottom-right
 * instead of the base top-right. The icon is set in the constructor, before any view exists,
 * because createView reads it only at creation. Clicks on the view do nothing.
 */
package com.telrirex.app.live.floating;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.telrirex.app.SurveyApplication;
import com.telrirex.survey.R;

public class RecordFloatingManager extends BaseFloatingManager implements MagnetViewListener {
    private static volatile RecordFloatingManager instance;

    private RecordFloatingManager() {
        setIconRes(R.drawable.all_ic_record);
    }

    public static RecordFloatingManager getInstance() {
        if (instance == null) {
            synchronized (RecordFloatingManager.class) {
                if (instance == null) {
                    instance = new RecordFloatingManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onClick2(FloatingMagnetView view) {
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        float right = SurveyApplication.getInstance().getResources().getDimension(R.dimen.dp_10);
        float bottom = SurveyApplication.getInstance().getResources().getDimension(R.dimen.dp_71);
        // The right and bottom margins come from dimension resources and are truncated to whole
        // pixels; the left and top margins keep their defaults.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, (int)right, (int)bottom);
        return layoutParams;
    }
}
