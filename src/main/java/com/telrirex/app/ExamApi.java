/*
 * Wraps three POST calls made through RxRestClient's postCias and attaches a side effect to each
 * one. Marking a message read posts a MessageChangedEvent, and starting a loss task refreshes the
 * keep-alive. Both return cold Observables, so no request is sent until the caller subscribes, and
 * a failed request skips its side effect. startPractice instead subscribes at once, reads the
 * shared AppConstants.locationInfo at call time, and reports its result through toasts or by
 * opening MainActivity.
 */
package com.telrirex.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telrirex.app.model.PracticeModel;
import com.telrirex.app.model.StartLossResultModel;
import com.telrirex.app.service.KeepAliveHelper;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;
import library.MessageChangedEvent;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ExamApi {

    /**
     * The event carries the same id that was sent, so listeners can update that one message; it is
     * posted only after the server has answered successfully.
     */
    public static Observable<String> markMessageRead(final long id) {
        return RxRestClient.create()
                .url("/web-ss/app/user/message/read")
                .params("id", id)
                .build()
                .postCias(String.class)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) {
                        EventBus.getDefault().post(new MessageChangedEvent(id));
                        return Observable.just(s);
                    }
                });
    }
    /**
     * refreshKeepAlive runs with null only on a successful response, and the model passes through
     * unchanged; an error reaches the subscriber without touching the keep-alive.
     */
    public static Observable<StartLossResultModel> startLoss(String taskId) {
        return RxRestClient.create()
                .url("/web-ss/app/task/startLoss")
                .params("taskId", taskId)
                .build()
                .postCias(StartLossResultModel.class)
                .map(new Function<StartLossResultModel, StartLossResultModel>() {
                    @Override
                    public StartLossResultModel apply(StartLossResultModel model) {
                        KeepAliveHelper.refreshKeepAlive(null);
                        return model;
                    }
                });
    }

    /**
     * Empty or null location fields fall back to 0 for the coordinates and an empty string for the
     * address; a non-numeric coordinate makes parseDouble throw before any request is built.
     */
    public static void startPractice(final Context context) {
        double latitude = 0;
        if (!TextUtils.isEmpty(AppConstants.locationInfo.latitude)) {
            latitude = Double.parseDouble(AppConstants.locationInfo.latitude);
        }

        double longtitude = 0;
        if (!TextUtils.isEmpty(AppConstants.locationInfo.longitude)) {
            longtitude = Double.parseDouble(AppConstants.locationInfo.longitude);
        }

        String address = "";
        if (!TextUtils.isEmpty(AppConstants.locationInfo.address)) {
            address = AppConstants.locationInfo.address;
        }
        RxRestClient.create().url("/web-ss/app/exam/startPractice")
                .params("accidentAddr", address)
                .params("longtitude", longtitude)
                .params("latitude", latitude)
                .params("coorType", "03")
                .build().postCias(PracticeModel.class)
                .subscribe(new BaseProgressObserver<PracticeModel>(context) {
                    @Override
                    public void onNext(PracticeModel practiceModel) {
                        super.onNext(practiceModel);
                        // Only practiceStatus "0" with a non-empty warnMessage stops at the
                        // warning toast; any other result, including "0" with an empty warning,
                        // opens MainActivity at index 0 and shows the success toast.
                        if ("0".equals(practiceModel.practiceStatus) && !TextUtils.isEmpty(practiceModel.warnMessage)) {
                            ToastUtils.show(practiceModel.warnMessage);
                        } else {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("index", 0);
                            context.startActivity(intent);
                            ToastUtils.show("模拟单已生成，开始模拟练习吧");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
