/*
 * Entry point for requesting the insurance loss detail list.
 */
package com.garnonia.loss.base.utils.net;

import com.garnonia.loss.base.bean.request.RequestInsuranceId;
import com.garnonia.loss.base.utils.RequestSender;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public class HttpRequest {
    public static void getInsuranceIdList(String userId, String userToken, String cardId,String insuranceId, CallBackOnMain callBackOnMain){
        // Wraps userId and insuranceId in a RequestInsuranceId body. It passes that body, the
        // endpoint path and the credentials to RequestSender.post, which reports through
        // callBackOnMain.
        RequestSender.post(userId, userToken, cardId, "alad/mobile/EDamageAction/getIdInsuranceLossDetailList", new RequestInsuranceId(userId,insuranceId),callBackOnMain);
    }
}
