/*
 * Defines what the car-loss screen offers its presenter. The load and search entry points receive
 * a request together with a CarLossDataModel to run it on, and the show methods render choice
 * details, lists and images once replies arrive. In this document the presenter-package callbacks
 * drive the show side: PartCheckCallback calls showPartList, PartListCallback calls
 * showPartCheckList, PowerListCallback calls showPowers, both image callbacks call
 * showUniqueImage, and WorkTimeCallback calls refresh.
 */
package com.garnonia.loss.carloss;

import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.MvpView;

import java.util.List;

/**
 * The callbacks also call showToast and showToastRes on this type. Because they are not declared
 * here, they must come from MvpView.
 */
public interface CarLossView extends MvpView {

    void loadFitsPrices(RequestCarLossDetailQueryDTO requestQueryFits, CarLossDataModel carLossDataModel);

    void loadManPowers(RequestCarLossDetailQueryManPowerDTO requestQueryManPower, CarLossDataModel carLossDataModel);

    void loadRelativeManPowers(RequestPartCarry.RequestPartCarryInternal requestRelativeManPower, CarLossDataModel carLossDataModel);

    void searchFitsPricesResult(RequestSearchCarLossDetailQueryDTO requestFitsSearch, CarLossDataModel carLossDataModel);

    void searchManPowersResult(RequestSearchCarLossDetailQueryManPowerDTO requestManPowerSearch, CarLossDataModel carLossDataModel);

    /**
     * WorkTimeCallback calls this once it has stored new part, man-power and outer-repair lists in
     * a LossDetails, so the screen redraws from all three.
     */
    void refresh();


    void showFitsChoice(ResponseChoiceFits resChoice, int count);

    void showFitsChoiceDetail(ResponseChoiceFits fitsChoice, int count, String lib, boolean b);

    void showManPowerChoice(ResponseChoiceManPower nunPower, int count);

    void showOuterChoice(ResponseChoiceOuter outChoice, int count);

    /**
     * The image callbacks call this only with a non-empty Base64 string as the first argument, and
     * pass their stored imageTag as the second.
     */
    void showUniqueImage(String imageBase64Str, String s);

    /**
     * When PowerListCallback passes a non-empty list, its first entry already has check set to
     * true.
     */
    void showPowers(List<ResPowerBean> resPowerBeenList);

    void showOuterList(List<ResponseChoiceOuter> responseChoiceOuters);

    void showManPowerList(List<ResponseChoiceManPower> nunPower);

    /**
     * PartCheckCallback passes its list here with the first entry already checked, unless the list
     * is empty.
     */
    void showPartList(List<ResPartBean> resPartBeen);

    void showFitsList(List<ResponseChoiceFits> resPartVos);

    /**
     * PartListCallback passes its list here with the first entry already checked, unless the list
     * is empty.
     */
    void showPartCheckList(List<ResPartBean> resPartBeen);
}
