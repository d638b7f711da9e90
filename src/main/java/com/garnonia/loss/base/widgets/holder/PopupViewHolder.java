/*
 * Binds a PopupItem to a list row, using its toString text as the label and showing a check icon
 * only for the checked item.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.widgets.popwindow.PopupItem;

public class PopupViewHolder extends RecyclerViewHolder<PopupItem> {
    private final TextView itemText;
    private final ImageView itemIcon;

    public PopupViewHolder(View itemView) {
        super(itemView);
        itemText = itemView.findViewById(R.id.popupItemText);
        itemIcon = itemView.findViewById(R.id.popupItemIcon);
    }

    @Override
    public void bindItem(PopupItem item) {
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (null != item) {
            itemText.setText(item.toString());
            // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the
            // row is checked.
            itemIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // The icon is passed to ThemeTinter's shared instance on every bind, after its
            // visibility is set.
            ThemeTinter.getInstance().tintImage(itemIcon);
        }
    }
}
