/*
 * Receives the string emitted by ImageDecoder on the main thread. A non-empty string is sent as
 * the file content of an OCR request, with the site code, access um and serial from the presenter,
 * and the server's reply goes to the callback. An empty string skips the request and reports code
 * 8001 with a message instead.
 */
package com.garnonia.loss.presenter;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.request.RequestVinOcr;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import io.reactivex.functions.Consumer;

class VinOcrConsumer implements Consumer<String> {
    final CarInfoPresenter presenter;
    final CallBackOnMain callback;


    VinOcrConsumer(CarInfoPresenter presenter, CallBackOnMain callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void accept(String pictureBase64) {
        if (!TextUtils.isEmpty(pictureBase64)) {
            RequestVinOcr requestVinOcr = new RequestVinOcr();
            requestVinOcr.setInsuranceCompanyNo(presenter.getSiteCode());
            requestVinOcr.setFileContent(pictureBase64);
            // The OCR type is fixed at "01" for every request built here.
            requestVinOcr.setOcrType("01");
            requestVinOcr.setOperatorUm(presenter.getAccessUm());
            requestVinOcr.setLossSeqNo(presenter.getSerial());
            presenter.request("alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern", requestVinOcr, callback);

        } else {
            callback.onResponse(8001, "图片解析错误,请重新选择", null);
        }
    }
}
