/*
 * Implements PlateformDataSource by posting each query to a fixed relative server path through the
 * inherited request method. Some methods first wrap the parameter in a request object such as
 * RequestPointCheckOut or RequestSearchQueryFitsOuter, while others send it as given. Every method
 * sends only when getAddressUrl() returns non-null; otherwise nothing is sent and the listener is
 * never called.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestPointCheckOut;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestSearchQueryFitsOuter;
import com.garnonia.loss.base.bean.request.RequestSearchQueryManPower;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.mvpbase.DefaultLossModel;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

/**
 * 零件、工时等定损数据的网络请求实现
 */
public class CarChoiceModelImpl extends DefaultLossModel implements PlateformDataSource {

    @Override
    public void queryCarLossDetail(CarLossDetailQuery param, CallBackOnMain listener) {
        // With no address there is neither a request nor a callback, so a caller waiting on the
        // listener gets nothing.
        if (getAddressUrl() != null) {
            request("alad/mobile/EDamageAction/getItemInfoListByView", param, listener);
        }
    }

    @Override
    public void queryPointCheckOut(PointCheckOut param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            // The raw PointCheckOut is wrapped in a RequestPointCheckOut before sending.
            RequestPointCheckOut mParam = new RequestPointCheckOut(param);
            request("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd", mParam, listener);
        }
    }

    @Override
    public void submitPointCheckOut(PointCheckOut param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            // This uses the same wrapping and the same path as queryPointCheckOut, so both calls
            // send an identical request.
            RequestPointCheckOut mParam = new RequestPointCheckOut(param);
            request("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd", mParam, listener);
        }
    }

    @Override
    public void carryPart(RequestPartCarry param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            request("alad/mobile/EManpowerAction/getRelativeManpowerInfoList", param, listener);
        }
    }

    @Override
    public void searchCarLossDetail(RequestSearchCarLossDetailQueryDTO param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            // The search DTO is wrapped in the outer fits request object before posting.
            RequestSearchQueryFitsOuter mParam = new RequestSearchQueryFitsOuter(param);
            request("alad/mobile/EFitsAction/getFitsPricesInfoListByParam", mParam, listener);
        }
    }

    @Override
    public void searchManPowerDetail(RequestSearchCarLossDetailQueryManPowerDTO param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            // The manpower search DTO is likewise wrapped before posting.
            RequestSearchQueryManPower mParam = new RequestSearchQueryManPower(param);
            request("alad/mobile/EManpowerAction/getManpowerInfoListByParam", mParam, listener);
        }
    }

    @Override
    public void uploadImages(RequestUniZsImgVO param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            request("alad/mobile/ECarAction/getUniqueZSImageInfo", param, listener);
        }
    }

    @Override
    public void queryUniqueFit(RequestUniqueFit param, CallBackOnMain listener) {
        if (getAddressUrl() != null) {
            request("alad/mobile/ECarAction/getUniqueMJImageInfo", param, listener);
        }
    }

    @Override
    public void cancel() {

    }
}
