/*
 * Platform activity variant with the platform flag off, whose shown logic reshapes price data
 * already held on the choice items. showFitsList2 copies extended prices from each fit's
 * ExtendPriceMap under the same four switch-and-price checks as TokioCarClickActivity.
 * showOuterRepairList sets an outer repair's company loss amount from the extended price whose
 * code matches its discount standard type. Filter keys come from the priceName array, and the
 * choice fragment wraps a new TokioPlatformDetailFragment.
 */
package com.garnonia.loss.tokio;

import android.text.TextUtils;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.carloss.CarLossDataModel;

import java.util.List;

public class TokioPlateformActivity extends PlateformActivity {

    @Override
    protected boolean isPlateformEnabled() {
        return false;
    }

    @Override
    protected void doPartCarryQuery(RequestPartCarry.RequestPartCarryInternal request, CarLossDataModel callback) {
    }

    @Override
    protected void doCarLossDetailQuery(RequestCarLossDetailQueryDTO carLossDetailQueryDTO, CarLossDataModel callback) {
    }

    @Override
    protected void doSearchCarLossDetailQuery(RequestSearchCarLossDetailQueryDTO searchCarLossDetailQueryDTO, CarLossDataModel callback) {
    }

    @Override
    public void loadManPowers(RequestCarLossDetailQueryManPowerDTO requestCarLossDetailQueryManPowerDTO, CarLossDataModel callback) {
    }

    @Override
    public void searchManPowersResult(RequestSearchCarLossDetailQueryManPowerDTO searchCarLossDetailQueryManPowerDTO, CarLossDataModel callback) {
    }

    @Override
    protected String[] getSelectedKeys() {
        // Same priceName array that TokioPlatformDetailFragment uses for its filter items.
        return getResources().getStringArray(R.array.priceName);
    }

    @Override
    protected Class getPlateformClass() {
        return TokioCarClickActivity.class;
    }

    @Override
    protected BaseChoiceFragment createFragment(LossDetails lossDetails) {
        // A fresh detail fragment is built on each call and handed, with lossDetails, to the base
        // factory.
        return BaseChoiceFragment.newInstance(lossDetails, new TokioPlatformDetailFragment());
    }

    @Override
    protected void showFitsList2(List<ResponseChoiceFits> fits) {
        // fits must be non-null; each fit is changed in place.
        for (int i = 0; i < fits.size(); i++) {
            ResponseChoiceFits fit = fits.get(i);
            if (fit.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = fit.getExtendPriceMap();
                // A fit is touched only when it has an extend price map whose new fee rule switch
                // is yes.
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {
                    // Each price kind needs its cover switch to be yes, a non-empty extended price
                    // and the fit's own show flag for that kind. setShowFuzhu additionally needs
                    // the fit's discount standard type to equal that kind's code.
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice()) && fit.isGuidanceShowFitsPrice()) {
                        if ("1".equals(fit.getFitsDiscoutStandardType())) {
                            fit.setShowFuzhu(true);
                        }

                        // Guidance is the only kind that also copies an upper limit price, and
                        // that value is copied without an empty check.
                        fit.setUpperLimitPrice(extendPriceMap.getExtendUpperLimitPrice());
                        fit.setGuidanceFitsPrice(extendPriceMap.getExtendGuidancePrice());
                        fit.setCoverGuidance(true);
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice()) && fit.isRetailLimitShowFitsPrice()) {
                        if ("2".equals(fit.getFitsDiscoutStandardType())) {
                            fit.setShowFuzhu(true);
                        }

                        fit.setRetailLimitFitsPrice(extendPriceMap.getExtendRetailLimitPrice());
                        fit.setCoverRetailLimit(true);
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailPriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendRetailPrice()) && fit.isRetailShowFitsPrice()) {
                        if ("3".equals(fit.getFitsDiscoutStandardType())) {
                            fit.setShowFuzhu(true);
                        }

                        fit.setRetailFitsPrice(extendPriceMap.getExtendRetailPrice());
                        fit.setCoverRetail(true);
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverKitPriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendKitPrice()) && fit.isKitShowFitsPrice()) {
                        if ("5".equals(fit.getFitsDiscoutStandardType())) {
                            fit.setShowFuzhu(true);
                        }

                        fit.setKitFitsPrice(extendPriceMap.getExtendKitPrice());
                        fit.setCoverKitp(true);
                    }
                    // Passes the current checked type back through its setter after the price
                    // fields have been updated.
                    fit.setCheckedType(fit.getCheckedType());
                }

            }
        }
    }

    @Override
    protected void showOuterRepairList(List<ResponseChoiceOuter> outer) {
        // outer must be non-null; each repair item is changed in place.
        for (int i = 0; i < outer.size(); i++) {
            ResponseChoiceOuter choiceOuter = outer.get(i);
            if (choiceOuter.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = choiceOuter.getExtendPriceMap();
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {
                    // Outer repairs have no per-kind show flag, and a price is copied only when
                    // the item's standard type matches the block's code.
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice())) {
                        if ("1".equals(choiceOuter.getOuterFitsDiscountStandardType())) {
                            // Example: standard type "3", retail switch yes and extended retail
                            // price "80" set the company amount to "80" and turn on setShowFuzhu;
                            // the other three blocks skip because their codes differ.
                            choiceOuter.setLossCompanyAmount(extendPriceMap.getExtendGuidancePrice());
                            choiceOuter.setShowFuzhu(true);
                        }
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice())) {
                        if ("2".equals(choiceOuter.getOuterFitsDiscountStandardType())) {
                            choiceOuter.setLossCompanyAmount(extendPriceMap.getExtendRetailLimitPrice());
                            choiceOuter.setShowFuzhu(true);
                        }
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailPriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendRetailPrice())) {
                        if ("3".equals(choiceOuter.getOuterFitsDiscountStandardType())) {
                            choiceOuter.setLossCompanyAmount(extendPriceMap.getExtendRetailPrice());
                            choiceOuter.setShowFuzhu(true);
                        }
                    }
                    // A type can equal at most one of the codes 1, 2, 3 and 5, so at most one
                    // block writes the company amount; with no match the amount is left as it was.
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverKitPriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendKitPrice())) {
                        if ("5".equals(choiceOuter.getOuterFitsDiscountStandardType())) {
                            choiceOuter.setLossCompanyAmount(extendPriceMap.getExtendKitPrice());
                            choiceOuter.setShowFuzhu(true);
                        }
                    }
                }

            }
        }
    }
}
