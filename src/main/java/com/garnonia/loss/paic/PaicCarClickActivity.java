/*
 * Car click screen variant that opens the price popup in detail mode and rewrites fits price
 * entries from their extend price maps. updateFitsPrices walks the list and touches only entries
 * that have a map and whose new fee rule switch is yes. For those it applies up to four
 * independent overrides: guidance, retail limit, retail and kit price. Each override needs its
 * cover switch on, a non-empty extend price and the entry's matching show flag; it then copies the
 * price and marks the entry as covered.
 */
package com.garnonia.loss.paic;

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

public class PaicCarClickActivity extends CarClickActivity {

    @Override
    public void bindPopWindow(FitsPricePopup popWindow) {
        // The popup is switched to its price detail view each time it is bound.
        popWindow.showPriceDetails();
    }

    @Override
    public void loadFitsPrices(RequestSearchCarLossDetailQueryDTO queryDTO, PlateformDataSource carLossDataModel) {

    }

    @Override
    public void loadManpowerPrices(RequestSearchCarLossDetailQueryManPowerDTO queryDTO, PlateformDataSource carLossDataModel) {

    }

    @Override
    protected void updateFitsPrices(List<ResCarChoice.FitsPriceInfoMapList> priceInfoMapLists) {
        // Entries are changed in place and nothing is returned, so callers see the results through
        // the same list objects.
        for (int i = 0; i < priceInfoMapLists.size(); i++) {
            ResponseChoiceFits fitsPriceInfoList = priceInfoMapLists.get(i);
            // Entries without an extend price map are left exactly as received.
            if (fitsPriceInfoList.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = fitsPriceInfoList.getExtendPriceMap();
                // Without the new fee rule switch none of the four blocks runs, even if individual
                // cover switches are on.
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {
                    //指导价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice())) {
                            // Copying happens only when the entry's own show flag for this price
                            // is set; an empty extend price also skips the block.
                            if (fitsPriceInfoList.isGuidanceShowFitsPrice()) {
                                //指导价选中展示附注
                                if ("1".equals(fitsPriceInfoList.getFitsDiscoutStandardType())) {
                                    fitsPriceInfoList.setShowFuzhu(true);
                                }
                                // The guidance block is the only one that also copies the upper
                                // limit price.
                                fitsPriceInfoList.setUpperLimitPrice(extendPriceMap.getExtendUpperLimitPrice());
                                fitsPriceInfoList.setGuidanceFitsPrice(extendPriceMap.getExtendGuidancePrice());
                                fitsPriceInfoList.setCoverGuidance(true);
                            }
                        }
                    }
                    //零售限价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice())) {
                            // Example: for type "2" with the retail limit switch yes, extend
                            // retail limit price "350.00" and isRetailLimitShowFitsPrice true, the
                            // entry gets retail limit price "350.00", coverRetailLimit true and
                            // showFuzhu true. Other blocks may still fill their own prices but
                            // cannot set fuzhu for type "2".
                            if (fitsPriceInfoList.isRetailLimitShowFitsPrice()) {
                                //零售限价选中展示附注
                                if ("2".equals(fitsPriceInfoList.getFitsDiscoutStandardType())) {
                                    fitsPriceInfoList.setShowFuzhu(true);
                                }
                                fitsPriceInfoList.setRetailLimitFitsPrice(extendPriceMap.getExtendRetailLimitPrice());
                                fitsPriceInfoList.setCoverRetailLimit(true);
                            }
                        }
                    }
                    //零售价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailPrice())) {
                            if (fitsPriceInfoList.isRetailShowFitsPrice()) {
                                //零售价选中展示附注
                                if ("3".equals(fitsPriceInfoList.getFitsDiscoutStandardType())) {
                                    fitsPriceInfoList.setShowFuzhu(true);
                                }
                                fitsPriceInfoList.setRetailFitsPrice(extendPriceMap.getExtendRetailPrice());
                                fitsPriceInfoList.setCoverRetail(true);
                            }
                        }
                    }
                    //套餐价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverKitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendKitPrice())) {
                            if (fitsPriceInfoList.isKitShowFitsPrice()) {
                                //套餐价选中展示附注
                                if ("5".equals(fitsPriceInfoList.getFitsDiscoutStandardType())) {
                                    fitsPriceInfoList.setShowFuzhu(true);
                                }
                                fitsPriceInfoList.setKitFitsPrice(extendPriceMap.getExtendKitPrice());
                                fitsPriceInfoList.setCoverKitp(true);
                            }
                        }
                    }
                    // The current checked type is passed back through its setter after all four
                    // overrides have run.
                    fitsPriceInfoList.setCheckedType(fitsPriceInfoList.getCheckedType());

                }

            }
        }
    }
}
