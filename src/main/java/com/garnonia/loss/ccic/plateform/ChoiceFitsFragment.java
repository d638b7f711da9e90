/*
 * Supplies the pieces of a parts-choice fragment that differ here: the price filter labels from
 * the priceName_ccic array, a price-formatting step for the popup, and the handling of a chosen
 * part. Choosing a part marks it checked, redraws its row, converts it into a loss-part entry,
 * inserts it into the detail's part list, and asks the hosting activity to refresh its choice
 * text.
 */
package com.garnonia.loss.ccic.plateform;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

import java.util.List;

public class ChoiceFitsFragment extends BaseChoiceFragment {

    @Override
    protected String[] getFilterItems() {
        return getResources().getStringArray(R.array.priceName_ccic);
    }


    @Override
    protected void configurePopup(FitsPricePopup popup) {
        popup.formatPrices();
    }


    public void addChosenFit(ResponseChoiceFits fits, int position) {
        fits.setChecked(true);
        adapter.notifyItemChanged(position);
        LossPartBean bean = LossPartBean.convert(fits);
        List<LossPartBean> lossPartBeans = lossDetails.getParts();
        BaseLossListBean.newBeanOrder(bean);
        // Inserting at size() - 1 keeps whatever entry is last in the list in last place; an empty
        // parts list gives index -1 and add throws.
        lossPartBeans.add(lossPartBeans.size() - 1, bean);
        PlateformActivity plateformActivity = (PlateformActivity) getActivity();
        // getActivity() returns null once the fragment is detached; the cast assumes any attached
        // host is a PlateformActivity.
        if (plateformActivity != null) {
            plateformActivity.refreshChoiceText();
        }
    }
}
