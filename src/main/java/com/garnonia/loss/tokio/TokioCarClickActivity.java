/*
 * Car-click screen variant whose fits price update copies extended prices from each fit's
 * ExtendPriceMap onto the fit, but only when the map's new fee rule switch is on. Four price kinds
 * are handled: guidance, retail limit, retail and kit. Each is copied only when its cover switch
 * is yes, its extended price is non-empty and the fit shows that kind, and each copy also sets the
 * matching cover flag. Binding a price popup opens its price details.
 */
package com.garnonia.loss.tokio;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;
import com.garnonia.loss.ccic.plateform.CarClickActivity;
import com.garnonia.loss.ccic.plateform.PlateformDataSource;

import java.util.List;

public class TokioCarClickActivity extends CarClickActivity {
    @Override
    public void loadFitsPrices(RequestSearchCarLossDetailQueryDTO requesCarLossDetailQueryDTO, PlateformDataSource callback) {

    }

    @Override
    public void loadManpowerPrices(RequestSearchCarLossDetailQueryManPowerDTO requesCarLossDetailQueryManPowerDTO, PlateformDataSource callback) {

    }

    @Override
    public void bindPopWindow(FitsPricePopup popup) {
        // Every popup bound here is switched to its price detail view.
        popup.showPriceDetails();

    }

    @Override
    protected void updateFitsPrices(List<ResCarChoice.FitsPriceInfoMapList> fits) {
        // fits must be non-null, since size() is called on it; each element is changed in place
        // and nothing is returned.
        for (int i = 0; i < fits.size(); i++) {
            ResponseChoiceFits fit = fits.get(i);
            // Fits with no extend price map, or whose map's new fee rule switch is not yes, are
            // left untouched.
            if (fit.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = fit.getExtendPriceMap();
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {
                    // Example: a fit with discount standard type "1", guidance switch yes,
                    // extended guidance price "120" and guidance shown gets guidance price "120",
                    // the map's upper limit price, coverGuidance true and setShowFuzhu(true).
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch()) && !TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice()) && fit.isGuidanceShowFitsPrice()) {
                        if ("1".equals(fit.getFitsDiscoutStandardType())) {
                            fit.setShowFuzhu(true);
                        }
                        fit.setUpperLimitPrice(extendPriceMap.getExtendUpperLimitPrice());
                        fit.setGuidanceFitsPrice(extendPriceMap.getExtendGuidancePrice());
                        fit.setCoverGuidance(true);
                    }
                    // The four blocks are independent, so one fit can be covered for several price
                    // kinds. setShowFuzhu(true) comes only from the block whose code ("1", "2",
                    // "3" or "5") equals the fit's standard type, and nothing here sets it back to
                    // false.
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
                    // fields above have been updated.
                    fit.setCheckedType(fit.getCheckedType());
                }
            }
        }
    }
}
