/*
 * Implements CarLossDataModel by sending each operation to a fixed server path through the
 * inherited request method, passing the caller's CallBackOnMain on unchanged. Most methods first
 * wrap their argument in an envelope bean such as RequestPointCheckOut, RequestQueryFitsOuter,
 * RequestQueryManPower, a Search variant or RequestFitsManpowerOuter. The relative-man-power
 * method and both image methods send the given bean as it is. Every request method checks
 * getAddressUrl() first, so nothing is sent until the inherited base address is available.
 */
package com.garnonia.loss.carloss.model;

import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestFitsManpowerOuter;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestPointCheckOut;
import com.garnonia.loss.base.bean.request.RequestQueryFitsOuter;
import com.garnonia.loss.base.bean.request.RequestQueryManPower;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestSearchQueryFitsOuter;
import com.garnonia.loss.base.bean.request.RequestSearchQueryManPower;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.mvpbase.DefaultLossModel;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;
import com.garnonia.loss.carloss.CarLossDataModel;

public class CarLossModel extends DefaultLossModel implements CarLossDataModel {


    @Override
    public void checkCanAdd(PointCheckOut pointOut, CallBackOnMain callBack) {

        // When the address is null the method returns silently. No request is made and the
        // callback is not reached from here, so a caller waiting on it gets no reply. The same
        // guard is repeated in every request method below.
        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
                    new RequestPointCheckOut(pointOut),
                    callBack);
        }
    }

    @Override
    public void queryFitsPrices(RequestCarLossDetailQueryDTO fitsManPowerOuter, CallBackOnMain CallBackOnMain) {

        // The plain list query uses RequestQueryFitsOuter, while its ByParam search counterpart,
        // searchFitsPrices, uses RequestSearchQueryFitsOuter. Each envelope matches its own DTO
        // type.
        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EFitsAction/getFitsPricesInfoList",
                    new RequestQueryFitsOuter(fitsManPowerOuter),
                    CallBackOnMain);
        }
    }

    @Override
    public void queryManPowers(RequestCarLossDetailQueryManPowerDTO manpower, CallBackOnMain CallBackOnMain) {

        // Man-power queries follow the same pattern: RequestQueryManPower here and
        // RequestSearchQueryManPower in searchManPowers.
        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EManpowerAction/getManpowerInfoList",
                    new RequestQueryManPower(manpower),
                    CallBackOnMain);
        }
    }

    @Override
    public void queryRelativeManPowers(RequestPartCarry options, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            // RequestPartCarry is sent to request directly, without an envelope.
            request(
                    "alad/mobile/EManpowerAction/getRelativeManpowerInfoList",
                    options,
                    CallBackOnMain);
        }
    }

    @Override
    public void searchFitsPrices(RequestSearchCarLossDetailQueryDTO search, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EFitsAction/getFitsPricesInfoListByParam",
                    new RequestSearchQueryFitsOuter(search),
                    CallBackOnMain);
        }
    }

    @Override
    public void searchManPowers(RequestSearchCarLossDetailQueryManPowerDTO search, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EManpowerAction/getManpowerInfoListByParam",
                    new RequestSearchQueryManPower(search),
                    CallBackOnMain);
        }
    }

    @Override
    public void getUniqueZsImage(RequestUniZsImgVO carCode, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            // Both image lookups send the caller's bean unwrapped. The ZS and MJ requests differ
            // only in their server path.
            request(
                    "alad/mobile/ECarAction/getUniqueZSImageInfo",
                    carCode,
                    CallBackOnMain);
        }
    }

    @Override
    public void getUniqueMjImage(RequestUniqueFit zsImage, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/ECarAction/getUniqueMJImageInfo",
                    zsImage,
                    CallBackOnMain);
        }
    }

    @Override
    public void checkCanAddOther(PointCheckOut requestCheckCanAdd, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            // Same path and same RequestPointCheckOut wrapping as checkCanAdd and
            // checkCanAddRepair, so given the same PointCheckOut these three methods send
            // identical requests.
            request(
                    "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
                    new RequestPointCheckOut(requestCheckCanAdd),
                    CallBackOnMain);
        }
    }

    @Override
    public void queryOutRepairFitsPrices(RequestCarLossDetailQueryDTO fitsManPowerOuter, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            // Reuses the envelope types of queryFitsPrices and searchFitsPrices, and only the
            // OutRepair server paths differ. A change to RequestQueryFitsOuter or
            // RequestSearchQueryFitsOuter therefore affects both the ordinary and the out-repair
            // queries.
            request(
                    "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList",
                    new RequestQueryFitsOuter(fitsManPowerOuter),
                    CallBackOnMain);
        }
    }

    @Override
    public void searchOutRepairFitsPrices(RequestSearchCarLossDetailQueryDTO search, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam",
                    new RequestSearchQueryFitsOuter(search),
                    CallBackOnMain);
        }
    }

    @Override
    public void queryManPowerGroup(String fitsManPowerOuter, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            // The string here is the car type code declared by the interface. It goes into
            // RequestFitsManpowerOuter, the same envelope the two car-structure queries use for
            // their brand code.
            request(
                    "alad/mobile/EManpowerAction/getManpowerGroupInfo",
                    new RequestFitsManpowerOuter(fitsManPowerOuter),
                    CallBackOnMain);
        }
    }

    @Override
    public void checkCanAddRepair(PointCheckOut requestCheckCanAdd, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd",
                    new RequestPointCheckOut(requestCheckCanAdd),
                    CallBackOnMain);
        }
    }

    @Override
    public void queryCarStructureByCategory(String fitsManPowerOuter, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            // queryCarStructureByCategory and queryCarStructureByCategoryCode wrap their string
            // the same way and send it to the same path, so their requests are identical.
            request(
                    "alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode",
                    new RequestFitsManpowerOuter(fitsManPowerOuter),
                    CallBackOnMain);
        }
    }

    @Override
    public void queryCarStructureByCategoryCode(String fitsManPowerOuter, CallBackOnMain CallBackOnMain) {

        if (null != getAddressUrl()) {
            request(
                    "alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode",
                    new RequestFitsManpowerOuter(fitsManPowerOuter),
                    CallBackOnMain);
        }
    }

    @Override
    public void cancel() {

    }
}
