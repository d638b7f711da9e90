/*
 * Shows a brand row with a themed radio button and a title, plus a "next" control. Clicks on that
 * control reach the shared element listener with the tag "next", while row clicks arrive with a
 * null tag.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.utils.ThemeTinter;

public class SearchBrandHolder extends RecyclerViewHolder<ResponseBrandBean> {
    private final RadioButton radioButton;
    private final TextView titleView;
    private final View nextView;

    public SearchBrandHolder(View itemView) {
        super(itemView);
        radioButton = itemView.findViewById(R.id.loss_search_radio);
        ThemeTinter.getInstance().tintRadioButton(radioButton);
        titleView = itemView.findViewById(R.id.loss_search_title);
        nextView = itemView.findViewById(R.id.loss_search_next);
        // RecyclerViewHolder.onClick passes this tag as elementTag, which lets the listener tell
        // the next control apart from the row.
        nextView.setTag("next");
        nextView.setOnClickListener(this);
    }

    @Override
    public void bindItem(ResponseBrandBean item) {
        titleView.setText(item.getBrandName());
        radioButton.setChecked(item.isChecked());
    }
}
