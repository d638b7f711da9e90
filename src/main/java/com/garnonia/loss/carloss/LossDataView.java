/*
 * Declares the presenter side of the car-loss screen, since it extends MvpPresenter bound to
 * CarLossView. Its methods add a chosen fit, man-power or outer-repair item into a LossDetails,
 * update or search each of the three item lists, and query by category, part code or compensation
 * way. Most operations take a CacheLossInfo as shared context alongside the list they act on.
 */
package com.garnonia.loss.carloss;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.MvpPresenter;

import java.util.List;

public interface LossDataView extends MvpPresenter<CarLossView> {

    void addFits(CacheLossInfo carManager, ResponseChoiceFits outerCar, LossDetails lossDetail);

    /**
     * The At variants take an extra int lossCount together with the chosen item and the target
     * LossDetails. addFits has no such count.
     */
    void addFitsAt(CacheLossInfo carManager, ResponseChoiceFits outerCar, LossDetails lossDetail, int lossCount);

    void addManPowerAt(CacheLossInfo carManager, ResponseChoiceManPower manPowerCar, LossDetails lossDetail, int lossCount);

    void addOuterAt(CacheLossInfo carManager, ResponseChoiceOuter oc, LossDetails lossDetail, int lossCount);


    /**
     * Each update and search method pairs a requestTag string with one list type (repairs, parts
     * or man-power) and the CacheLossInfo. The update and search methods order these arguments
     * differently.
     */
    void updateOutRepairs(String requestTag, CacheLossInfo carManager, List<LossRepairBean> list);

    void updateParts(String requestTag, CacheLossInfo carManager, List<LossPartBean> list);

    void updateManPowers(String requestTag, CacheLossInfo carManager, List<LossManPowerBean> list);

    void searchByPartCode(String string, String damTptypetag, String datamodeltag);

    void searchParts(String requestTag, List<LossPartBean> priceAmountOuter, CacheLossInfo carManager);

    void searchOutRepairs(String requestTag, List<LossRepairBean> priceAmountRepair, CacheLossInfo carManager);

    void searchManPowers(String requestTag, List<LossManPowerBean> manpowerAmount, CacheLossInfo carManager);

    void queryOutRepairsByCategory(String msg);

    void queryPartsByCategory(String msg);

    void searchByCompensationWay(String mQueryBean, String s);

    void queryManPowersByCategory(String str);
}
