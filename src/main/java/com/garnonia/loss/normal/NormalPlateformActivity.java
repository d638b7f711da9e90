/*
 * Fills in the platform screen's hooks. The part carry query gets the access role, the other
 * queries are left untouched, choices use a NormalPriceFragment inside BaseChoiceFragment, and the
 * car-click screen is NormalCarClickActivity. Two list hooks apply extended prices in place: fits
 * entries get per-kind prices and cover flags, and outer repair entries get one company amount
 * chosen by their discount standard type. Both act only when an entry has an extended price map
 * with the new fee rule switch on.
 */
package com.garnonia.loss.normal;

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
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.carloss.CarLossDataModel;

import java.util.List;

public class NormalPlateformActivity extends PlateformActivity {
    @Override
    protected void doCarLossDetailQuery(RequestCarLossDetailQueryDTO body, CarLossDataModel source) {

    }

    @Override
    protected void doPartCarryQuery(RequestPartCarry.RequestPartCarryInternal body, CarLossDataModel source) {
        // The loss parameters must be set, since they are dereferenced directly.
        body.setAccessRole(Loss.getLossParams().getAccessRole());
    }

    @Override
    protected void doSearchCarLossDetailQuery(RequestSearchCarLossDetailQueryDTO dto, CarLossDataModel source) {

    }

    @Override
    public void loadManPowers(RequestCarLossDetailQueryManPowerDTO dto, CarLossDataModel carRepairPriceDataModel) {
    }

    @Override
    protected BaseChoiceFragment createFragment(LossDetails mLossData) {
        // Wraps a new NormalPriceFragment with the loss data through the base factory, so the
        // choice list uses that fragment's popup and label settings.
        return BaseChoiceFragment.newInstance(mLossData,new NormalPriceFragment());
    }

    @Override
    protected boolean isPlateformEnabled() {
        // Always reports the platform as disabled.
        return false;
    }

    @Override
    public void searchManPowersResult(RequestSearchCarLossDetailQueryManPowerDTO search, CarLossDataModel source) {

    }


    @Override
    protected String[] getSelectedKeys() {
        // Keys come from the priceName array, the same one NormalPriceFragment uses for its filter
        // items.
        return getResources().getStringArray(R.array.priceName);
    }

    @Override
    protected void showFitsList2(List<ResponseChoiceFits> fitsPrices) {
        // Edits entries in place; empty lists, entries without an extended price map and entries
        // whose rule switch is off are left as they are.
        for (int i = 0; i < fitsPrices.size(); i++) {
            ResponseChoiceFits responseChoiceFits = fitsPrices.get(i);
            if (responseChoiceFits.getExtendPriceMap() != null) {
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = responseChoiceFits.getExtendPriceMap();
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {//扩展价格开关开启
                    //指导价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice())){
                            if (responseChoiceFits.isGuidanceShowFitsPrice()){
                                if ("1".equals(responseChoiceFits.getFitsDiscoutStandardType())) {
                                    responseChoiceFits.setShowFuzhu(true);
                                }
                                // The upper limit is copied with the guidance price without its
                                // own emptiness check.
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
                    // Writes the current checked type back through its setter after the price
                    // fields above have changed.
                    responseChoiceFits.setCheckedType(responseChoiceFits.getCheckedType());
                }

            }
        }
    }

    @Override
    protected void showOuterRepairList(List<ResponseChoiceOuter> outRepairPrices) {
        // Unlike fits, an outer repair has no per-kind fields: each block writes the same company
        // amount and only applies when the entry's discount standard type equals its number, so at
        // most one of the four blocks changes an entry.
        for (int i = 0; i < outRepairPrices.size(); i++) {
            ResponseChoiceOuter responseChoiceOuter = outRepairPrices.get(i);
            if (responseChoiceOuter.getExtendPriceMap() != null) {
                // Outer entries carry the same ExtendPriceMap type as fits entries, with switches
                // read through CommonUtils.isYes.
                ResponseChoiceFits.ExtendPriceMap extendPriceMap = responseChoiceOuter.getExtendPriceMap();
                if (CommonUtils.isYes(extendPriceMap.getIsNewFitsFeeRuleSwitch())) {//扩展价格开关开启
                    //指导价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverGuidancePriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendGuidancePrice())) {
                            if ("1".equals(responseChoiceOuter.getOuterFitsDiscountStandardType())) {
                                // Type 1 takes the guidance price as the company amount and sets
                                // the Fuzhu flag; for example, type 2 with a non-empty retail
                                // limit price takes that value in the next block instead.
                                responseChoiceOuter.setLossCompanyAmount(extendPriceMap.getExtendGuidancePrice());
                                responseChoiceOuter.setShowFuzhu(true);
                            }
                        }
                    }
                    //零售限价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailLimitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailLimitPrice())) {
                            if ("2".equals(responseChoiceOuter.getOuterFitsDiscountStandardType())) {
                                responseChoiceOuter.setLossCompanyAmount(extendPriceMap.getExtendRetailLimitPrice());
                                responseChoiceOuter.setShowFuzhu(true);
                            }

                        }
                    }
                    //零售价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverRetailPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendRetailPrice())) {
                            if ("3".equals(responseChoiceOuter.getOuterFitsDiscountStandardType())) {
                                responseChoiceOuter.setLossCompanyAmount(extendPriceMap.getExtendRetailPrice());
                                responseChoiceOuter.setShowFuzhu(true);
                            }
                        }
                    }
                    //套件价
                    if (CommonUtils.isYes(extendPriceMap.getIsCoverKitPriceSwitch())) {
                        if (!TextUtils.isEmpty(extendPriceMap.getExtendKitPrice())) {
                            if ("5".equals(responseChoiceOuter.getOuterFitsDiscountStandardType())) {
                                responseChoiceOuter.setLossCompanyAmount(extendPriceMap.getExtendKitPrice());
                                // No upper limit or cover flag is set for outer repairs; only the
                                // amount and the Fuzhu flag change.
                                responseChoiceOuter.setShowFuzhu(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Class getPlateformClass() {
        // Returns a raw Class naming NormalCarClickActivity as the car-click screen.
        return NormalCarClickActivity.class;

    }
}
