/*
 * Platform choice screen for this flavor. It builds its choice fragment around a
 * PaicPlateformFragment, reads selected keys from the priceName array, points the car click screen
 * at PaicCarClickActivity and reports the platform as disabled. Its two list hooks rewrite server
 * results in place before display. Fits entries get the same four extend price overrides as the
 * car click screen. Outside repair entries get their loss company amount from the extend price
 * that matches their standard type.
 */
package com.garnonia.loss.paic;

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

public class PaicPlateformActivity extends PlateformActivity {
    @Override
    protected void doCarLossDetailQuery(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO, CarLossDataModel carLossDataModel) {

    }

    @Override
    protected void doPartCarryQuery(RequestPartCarry.RequestPartCarryInternal requestPartCarryInternal, CarLossDataModel carLossDataModel) {

    }

    @Override
    protected void doSearchCarLossDetailQuery(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO, CarLossDataModel carLossDataModel) {

    }

    @Override
    public void loadManPowers(RequestCarLossDetailQueryManPowerDTO requestCarLossDetailQueryManPowerDTO, CarLossDataModel carLossDataModel) {

    }

    @Override
    public void searchManPowersResult(RequestSearchCarLossDetailQueryManPowerDTO queryManPowerDTO, CarLossDataModel carLossDataModel) {

    }


    @Override
    protected BaseChoiceFragment createFragment(LossDetails lossInfo) {
        // newInstance receives both the loss details and the fragment instance it sets up.
        return BaseChoiceFragment.newInstance(lossInfo, new PaicPlateformFragment());
    }

    @Override
    protected String[] getSelectedKeys() {
        // Same priceName array that PaicPlateformFragment uses for its filter items, so the keys
        // and filters line up.
        String[] stringArray = getResources().getStringArray(R.array.priceName);
        return stringArray;
    }

    @Override
    protected void showFitsList2(List<ResponseChoiceFits>  list) {
        // Same rules as PaicCarClickActivity.updateFitsPrices: only entries with an extend price
        // map and the new fee rule switch on are touched. Each of the four blocks needs its cover
        // switch, a non-empty extend price and the entry's own show flag.
        for (int i = 0; i < list.size(); i++) {
            ResponseChoiceFits fitsPriceInfoList = list.get(i);
            if (fitsPriceInfoList.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = fitsPriceInfoList.getExtendPriceMap();
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {
                    //指导价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice())) {
                            if (fitsPriceInfoList.isGuidanceShowFitsPrice()) {
                                //指导价选中展示附注
                                if ("1".equals(fitsPriceInfoList.getFitsDiscoutStandardType())) {
                                    fitsPriceInfoList.setShowFuzhu(true);
                                }
                                // Only the guidance block also copies the upper limit price.
                                fitsPriceInfoList.setUpperLimitPrice(extendPriceMap.getExtendUpperLimitPrice());
                                fitsPriceInfoList.setGuidanceFitsPrice(extendPriceMap.getExtendGuidancePrice());
                                fitsPriceInfoList.setCoverGuidance(true);
                            }
                        }
                    }
                    //零售限价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice())) {
                            // Example: with type "2", the retail limit switch yes, extend price
                            // "350.00" and the show flag true, the retail limit price becomes
                            // "350.00", and coverRetailLimit and showFuzhu become true.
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
                    // The checked type is passed back through its setter after the overrides have
                    // run.
                    fitsPriceInfoList.setCheckedType(fitsPriceInfoList.getCheckedType());

                }

            }
        }
    }

    @Override
    protected void showOuterRepairList(List<ResponseChoiceOuter> list) {
        // Outside repair entries are also updated in place, and entries lacking a map are skipped.
        for (int i = 0; i < list.size(); i++) {
            ResponseChoiceOuter outerRepairInfo = list.get(i);
            if (outerRepairInfo.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = outerRepairInfo.getExtendPriceMap();
                // Here the standard type is part of each block's entry condition, unlike the fits
                // list, and no per-entry show flag is consulted.
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {
                    //指导价 外修是 1, 零售限价 2, 零售价 3, 套餐 5
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch())) {
                        // The four blocks need different type codes, so at most one can match an
                        // entry and the loss company amount is written at most once. Example: type
                        // "3" with the retail switch yes and extend retail price "80" gets loss
                        // company amount "80" and fuzhu on, and the other three blocks are
                        // skipped.
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice()) && "1".equals(outerRepairInfo.getOuterFitsDiscountStandardType())) {
                            outerRepairInfo.setLossCompanyAmount(extendPriceMap.getExtendGuidancePrice());
                            outerRepairInfo.setShowFuzhu(true);
                        }
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice()) && "2".equals(outerRepairInfo.getOuterFitsDiscountStandardType())) {
                            outerRepairInfo.setLossCompanyAmount(extendPriceMap.getExtendRetailLimitPrice());
                            outerRepairInfo.setShowFuzhu(true);
                        }
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailPrice()) && "3".equals(outerRepairInfo.getOuterFitsDiscountStandardType())) {
                            outerRepairInfo.setLossCompanyAmount(extendPriceMap.getExtendRetailPrice());
                            outerRepairInfo.setShowFuzhu(true);
                        }
                    }
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverKitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendKitPrice()) && "5".equals(outerRepairInfo.getOuterFitsDiscountStandardType())) {
                            outerRepairInfo.setLossCompanyAmount(extendPriceMap.getExtendKitPrice());
                            outerRepairInfo.setShowFuzhu(true);
                        }
                    }

                }
            }
        }
    }

    @Override
    protected Class getPlateformClass() {
        return PaicCarClickActivity.class;
    }

    @Override
    protected boolean isPlateformEnabled() {
        // Returns false unconditionally, so the platform counts as disabled for this flavor.
        return false;
    }

}
