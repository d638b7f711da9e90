/*
 * Binds any Checkable to a search-result row: the radio reflects isChecked and the title uses
 * toString. A "next" control tagged "next" appears only for ResponseGarage items. Clicks on that
 * control reach the element listener as "next", and row clicks arrive as null.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.utils.ThemeTinter;

public class SearchHolder extends RecyclerViewHolder<Checkable> {
    private final RadioButton radioButton;
    private final TextView titleView;
    private final View nextView;

    public SearchHolder(View itemView) {
        super(itemView);
        radioButton = itemView.findViewById(R.id.loss_search_radio);
        ThemeTinter.getInstance().tintRadioButton(radioButton);
        titleView = itemView.findViewById(R.id.loss_search_title);
        nextView = itemView.findViewById(R.id.loss_search_next);
        nextView.setTag("next");
        nextView.setOnClickListener(this);
    }

    @Override
    public void bindItem(Checkable item) {
        radioButton.setChecked(item.isChecked());
        titleView.setText(item.toString());
        // GONE removes the control from the layout for other types, so a plain Checkable row shows
        // only the radio and the title.
        nextView.setVisibility(item instanceof ResponseGarage ? View.VISIBLE : View.GONE);
    }
}
