/*
 * Remote calls the car-choice platform makes, each taking one request object and reporting its
 * outcome through a CallBackOnMain instead of a return value.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.CarLossDetailQuery;
import com.garnonia.loss.base.bean.request.PointCheckOut;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.mvpbase.LossEntry;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

/**
 * getCustomRule, which CarClickActivity.loadItemInfoList reads, is not declared here and so comes
 * from LossEntry.
 */
public interface PlateformDataSource extends LossEntry {

    void queryCarLossDetail(CarLossDetailQuery carLossDetailQuery, CallBackOnMain callBackOnMain);

    void searchCarLossDetail(RequestSearchCarLossDetailQueryDTO queryDTO, CallBackOnMain callBackOnMain);

    void searchManPowerDetail(RequestSearchCarLossDetailQueryManPowerDTO queryDTO, CallBackOnMain callBackOnMain);

    void uploadImages(RequestUniZsImgVO requestVO, CallBackOnMain callBackOnMain);

    /**
     * Query and submit take the same PointCheckOut type, so one object can be queried and then
     * submitted.
     */
    void queryPointCheckOut(PointCheckOut pointCheckOut, CallBackOnMain callBackOnMain);

    void submitPointCheckOut(PointCheckOut pointCheckOut, CallBackOnMain callBackOnMain);

    void carryPart(RequestPartCarry partCarry, CallBackOnMain callBackOnMain);

    void queryUniqueFit(RequestUniqueFit uniqueFit, CallBackOnMain callBackOnMain);
}
