/*
 * Holds one navigation-list row and sets its count, icon, label and name, looking up child views
 * by id through a per-holder cache. setName drives setWarningState, so an empty name both shows a
 * placeholder and switches the row to its warning look. Each setter silently skips a view id that
 * the row layout lacks.
 */
package com.garnonia.loss.base.widgets.holder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pa.loss.R;

/**
 * 导航栏的ViewHolder
 */
public class NaviItemHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to its looked-up view, so each findViewById runs once per holder. An id that
     * finds no view is stored as null and is searched again on the next call.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    public NaviItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: the caller's target type decides T, and a mismatch fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int resId) {
        View view = viewCache.get(resId);
        if (null == view) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.itemView.setOnClickListener(clickListener);
    }

    public void setCount(String count) {
        TextView countView = getView(R.id.navi_item_count);
        if (null != countView) {
            countView.setText(count);
        }
    }

    public void setTypeAndText(String text, int resImg) {
        ImageView typeImage = getView(R.id.navi_type_image);
        if (null != typeImage) {
            typeImage.setImageResource(resImg);
        }
        TextView nameView = getView(R.id.navi_item_text);
        if (null != nameView) {
            nameView.setText(text);
        }
    }

    /**
     * True shows the warning icon and colors the name opaque red (0xFFFF0000). False hides the
     * icon with GONE, freeing its space, and restores dark gray (0xFF333333).
     */
    public void setWarningState(boolean state) {
        ImageView warningImage = getView(R.id.item_navi_warn);
        if (null != warningImage) {
            warningImage.setVisibility(state ? View.VISIBLE : View.GONE);
        }
        TextView nameText = getView(R.id.item_navi_name);
        if (null != nameText) {
            nameText.setTextColor(state ? 0xFFFF0000 : 0xFF333333);
        }
    }

    /**
     * Null and "" both count as empty. For example, setName("") turns the warning on and shows a
     * fixed prompt instead, while setName("A") turns it off and shows "A".
     */
    public void setName(String name) {
        TextView nameText = getView(R.id.item_navi_name);
        if (null != nameText) {
            if (TextUtils.isEmpty(name)) {
                setWarningState(true);
                name = "请输入名称";
            } else {
                setWarningState(false);
            }
            nameText.setText(name);
        }
    }
}
