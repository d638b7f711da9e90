/*
 * Singleton floating ball bound to one task, which loads the missed-video count and the claims
 * manager's contact details from the server and shows the count on the ball. A click opens a
 * confirm dialog when missed calls are pending, or checks the online status directly. That check
 * can open a PhotoChoiceDialog whose answer comes back through onChoice, either to start a live
 * call or to dial the cached phone number. updateForActivity decides, per activity, whether the
 * view moves into that screen or is cleared together with the task. Network callbacks and UI
 * handlers share taskId, missedCallNum and middleInfo.
 */
package com.telrirex.app.live.floating;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.view.ViewCompat;

import com.telrirex.app.MainActivity;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.activity.FixPhotoActivity;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.activity.PhotoDetailActivity;
import com.telrirex.app.live.LiveActivity;
import com.telrirex.app.model.MiddleInfoModel;
import com.telrirex.app.utils.Tools;
import com.telrirex.app.widgets.PhotoChoiceDialog;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

import com.garnonia.loss.base.utils.ClickUtils;
import library.ConfirmDialog;
import library.LogUtils2;
import io.reactivex.functions.Function;
import library.ToastUtils;
import library.WebSocketManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddleFloatingManager extends BaseFloatingManager implements MagnetViewListener, PhotoChoiceDialog.ChoiceListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile MiddleFloatingManager instance;
    /**
     * A null value means no task is bound; attach uses this to decide whether to load data, and
     * clearFloatingView resets it.
     */
    private String taskId;
    /**
     * Kept even when no view exists, so a view created later shows the same count.
     */
    private int missedCallNum = 0;
    private String sessionId;
    /**
     * Cached contact details from the server; filled by fetchMiddleInfo and used for dialling.
     */
    private MiddleInfoModel middleInfo;

    private MiddleFloatingManager() {

    }

    public static MiddleFloatingManager getInstance() {
        if (instance == null) {
            synchronized (MiddleFloatingManager.class) {
                if (instance == null) {
                    instance = new MiddleFloatingManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map step stores each response in middleInfo before passing it on, so every subscriber
     * also refreshes the cache.
     */
    private Observable<MiddleInfoModel> fetchMiddleInfo() {
        return RxRestClient.create()
                .params("taskId", taskId)
                .url("/web-ss/app/task/getCallBackInfo")
                .build()
                .postCias(MiddleInfoModel.class)
                .map(new Function<MiddleInfoModel, MiddleInfoModel>() {
                    @Override
                    public MiddleInfoModel apply(MiddleInfoModel middleInfoModel) {
                        middleInfo = middleInfoModel;
                        return middleInfo;
                    }
                });
    }

    private void ignoreMissedVideo() {
        RxRestClient.create()
                .params("taskId", taskId)
                .url("/web-ss/app/task/ignoreMissedVideo")
                .build()
                .postCias(String.class)
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A successful request clears the count and hides the badge.
                        setMissedCallNum(0);
                    }
                });
    }

    private void setMissedCallNum(int missedCallNum) {
        this.missedCallNum = missedCallNum;
        if (floatingView != null) {
            floatingView.setNum(missedCallNum);
        }
    }

    /**
     * Shows a loading indicator while the request runs. When savedInstanceState is true, the
     * result opens a PhotoChoiceDialog that is told whether the claims manager is online, and the
     * choice returns through onChoice. When it is false, the result either reports the claims
     * manager as busy or opens LiveActivity.
     */
    private void checkOnlineStatus(final boolean savedInstanceState) {
        RxRestClient.create()
                .url("/web-ss/common/videocall/checkOnlineStatus")
                .params("taskId", taskId)
                .params("from", "app")
                .build()
                .postCias(String.class)
                .subscribe(new SimpleObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        boolean onLine = false;
                        boolean hasVideo = false;
                        // A parse failure leaves both flags false, so the response is treated as
                        // offline and not busy.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            onLine = jsonObject.optBoolean("online");
                            hasVideo = jsonObject.optBoolean("video");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (savedInstanceState) {
                            try {
                                // The context is cast to Activity; if container is null or its
                                // context is not an Activity, the exception is swallowed and no
                                // dialog appears.
                                PhotoChoiceDialog dialog = new PhotoChoiceDialog((Activity) container.getContext(), onLine);
                                dialog.setChoiceListener(MiddleFloatingManager.this);
                                dialog.show();
                            } catch (Exception e) {
                            }
                        } else {
                            // A busy claims manager only gets a toast; otherwise the live screen
                            // opens when a container context is available.
                            if (hasVideo) {
                                ToastUtils.show("理赔管家忙线中,请稍后再试");
                            } else if (container != null && container.getContext() != null) {
                                LiveActivity.startActivityForResult(container.getContext(), taskId, sessionId, 0, true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (container != null) {
                            Context context = container.getContext();
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(e.getMessage());
                        // On failure the dialog still opens with the claims manager treated as
                        // offline, or the live screen opens directly.
                        if (savedInstanceState) {
                            try {
                                PhotoChoiceDialog dialog = new PhotoChoiceDialog((Activity) container.getContext(), false);
                                dialog.setChoiceListener(MiddleFloatingManager.this);
                                dialog.show();
                            } catch (Exception ex) {
                            }
                        } else {
                            if (container != null && container.getContext() != null) {
                                LiveActivity.startActivityForResult(container.getContext(), taskId, sessionId, 0, true);
                            }
                        }
                        // An Rx observer receives no onComplete after onError, so it is called
                        // here to hide the loading indicator.
                        onComplete();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (container != null) {
                            Context context = container.getContext();
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showLoadingDelay("");
                            }
                        }
                    }

                });
    }

    public void fetchMissedCount() {
        RxRestClient.create()
                .params("taskId", taskId)
                .url("/web-ss/app/task/existMissedVideo")
                .build()
                .postCias(String.class)
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The current count is the fallback, so a response without the key
                            // keeps it: with 2 missed calls, {} keeps 2, while {"missedCallNum":0}
                            // hides the badge; unparseable text changes nothing.
                            setMissedCallNum(jsonObject.optInt("missedCallNum", missedCallNum));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public MiddleFloatingManager clearFloatingView() {
        // With no view, the task data is cleared at once; otherwise it is cleared inside the
        // posted task, together with the view, on the main thread.
        if (floatingView == null) {
            taskId = null;
            sessionId = null;
            middleInfo = null;
            return this;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(floatingView)) {
                    if (container != null) {
                        container.removeView(floatingView);
                    }
                }
                floatingView = null;
                taskId = null;
                sessionId = null;
                middleInfo = null;
                LogUtils2.log("FloatingView", "-------remove-------");
            }
        });
        return this;
    }

    public MiddleFloatingManager attach(String taskId, String sessionId) {
        // Only the first binding loads the missed count and the contact details; later calls just
        // replace the IDs without reloading.
        if (this.taskId == null) {
            this.taskId = taskId;
            this.sessionId = sessionId;
            fetchMissedCount();
            // The bare observer only triggers the request, so that the map step caches middleInfo.
            fetchMiddleInfo()
                    .subscribe(new SimpleObserver<MiddleInfoModel>());
        } else {
            this.taskId = taskId;
            this.sessionId = sessionId;
        }
        return this;
    }

    @Override
    public void onChoice(int type) {
        // Type 0 ignores the missed video and checks status without the dialog, which leads to the
        // live screen unless the claims manager is busy; any other type dials the cached number,
        // loading it first when missing.
        if (type == 0) {
            ignoreMissedVideo();
            checkOnlineStatus(false);
        } else {
            if (middleInfo == null) {
                fetchMiddleInfo().subscribe(new SimpleObserver<MiddleInfoModel>() {
                    @Override
                    public void onNext(MiddleInfoModel middleInfoModel) {
                        super.onNext(middleInfoModel);
                        // The field is read instead of the argument; the map step has already
                        // stored the same object in it.
                        Tools.dialPhone(SurveyApplication.getInstance(), middleInfo.middleMobile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(e.getMessage());
                    }
                });
            } else {
                Tools.dialPhone(SurveyApplication.getInstance(), middleInfo.middleMobile);
            }
        }
    }

    @Override
    public void onClick2(FloatingMagnetView view) {
        // Taps that follow each other too quickly on the same view are dropped.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        WebSocketManager.getInstance().startConnection();
        // With missed calls pending, the user chooses between ignoring them and contacting the
        // claims manager; with none, the status check and choice dialog follow directly.
        if (missedCallNum > 0) {
            try {
                // If the container is null or the dialog cannot be built, the exception is
                // swallowed and the click has no effect.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(container.getContext());
                builder.setCancelText("忽略");
                builder.setConfirmText("联系理赔管家");
                builder.setTitle("未接视频提示");
                builder.setMessage("您有理赔管家的未接视频");
                builder.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        ignoreMissedVideo();
                    }
                });
                builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkOnlineStatus(true);
                    }
                });
                builder.create()
                        .show();

            } catch (Exception e) {
            }
        } else {
            checkOnlineStatus(true);
        }
    }

    //在这几个页面显示悬浮窗
    private static List<String> ignoredActivities = Arrays.asList(PhotoDetailActivity.class.getName(),
            FixPhotoActivity.class.getName());


    /**
     * Unlike the base version, no icon or drag setting is applied here; the cached missed count is
     * shown instead.
     */
    @Override
    protected boolean createView(Context context) {
        synchronized (this) {
            if (floatingView != null) {
                return false;
            }
            floatingView = new EnFloatingView(context.getApplicationContext());
            floatingView.setLayoutParams(createLayoutParams());
            floatingView.setNum(missedCallNum);
            addToContainer(floatingView);
            return true;
        }
    }

    @Override
    public BaseFloatingManager removeView() {
        // Removing the view this way also forgets the task IDs and the contact details.
        clearFloatingView();
        return this;
    }

    /**
     * activity must not be null. The listed photo activities, and PageWebViewActivity pages that
     * allow it, receive the view; MainActivity clears both the view and the task; any other
     * activity leaves the view where it is.
     */
    public MiddleFloatingManager updateForActivity(Activity activity) {
        if (ignoredActivities.contains(activity.getClass().getName())) {
            attachTo(findContentView(activity));
        } else if (activity instanceof MainActivity) {
            clearFloatingView();
        } else if (activity instanceof PageWebViewActivity && ((PageWebViewActivity) activity).showFloatView()) {
            attachTo(findContentView(activity));
        }
        return this;
    }
}
