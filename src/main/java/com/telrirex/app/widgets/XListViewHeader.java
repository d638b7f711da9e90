/*
 * Pull-down header whose inflated container starts at zero height; callers reveal it with
 * setVisiableHeight, read it back with getVisiableHeight and move it between normal, ready and
 * refreshing with setState. Bottom gravity keeps the content against the lower edge as the
 * container grows. Refreshing spins the ring image without end, a change to any other state stops
 * it, and each change of state sets the matching hint text.
 */
package com.telrirex.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.survey.R;

public class XListViewHeader extends LinearLayout {

    private LinearLayout container;
    private TextView hintView;
    private ImageView ringImage;
    /**
     * One linear full turn about the image centre every two seconds, repeating forever.
     */
    Animation rotateAnimation;

    private int state = STATE_NORMAL;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        // Zero starting height keeps the header hidden until setVisiableHeight grows it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        ringImage = (ImageView) container.findViewById(R.id.ringImage);
        addView(container, lp);
        setGravity(Gravity.BOTTOM);

        // Searched after addView so the hint inside the inflated container is found.
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public int getVisiableHeight() {
        return container.getHeight();
    }

    public void setState(int state) {
        // Repeated calls return here, so the spin is not restarted and the text not reset.
        if (state == this.state) return;

        if (state == STATE_REFRESHING) {
            ringImage.startAnimation(rotateAnimation);
        } else {
            ringImage.clearAnimation();
        }

        switch (state) {
            case STATE_NORMAL:

                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (this.state != STATE_READY) {
                    hintView.setText(R.string.xlistview_header_hint_ready);

                }
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            // An unknown state sets no text but still stops the spin and is stored.
            default:
        }

        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Negative input clamps, e.g. -15 becomes 0 and the container collapses.
        if (height < 0) height = 0;
        // This cast holds because initView added the container with this LinearLayout's
        // LayoutParams.
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
