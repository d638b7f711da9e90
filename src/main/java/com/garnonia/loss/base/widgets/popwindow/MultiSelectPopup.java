/*
 * Shows a popup at the bottom of the screen holding a RecyclerView of PopupItem rows that the user
 * checks by tapping. setItems wraps raw objects into the shared items list, which the adapter
 * renders and PopupItemClickListener reads and changes; selectItems and clearSelection change
 * check state and refresh the adapter. The hosting Activity is held weakly, and its window is
 * dimmed in show and restored in dismiss. Each tap is reported through the optional
 * OnItemCheckedListener with the position and its new checked state.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;
import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;
import com.garnonia.loss.base.widgets.DividerItemDecoration;
import com.garnonia.loss.base.widgets.RecyclerItemClickListener;
import com.garnonia.loss.base.widgets.holder.RecyclerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MultiSelectPopup extends PopupWindow implements PopupSelectionContract, View.OnClickListener {
    private BaseRecyclerAdapter<PopupItem> adapter;
    private RecyclerView recyclerView;
    private final Resources resources;
    private View deleteView;
    /**
     * Backing list handed to the adapter, so it is only cleared and refilled, never replaced, to
     * keep the adapter bound to it.
     */
    final List<PopupItem> items = new ArrayList<>();
    /**
     * Held weakly so the popup does not keep the Activity reachable; each use checks it for null.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Passed to setHeight, so it may be a pixel size or a LayoutParams constant.
     */
    private final int contentHeight;
    private final View decorView;
    private final RecyclerItemClickListener itemTouchListener = new PopupItemClickListener(this);
    /**
     * Last position the check was moved to by selectItems when multiSelect is true; it starts at
     * 0.
     */
    private int checkedPosition;
    PopupSelectionContract.OnItemCheckedListener listener;
    /**
     * When true, taps and selectItems move a single check from the old position to the new one;
     * when false, each tap toggles its own row.
     */
    boolean multiSelect;

    public MultiSelectPopup(Activity activity, Class<? extends RecyclerViewHolder> holderClass, int layoutRes, int contentHeight) {
        super(activity);
        this.resources = activity.getResources();
        activityRef = new WeakReference<>(activity);
        this.contentHeight = contentHeight;
        decorView = activity.getWindow().getDecorView();
        init(activity, holderClass, layoutRes);
    }

    /**
     * The list gets its adapter, divider and touch listener before createContentView wraps it. If
     * the Activity is already gone, init returns early and the popup is left with no content view,
     * focus or background.
     */
    private void init(Context context, Class<? extends RecyclerViewHolder> holderClass, int layoutRes) {
        setBackgroundDrawable(null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(contentHeight);
        setAnimationStyle(R.style.BottomUpAnimation);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<>(context, holderClass, layoutRes, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        recyclerView.addOnItemTouchListener(itemTouchListener);

        View contentView = createContentView(recyclerView);
        if (contentView == null) {
            return;
        }
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Protected hook called from the constructor through init, so an override runs before a
     * subclass's own field initializers. Here the list is added to loss_popup_content with side
     * margins, and the delete view is wired to dismiss.
     */
    protected View createContentView(RecyclerView listView) {
        if (activityRef.get() == null) {
            return null;
        }
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.loss_popup_content, null);
        LinearLayout content = view.findViewById(R.id.loss_popup_content);
        deleteView = content.findViewById(R.id.loss_popup_delete);
        deleteView.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.loss_popup_content_list_margin);
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.loss_popup_content_list_margin);
        content.addView(listView, params);
        return view;
    }

    /**
     * Unchecks every item but leaves checkedPosition as it is.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise every element is wrapped
     * unchecked, so earlier selections are lost. The raw List accepts any element type.
     */
    public void setItems(List list, boolean multiSelect) {
        if (list == null) {
            return;
        }
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            items.add(new PopupItem(list.get(i)));
        }
        this.multiSelect = multiSelect;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With multiSelect true, only positions[0] is used: the item at the previous checkedPosition
     * is unchecked and the new one checked. For example, checkedPosition 4 after setItems shrank
     * the list to 3 items makes oldPosition fall back to 0. With multiSelect false, each in-range
     * position is checked, out-of-range positions are skipped, and nothing is unchecked.
     */
    public void selectItems(int... positions) {
        if (positions == null) {
            return;
        }
        if (multiSelect) {
            int oldPosition = checkedPosition <= items.size() - 1 ? checkedPosition : 0;
            checkedPosition = positions[0];
            PopupItem oldItem = items.get(oldPosition);
            PopupItem item = items.get(checkedPosition);
            oldItem.setChecked(false);
            item.setChecked(true);
            items.set(oldPosition, oldItem);
            items.set(checkedPosition, item);
            adapter.notifyDataSetChanged();
        } else {
            for (int position : positions) {
                if (position >= 0 && position < items.size()) {
                    PopupItem item = items.get(position);
                    item.setChecked(true);
                    items.set(position, item);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dims the Activity window to 0.2 alpha before showing the popup at the bottom of the decor
     * view.
     */
    public void show() {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.2f;  //NOSONAR
            activity.getWindow().setAttributes(lp);
        }
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Alpha is restored in this override instead of an OnDismissListener, so it only runs when
     * dismiss() itself is called.
     */
    @Override
    public void dismiss() {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;  //NOSONAR
            activity.getWindow().setAttributes(lp);
        }
        super.dismiss();

    }

    /**
     * Only the delete view registers this class as a click listener, so a click here closes the
     * popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
