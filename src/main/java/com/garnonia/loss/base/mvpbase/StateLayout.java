/*
 * Overlay that stacks an error page and an empty page in one frame, with both hidden at
 * construction; showError reveals the error page with a message and hides the other.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pa.loss.R;

public class StateLayout extends FrameLayout {
    private View errorView, emptyView;
    private TextView errorText;
    private OnReloadListener reloadListener;

    /**
     * Every constructor ends in the three-argument one, so the children are built whether the
     * layout is created in code or inflated from XML.
     */
    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        errorView = inflate(getContext(), R.layout.error_page, null);
        addView(errorView);
        emptyView = inflate(getContext(), R.layout.empty_view, null);
        addView(emptyView);

        // Searched across this frame's children, so the id must exist in one of the two inflated
        // pages.
        errorText = findViewById(R.id.tv_error);

        hideAllStates();
    }

    public void hideAllStates() {
        // INVISIBLE keeps the hidden pages in the layout, so switching pages does not resize the
        // frame.
        errorView.setVisibility(INVISIBLE);
        emptyView.setVisibility(INVISIBLE);
    }

    public void showError(String text) {
        hideAllStates();
        errorView.setVisibility(VISIBLE);
        errorText.setText(text);
    }

    // Consumes all touches so the views underneath do not receive them
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public interface OnReloadListener {

    }
}
