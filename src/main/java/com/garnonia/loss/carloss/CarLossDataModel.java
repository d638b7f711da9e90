/*
 * Declares the network operations behind the car-loss screens. Each method takes a request bean or
 * a bare code string together with a CallBackOnMain and returns void, so a result can only come
 * back through that callback. CarLossModel implements every method by sending the argument to a
 * fixed server path. Extending LossEntry makes any implementation usable wherever the base entry
 * type is expected.
 */
package com.garnonia.loss.carloss;

import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.mvpbase.LossEntry;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public interface CarLossDataModel extends LossEntry {

    /**
     * checkCanAdd, checkCanAddOther and checkCanAddRepair have the same signature. In CarLossModel
     * all three wrap the PointCheckOut in the same envelope and send it to the same path.
     */
    void checkCanAdd(PointCheckOut requestCheckCanAdd, CallBackOnMain CallBackOnMain);

    void queryFitsPrices(RequestCarLossDetailQueryDTO fitsManPowerOuter, CallBackOnMain CallBackOnMain);

    void queryManPowers(RequestCarLossDetailQueryManPowerDTO manpower, CallBackOnMain CallBackOnMain);

    /**
     * Takes the whole RequestPartCarry. CarLossView.loadRelativeManPowers instead receives its
     * nested RequestPartCarryInternal.
     */
    void queryRelativeManPowers(RequestPartCarry options, CallBackOnMain CallBackOnMain);

    void searchFitsPrices(RequestSearchCarLossDetailQueryDTO search, CallBackOnMain CallBackOnMain);

    void searchManPowers(RequestSearchCarLossDetailQueryManPowerDTO search, CallBackOnMain CallBackOnMain);

    void getUniqueZsImage(RequestUniZsImgVO carCode, CallBackOnMain CallBackOnMain);

    void getUniqueMjImage(RequestUniqueFit zsImage, CallBackOnMain CallBackOnMain);

    void checkCanAddOther(PointCheckOut requestCheckCanAdd, CallBackOnMain CallBackOnMain);

    void queryOutRepairFitsPrices(RequestCarLossDetailQueryDTO fitsManPowerOuter, CallBackOnMain CallBackOnMain);

    void searchOutRepairFitsPrices(RequestSearchCarLossDetailQueryDTO search, CallBackOnMain CallBackOnMain);

    /**
     * This method and the two car-structure methods take a plain code string instead of a request
     * bean. The implementation wraps that string in a RequestFitsManpowerOuter before sending it.
     */
    void queryManPowerGroup(String carTypeCode, CallBackOnMain CallBackOnMain);

    void checkCanAddRepair(PointCheckOut requestCheckCanAdd, CallBackOnMain CallBackOnMain);

    void queryCarStructureByCategory(String carBrandCode, CallBackOnMain CallBackOnMain);

    void queryCarStructureByCategoryCode(String carBrandCode, CallBackOnMain CallBackOnMain);

}
