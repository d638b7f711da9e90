/*
 * Fills in the car-click screen's hooks. The related-manpower request gets the access role from
 * the loss parameters, while the fits and manpower price hooks add nothing, and the price popup
 * shows price details. The fits price update walks each entry and acts only when its extended
 * price map exists and the new fee rule switch is on. It then applies up to four price kinds, each
 * gated by its own switch, a non-empty extended value and the entry's own show flag.
 */
package com.garnonia.loss.normal;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;
import com.garnonia.loss.ccic.plateform.CarClickActivity;
import com.garnonia.loss.ccic.plateform.PlateformDataSource;

import java.util.List;

public class NormalCarClickActivity extends CarClickActivity {


    @Override
    public void loadRelativeManpower(RequestPartCarry.RequestPartCarryInternal body, PlateformDataSource source) {
        // Only the access role is added; Loss.getLossParams() is dereferenced directly, so the
        // loss parameters must be set before this runs.
        body.setAccessRole(Loss.getLossParams().getAccessRole());
    }


    @Override
    public void loadFitsPrices(RequestSearchCarLossDetailQueryDTO dto, PlateformDataSource source) {

    }

    @Override
    public void loadManpowerPrices(RequestSearchCarLossDetailQueryManPowerDTO dto, PlateformDataSource source) {

    }

    @Override
    public void bindPopWindow(FitsPricePopup pop) {
        pop.showPriceDetails();
    }

    @Override
    protected void updateFitsPrices(List<ResCarChoice.FitsPriceInfoMapList> fitsPrices) {
        // Entries are edited in place; an empty list does nothing, and entries with no extended
        // price map or with the rule switch off are left untouched.
        for (int i = 0; i < fitsPrices.size(); i++) {
            ResponseChoiceFits responseChoiceFits = fitsPrices.get(i);
            if (responseChoiceFits.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = responseChoiceFits.getExtendPriceMap();
                // The four blocks below are independent, so one entry can get several cover flags,
                // and the Fuzhu flag, once set true, is never cleared here.
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {//扩展价格开关开启
                    //指导价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice())){
                            if (responseChoiceFits.isGuidanceShowFitsPrice()){
                                // Discount standard type 1 pairs with the guidance price, so only
                                // then is the Fuzhu flag set; types 2, 3 and 5 pair with the
                                // retail limit, retail and kit blocks the same way.
                                if ("1".equals(responseChoiceFits.getFitsDiscoutStandardType())) {
                                    responseChoiceFits.setShowFuzhu(true);
                                }
                                // The upper limit price is copied along with the guidance price
                                // even when it is empty, since only the guidance value is checked.
                                responseChoiceFits.setUpperLimitPrice(extendPriceMap.getExtendUpperLimitPrice());
                                responseChoiceFits.setGuidanceFitsPrice(extendPriceMap.getExtendGuidancePrice());
                                responseChoiceFits.setCoverGuidance(true);
                            }
                        }
                    }

                    //零售限价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice())) {
                            if (responseChoiceFits.isRetailLimitShowFitsPrice()){
                                if ("2".equals(responseChoiceFits.getFitsDiscoutStandardType())) {
                                    responseChoiceFits.setShowFuzhu(true);
                                }
                                responseChoiceFits.setRetailLimitFitsPrice(extendPriceMap.getExtendRetailLimitPrice());
                                responseChoiceFits.setCoverRetailLimit(true);
                            }
                        }
                    }

                    //零售价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailPrice())){
                            if (responseChoiceFits.isRetailShowFitsPrice()) {
                                if ("3".equals(responseChoiceFits.getFitsDiscoutStandardType())) {
                                    responseChoiceFits.setShowFuzhu(true);
                                }
                                responseChoiceFits.setRetailFitsPrice(extendPriceMap.getExtendRetailPrice());
                                responseChoiceFits.setCoverRetail(true);
                            }
                        }
                    }

                    //套件价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverKitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendKitPrice())){
                            if (responseChoiceFits.isKitShowFitsPrice()) {
                                if ("5".equals(responseChoiceFits.getFitsDiscoutStandardType())) {
                                    responseChoiceFits.setShowFuzhu(true);
                                }
                                responseChoiceFits.setKitFitsPrice(extendPriceMap.getExtendKitPrice());
                                responseChoiceFits.setCoverKitp(true);
                            }
                        }
                    }
                    // Writes the current checked type back through its setter once the price
                    // fields above have changed.
                    responseChoiceFits.setCheckedType(responseChoiceFits.getCheckedType());
                }
            }
        }
    }
}
