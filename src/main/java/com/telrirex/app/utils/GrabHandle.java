/*
 * Asks the server for orders to grab near the current position and, when one is offered, opens the
 * grab-order countdown screen over the given activity. The request is skipped when no token is
 * set, the activity is null, or the current screen is a keep-alive screen, a grab-order screen or
 * a route screen opened from a grab.
 */
package com.telrirex.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.telrirex.app.AppConstants;
import com.telrirex.app.activity.GrabOrderActivity;
import com.telrirex.app.activity.KeepLiveActivity;
import com.telrirex.app.activity.RouteActivity;
import com.telrirex.app.model.GrabListModel;
import com.telrirex.app.model.GrabModel;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.net.rx.RxRestClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 任务抢单处理
 */

public class GrabHandle {

    public static void tryGrabOrder(Activity activity) {
        if (TextUtils.isEmpty(BaseApplication.token)) {
            //尚未登录，不予处理
            return;
        }
        if (activity == null) {
            return;
        }
        // These checks keep a grab screen from being opened on top of screens that belong to the
        // grab flow.
        if (activity instanceof KeepLiveActivity) {
            return;
        }
        if (activity instanceof GrabOrderActivity) {
            return;
        }
        if (activity instanceof RouteActivity) {
            if (((RouteActivity) activity).mFromGrab) {
                return;
            }
        }
        // The coordinates are parsed before the request is built, so a missing or non-numeric
        // location throws NumberFormatException to the caller.
        RxRestClient.create()
                .url("/web-ss/app/task/grabTaskList")
                .params("latitude", Double.parseDouble(AppConstants.locationInfo.latitude))
                .params("longtitude", Double.parseDouble(AppConstants.locationInfo.longitude))
                .build()
                .postCias(GrabListModel.class)
                .subscribe(new Observer<GrabListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GrabListModel grabListModel) {
                        // Only the first list entry is considered, and only when hasWorkingTask is
                        // 0 and the entry still has seconds left. For example, an entry with
                        // seconds 0 is ignored.
                        if (grabListModel.hasWorkingTask == 0) {//有进行中的任务时不抢单
                            if (grabListModel.list != null && grabListModel.list.size() > 0) {
                                GrabModel grabModel = grabListModel.list.get(0);
                                if (grabModel.seconds > 0) {
                                    //去倒计时
                                    GrabOrderActivity.go2GrabOrder(activity, grabModel);
                                }
                            }
                        }
                    }

                    // Network and server errors are ignored; no retry happens here.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
