/*
 * Shows one incoming order offer with a countdown and lets the user accept it, view the route or
 * dismiss it. The offer arrives as a parcelable extra built by go2GrabOrder. onCreate binds it to
 * the layout and hands off to setupViews, which starts the timer and wires the buttons. A
 * throttled grab tap runs grabOrder. Its request uses the current location from AppConstants and
 * closes the screen on both success and error. Timer expiry posts an OrderCloseEvent and closes
 * the screen too.
 */
package com.telrirex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.telrirex.app.AppConstants;
import com.telrirex.app.model.GrabModel;
import com.telrirex.app.model.TaskModel;
import com.telrirex.app.widgets.TextCountDownTimer;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;
import com.telrirex.survey.databinding.ActivityGrabOrderBinding;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import library.OrderCloseEvent;
import library.InsuranceTypes;
import library.NetworkUtils;
import library.OrderTypes;
import library.ScreenUtils;
import library.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import library.VoicePlayer;

import org.greenrobot.eventbus.EventBus;

public class GrabOrderActivity extends BaseActivity {
    private TextCountDownTimer countDownTimer;

    GrabModel grabModel;
    ActivityGrabOrderBinding binding;

    /**
     * Copies the order's address, coordinates, reporter mobile and order number into a TaskModel
     * for the route screen. It silently does nothing when either coordinate is missing, so the
     * route view never opens without a position.
     */
    private void openRoute() {
        TaskModel taskModel = new TaskModel();
        taskModel.workAddress = grabModel.workAddress;
        taskModel.workLatitude = grabModel.workLatitude;
        taskModel.workLongtitude = grabModel.workLongitude;
        taskModel.reporterMobile = grabModel.reporterMobile;
        taskModel.orderNo = grabModel.orderNo;
        if (taskModel.workLatitude == null || taskModel.workLongtitude == null) {
            return;
        }
        RouteActivity.startActivity(this, taskModel, true);
    }

    private void grabOrder() {
        // Checked before any request is built, so an offline tap shows only the timeout tip and
        // leaves the offer open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.http_time_out_tips);
            return;
        }
        // Sends the order number, the current address and the coordinates parsed to doubles, with
        // isAccept fixed to "1".
        addSubscription(RxRestClient.create()
                .url("/web-ss/app/task/grabOrder")
                .params("orderNo", grabModel.orderNo)
                .params("address", AppConstants.locationInfo.address)
                .params("longitude", Double.parseDouble(AppConstants.locationInfo.longitude))
                .params("latitude", Double.parseDouble(AppConstants.locationInfo.latitude))
                .params("isAccept", "1")
                .build().postCias(Object.class).subscribeWith(new BaseProgressObserver<Object>(this) {

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        //抢单语音提示
                        if (Objects.equals(OrderTypes.lossOrder().getCode(), grabModel.orderTypeCode)) {
                            VoicePlayer.getInstance().speakTextWithOptions(getString(R.string.voice_grap_loss_order), 0, 0);
                        } else {
                            if (Objects.equals(InsuranceTypes.carInsurance().getCode(), grabModel.insuranceType)
                                    && !Objects.equals(OrderTypes.silentType().getCode(), grabModel.orderTypeCode) &&
                                    !Objects.equals(OrderTypes.otherSilentType().getCode(), grabModel.orderTypeCode)
                            ) {
                                VoicePlayer.getInstance().speakTextWithOptions(getString(R.string.voice_grap_order), 0, 1);
                            }
                        }

                        ToastUtils.show(R.string.voice_grap_loss_order);

                        // report the grab location after a delay
                        new Handler().postDelayed(() -> RxRestClient.create()
                                        .url("/web-ss/app/task/reportData")
                                        .params("orderNo", grabModel.orderNo)
                                        .params("grabLongitude", Double.parseDouble(AppConstants.locationInfo.longitude))
                                        .params("grabLatitude", Double.parseDouble(AppConstants.locationInfo.latitude))
                                        .params("grabAddr", AppConstants.locationInfo.address)
                                        .build().postCias(Object.class).subscribe(new SimpleObserver<>()),
                                6000);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error also closes the offer, so a failed grab cannot be retried from
                        // this screen.
                        hideLoading();
                        ToastUtils.show(throwable.getMessage());
                        finish();
                    }
                }));
    }

    private void setupViews() {
        // Both values are in milliseconds. For example, waitSeconds 30 gives a bar maximum of
        // 30000 while seconds 20 starts the text timer at 20000, so the bar can begin part-filled.
        binding.progressView.setMaxProgress(grabModel.waitSeconds * 1000);

        countDownTimer = new TextCountDownTimer(binding.tvCountdown, grabModel.seconds * 1000);
        // Each tick pushes the timer's value into the progress bar, so bar and text stay in step.
        countDownTimer.setListener(new TextCountDownTimer.TickListener() {
            @Override
            public void onTicked(long l) {
                binding.progressView.setCurrentProgress(l);
            }

            @Override
            public void onFinish() {
                // Expiry tells other subscribers this order is closed before the screen goes away.
                EventBus.getDefault().post(new OrderCloseEvent(grabModel.orderNo));
                finish();
            }
        });
        countDownTimer.start();

        binding.closeButton.setOnClickListener(v -> finish());
        binding.routeButton.setOnClickListener(v -> openRoute());
        // throttleFirst passes the first tap and drops any others within one second. Taps at 0 ms,
        // 400 ms and 1200 ms send two grab requests, not three.
        RxView.clicks(binding.grabButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        grabOrder();
                    }
                });
    }

    /**
     * The enter animation here pairs with the exit animation applied in finish().
     */
    public static void go2GrabOrder(Activity activity, GrabModel grabModel) {
        Intent intent = new Intent(activity, GrabOrderActivity.class);
        intent.putExtra("grab_order", grabModel);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_dialog_anim_in, 0);
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    public void finish() {
        // Every close path goes through here (close button, timer expiry, grab result, missing
        // extra), so all of them slide out the same way.
        super.finish();
        overridePendingTransition(0, R.anim.bottom_dialog_anim_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_grab_order);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        ((ViewGroup.MarginLayoutParams) findViewById(R.id.iv_close).getLayoutParams()).setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);

        grabModel = getIntent().getParcelableExtra("grab_order");
        // Without a model there is nothing to show. Returning before setupViews means the timer
        // and click handlers are never created in that case.
        if (grabModel == null) {
            finish();
            return;
        }
        binding.setModel(grabModel);

        setupViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when onCreate left early for a missing extra.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
