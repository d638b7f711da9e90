/*
 * Horizontal picker that lays item labels in a row and treats the label under the screen's
 * horizontal center as selected. setItems pads the list with an empty item at each end, reverses
 * it and scrolls to the chosen entry. Each scroll change recolors the labels; when the centered
 * label changes, it also plays a tick sound, vibrates and notifies OnWheelViewListener. Shortly
 * after scrolling pauses, selectRunnable snaps the selected label to the center, and tapping a
 * non-empty label scrolls it there. The SoundPool is released on detach and recreated on attach.
 */
package com.telrirex.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.telrirex.survey.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.ScreenUtils;

/**
 * 选项滚轮
 */
public class WheelView extends HorizontalScrollView implements View.OnClickListener {
    private Context context;
    private Vibrator vibrator;
    /**
     * Posts the snap-to-center runnable. Its queue is cleared before each repost.
     */
    private Handler handler = new Handler();
    /**
     * Single-stream pool for the tick sound. It is set to null on detach.
     */
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private LinearLayout container;
    private int soundId;
    /**
     * Position in the padded, reversed items list, so positions 0 and last hold the empty padding
     * items.
     */
    private int selectedIndex = 0;
    private List<NamedItem> items = new ArrayList<>();
    private OnWheelViewListener listener;
    /**
     * Snaps to the current selectedIndex. It is posted 50 ms after the latest over-scroll call, so
     * it runs only once scrolling pauses.
     */
    private Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            setSelectedIndex(selectedIndex);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ContainerTextView createItemView(NamedItem item) {
        ContainerTextView textView = new ContainerTextView(context);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Minimum width is a third of the screen width, plus 10 dp of padding on each side.
        textView.setMinimumWidth(ScreenUtils.screenWidth / 3);
        textView.setWheelText(item.getName());
        textView.setContentDescription(item.getName());
        textView.setOnClickListener(this);
        // The item is kept as the tag so onClick can recover it.
        textView.setTag(item);
        textView.setPadding(ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10), 0);
        return textView;
    }

    private void initView(Context context) {
        this.context = context;

        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.setPadding(0, ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5));
        addView(container);

        // 多媒体
        soundId = soundPool.load(getContext(), R.raw.turn, 1);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            // Reports selectedIndex - 1 to skip the leading padding item, e.g. selectedIndex 3 is
            // reported as 2.
            listener.onItemSelected(selectedIndex - 1, items.get(this.selectedIndex));
        }
    }

    /**
     * A label is centered when its left edge, offset by scrollX, is left of the screen midpoint
     * and its right edge is at or past it. The half-open test stops a boundary that sits exactly
     * on the midpoint from matching two adjacent labels.
     */
    private void updateItemStates(int scrollX) {
        // 更新View
        int centerScreen = ScreenUtils.screenWidth / 2;
        int N = container.getChildCount();
        int midX = 0;
        for (int i = 0; i < N; ++i) {
            ContainerTextView item = (ContainerTextView) container.getChildAt(i);
            midX = item.getLeft();
            if (midX - scrollX < centerScreen && item.getRight() - scrollX >= centerScreen) {
                if (this.selectedIndex != i) {
                    this.selectedIndex = i;
                    // 设置音效
                    if (soundPool != null) {
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                    // 设置震动
                    vibrator.vibrate(50);
                    notifySelectionChanged();
                }
                item.setTextColor(getContext().getResources().getColor(R.color.main_color));  // 选中项高亮
                item.setBackgroundResource(R.drawable.camera_select_round_white_bg);
                continue;
            }
            item.setBackgroundResource(0);
            item.setTextColor(Color.WHITE);
        }
    }

    private void scrollToItem(int index, boolean immediate) {
        View view = container.getChildAt(index);
        int left = view.getLeft();
        // Scroll offset that puts the label's middle at the screen middle, e.g. left 900 and width
        // 200 on a 1080 px screen gives 900 - 540 + 100 = 460.
        float target = left - ScreenUtils.screenWidth / 2f + view.getWidth() / 2f;
        // Within half a pixel the view would not move, so the selection and colors are updated
        // directly.
        if ((getScrollX() - target >= -0.5f && getScrollX() - target <= 0.5)) {
            this.selectedIndex = index;
            updateItemStates((int) target);
            return;
        }
        // Negative targets, as for the first labels, clamp to 0.
        if (target < 0) {
            target = 0;
        }
        if (immediate)
            scrollTo((int) target, 0);
        else
            smoothScrollTo((int) target, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the pool released in onDetachedFromWindow when the view is attached again.
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundId = soundPool.load(getContext(), R.raw.turn, 1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Clears every pending message on this handler, so a burst of calls leaves only the last
        // 50 ms snap pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(selectRunnable, 50);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolors and reselects on every scroll step, including the snap animation.
        updateItemStates(l);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void setSelectedIndex(int index) {
        scrollToItem(index, false);
    }

    public void setSelectedItem(NamedItem item) {
        for (int i = 0; i < items.size(); ++i) {
            // Matches by reference, so an equal but different instance is not found and nothing
            // changes.
            if (items.get(i) == item) {
                selectedIndex = i;
                setSelectedIndex(i);
                return;
            }
        }
    }

    public <T extends NamedItem> void setItems(List<T> newItems, int index) {
        items.clear();
        items.addAll(newItems);
        // Converts index into the reversed order before padding. Example: 3 items with index 0
        // gives 2. After adding both empty ends and reversing to [empty, c, b, a, empty],
        // selectedIndex 3 lands on a, the requested item.
        index = newItems.size() - index - 1;
        if (newItems.size() > 0) {
            // Padding items come from the first item's createEmpty. An empty list gets no padding
            // and no label views.
            items.add(0, newItems.get(0).createEmpty());
            items.add(newItems.get(0).createEmpty());
        }
        Collections.reverse(items);
        container.removeAllViews();
        for (int i = 0; i < this.items.size(); ++i) {
            container.addView(createItemView(this.items.get(i)));
        }
        selectedIndex = index + 1;
        // Deferred until after layout, because scrollToItem needs the label positions. It reports
        // the initial selection and jumps without animation.
        post(new Runnable() {
            @Override
            public void run() {
                if (items.isEmpty()) return;
                notifySelectionChanged();
                // 滚到指定项目
                scrollToItem(selectedIndex, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NamedItem namedItem = (NamedItem) ((ContainerTextView) v).getTag();
        // Taps on labels whose name is empty are ignored.
        if (TextUtils.isEmpty(namedItem.getName())) return;
        setSelectedItem(namedItem);
    }

    public interface OnWheelViewListener {
        void onItemSelected(int index, NamedItem item);
    }
}
