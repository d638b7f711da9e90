/*
 * Sends the device's current position, together with a task id, order number, user id and
 * operation type, to the server as a single POST whose outcome is not reported back.
 */
package com.telrirex.app.utils;

import com.telrirex.app.AppConstants;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.net.rx.RxRestClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 采集工具
 */
public class CollectionUtil {

    /**
     * 上传位置信息
     *
     * @param taskId
     * @param orderNo
     * @param operation 操作类型
     */
    public static void uploadPosition(String taskId, String orderNo, String operation) {
        // Coordinates come from AppConstants.locationInfo as strings. Double.parseDouble throws
        // before any request is built if either one is null or not numeric. The keys, including
        // longtitude and the fixed coorType value, are sent exactly as written.
        RxRestClient.create()
                .url("/web-ss/app/task/uploadPositionInfo")
                .params("orderNo", orderNo)
                .params("taskId", taskId)
                .params("coorType", "03")
                .params("longtitude", Double.parseDouble(AppConstants.locationInfo.longitude))
                .params("latitude", Double.parseDouble(AppConstants.locationInfo.latitude))
                .params("uploaderId", BaseApplication.USERID)
                .params("operation", operation)
                .build()
                .postCias(Object.class)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object entity) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
