/*
 * Shows the signed-in user's profile screen. It loads employee info and the exam result from the
 * server, then draws the avatar, name, company, tag badges and order-acceptance switch, and sends
 * taps to other screens or settings. Turning order acceptance off needs a confirm dialog; turning
 * it on first asks for location permission. Either way the new state is posted to the server, and
 * only on success are the switch icon, the shared user info and a WorkStatusEvent updated. Logout
 * clears the local session whether the server call succeeds or fails. The fragment is registered
 * on EventBus from getLayoutId until onDestroy, and receives avatar updates in between.
 */
package com.telrirex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.telrirex.app.AppConstants;
import com.telrirex.app.ExamApi;
import com.telrirex.app.PushRegistry;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.activity.AboutUsActivity;
import com.telrirex.app.activity.AccountSecurityActivity;
import com.telrirex.app.activity.ECardActivity;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.activity.RingSetActivity;
import com.telrirex.app.activity.TXWebViewActivity;
import com.telrirex.app.activity.TraceTestActivity;
import com.telrirex.app.model.ExamResultModel;
import com.telrirex.app.model.PersonInfoModel;
import com.telrirex.app.model.event.WorkStatusEvent;
import com.telrirex.app.service.KeepAliveHelper;
import com.telrirex.app.service.LocationService;
import com.telrirex.app.utils.ImageOptions;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.utils.VersionUpdateHandler;
import com.telrirex.app.utils.WhiteListUtil;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.core.net.rx.BaseErrorObserver;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.permissions.PermissionRequester;
import com.telrirex.survey.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import com.telrirex.app.utils.PermissionsUtils;
import library.AvatarUpdateEvent;
import library.BatteryOptimizationHelper;
import library.ConfirmDialog;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import library.PreferenceKeys;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so toggleWorkStatus can dismiss the turn-off confirmation once the server accepts the
     * change; null until the first turn-off attempt.
     */
    private Dialog confirmDialog;

    private TextView examText;
    private TextView ringText;

    private ImageView headImage;
    private TextView appPermissionsText;
    private TextView nameText;
    private TextView companyText;
    private ImageView workStatusSwitch;
    /**
     * True when accepting orders, which the server encodes as "0". It is boxed and stays null
     * until the first profile response, so callers compare with Boolean.TRUE.equals before that.
     */
    private Boolean workStatus;
    private RelativeLayout acceptOrderLayout;
    private PersonInfoModel personInfo;
    /**
     * Set true for the initial load and for each pull-to-refresh so only those loads drive the
     * full-screen loading view; the first completion or error clears it.
     */
    private boolean firstLoad = true;
    /**
     * Passed to AccountSecurityActivity and AboutUsActivity under AboutUsActivity.VERSION_KEY.
     */
    private String versionName;
    private ImageView switchButton;
    private ImageView newVersionIcon;
    private TextView whiteListText;

    /**
     * Logout runs only from the dialog's confirm button.
     */
    private void showLogoutConfirm() {
        ConfirmDialog.Builder dlgBuilder = new ConfirmDialog.Builder(activity);
        dlgBuilder.setMessage("确定要退出吗？");
        dlgBuilder.setOnConfirmListener(()-> logout(activity));
        dlgBuilder.create().show();
    }

    /**
     * Static, so any BaseActivity can use it. Because the session is cleared in both onComplete
     * and onError, a failed logout request still signs the user out locally.
     */
    public static void logout(BaseActivity activity) {
        RxRestClient.create().url("/web-ss/common/user/logout").build().postCias(Object.class).subscribe(new BaseProgressObserver<Object>(activity){
            @Override
            public void onComplete() {
                super.onComplete();
                clearUserSession(activity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                clearUserSession(activity);
            }
        });
    }

    /**
     * Flips workStatus before the request and sends the new value; onError flips it back so the
     * field matches the server again. The switch icon, cached user info and event change only in
     * onComplete, so a failed call leaves the screen unchanged. Returns early without a loaded
     * profile because workStatus is still null then and negating it would throw.
     */
    private void toggleWorkStatus() {
        if (personInfo == null) return;
        workStatus = !workStatus;
        // "0" means accepting orders, "1" means not accepting
        RxRestClient.create().url("/web-ss/app/user/saveWorkStatus")
                .params("workStatus", workStatus ? "0": "1")
                .build()
                .postCias(Object.class).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
                if (confirmDialog != null && confirmDialog.isShowing())
                    confirmDialog.dismiss();
                workStatusSwitch.setImageResource(workStatus ? R.drawable.toggle_on: R.drawable.toggle_off);
                // Uses the same "0"/"1" encoding as the request parameter, for example true
                // becomes "0".
                SurveyApplication.getInstance().getUserInfo().workStatus = workStatus ? "0": "1";
                EventBus.getDefault().post(new WorkStatusEvent(workStatus));
                activity.hideLoadingDialog();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                workStatus = !workStatus;
                activity.hideLoadingDialog();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The loading dialog starts at subscription and is hidden in both onComplete and
                // onError.
                activity.showLoadingDelay("");
            }

            @Override
            public void onNext(@NonNull Object model) {

            }
        });
    }

    /**
     * Asks for fine location, and also background location on Android 10 (Q) and later. Order
     * acceptance is turned on and the location service started only when every requested
     * permission is granted; any denial leaves the switch off.
     */
    private void requestLocationPermission() {
        final List<String> requestPermissions = new ArrayList<>();
        requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            requestPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        PermissionBuilder request = PermissionX.init(this).permissions(requestPermissions);
        // The explanation dialog comes before the system prompt and lists only the permissions
        // still denied.
        request.explainReasonBeforeRequest();
        request.onExplainRequestReason(new ExplainReasonCallback() {
            @Override
            public void onExplainReason(@NonNull ExplainScope chainTask, @NonNull List<String> deniedList) {
                if (!deniedList.isEmpty())
                    chainTask.showRequestReasonDialog(deniedList, "尊敬的用户，开启接单需要位置信息权限。请授予始终允许方便app后台也能让系统派单", "我已明白");
            }
        });
        request.request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                toggleWorkStatus();
                startLocationService();
            }
        });
    }

    /**
     * A true state means the user is turning acceptance off, so confirmation is needed before
     * toggleWorkStatus runs. A false or still-null state goes through the location permission flow
     * instead.
     */
    private void onWorkStatusSwitchClicked() {
        if (Boolean.TRUE.equals(workStatus)) {
            ConfirmDialog.Builder dlgBuilder = new ConfirmDialog.Builder(activity);
            dlgBuilder.setMessage("关闭后，您将无法接单，确认关闭吗？");
            dlgBuilder.setConfirmText("继续关闭");
            dlgBuilder.setOnConfirmListener(()-> toggleWorkStatus());
            confirmDialog = dlgBuilder.create();
            confirmDialog.show();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Long-pressing About Us requests the camera permission and reports the outcome to
     * PermissionCheckObserver. Returning false leaves the press unconsumed, so the normal click
     * handler can still run.
     */
    private void bindAboutUsLongClick() {
        findView(R.id.ll_about_us).setOnLongClickListener((v) -> {
            new PermissionRequester(activity).request(Manifest.permission.CAMERA)
                    .subscribe(new PermissionCheckObserver(this));
            return false;
        });
    }

    private void startLocationService() {
        // The interval is stored as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        int workInterval = Integer.parseInt(MyPreference.getWorkInterval());
        LocationService.start(getContext(), workInterval);
    }

    /**
     * Disconnects push, then blanks the stored device identifiers, password, short name, token and
     * user id in preferences and in the static fields. It drops the cached user info, then shows
     * LoginFragment and resets keep-alive.
     */
    private static void clearUserSession(BaseActivity activity) {
        PushRegistry.getInstance().getHandler().disconnect();
        MyPreference.putStringRaw(PreferenceKeys.OAID_KEY, "");
        MyPreference.putStringRaw(PreferenceKeys.DID_KEY, "");
        MyPreference.putStringRaw(AppConstants.passwordKey, "");
        MyPreference.setShortName("");
        MyPreference.setToken("");
        UserDataStore.saveValue("USERID", "");
        BaseApplication.token = "";
        BaseApplication.USERID = "";
        SurveyApplication.getInstance().setUserInfo(null);
        activity.replaceFragment(LoginFragment.class, null);
        KeepAliveHelper.resetKeepAlive(activity);
    }

    /**
     * Called on every resume. It caches the result on the application and hides the exam hint only
     * when examResult is "passed"; any other value, including null, shows it. The observer removes
     * itself from the fragment's disposables when it ends either way.
     */
    private void loadExamResult() {
        addDisposable(RxRestClient.create().url("/web-ss/app/exam/getExamResult").build()
            .postCias(ExamResultModel.class)
                .subscribeWith(new BaseErrorObserver<ExamResultModel>() {
            @Override
            public void onNext(@NonNull ExamResultModel model) {
                SurveyApplication.getInstance().setExamResult(model);
                examText.setVisibility("passed".equals(model.examResult) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                MineFragment.this.removeDisposable(this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MineFragment.this.removeDisposable(this);
            }
        }));
    }

    /**
     * Runs on creation, on refresh and from onInvisible. Each response replaces personInfo and
     * redraws the name, company, switch and badges, plus the avatar when the URL is non-empty.
     */
    private void loadPersonInfo() {

        addDisposable(
            RxRestClient.create().url("/web-ss/common/user/employee/info").build()
        .postCias(PersonInfoModel.class)
        .subscribeWith(new DisposableObserver<PersonInfoModel>() {
            @Override
            public void onNext(@NonNull PersonInfoModel model) {
                personInfo = model;
                if (!TextUtils.isEmpty(personInfo.avatarUrl)) {
                    Glide.with(activity).load(personInfo.avatarUrl).apply(ImageOptions.avatarOptions).into(headImage);
                }
                nameText.setText(model.name);
                companyText.setText(model.companyName);
                workStatus = "0".equals(model.workStatus);
                workStatusSwitch.setImageResource(workStatus ? R.drawable.toggle_on: R.drawable.toggle_off);
                // A showWorkStatus of "0" hides the whole order-acceptance row; any other value,
                // including null, shows it.
                acceptOrderLayout.setVisibility("0".equals(model.showWorkStatus) ? View.GONE: View.VISIBLE);
                ImageView chakang = (ImageView) findView(R.id.tag_chakang);
                ImageView dingshun = (ImageView) findView(R.id.tag_dingshun);
                ImageView renshang = (ImageView) findView(R.id.tag_renshang);
                // All badges are hidden first so tags removed since the last load disappear. Each
                // tag then shows only the first badge whose keyword it contains, so a single tag
                // lights at most one badge.
                chakang.setVisibility(View.GONE);
                dingshun.setVisibility(View.GONE);
                renshang.setVisibility(View.GONE);
                for (String tagName: personInfo.tagNames) {
                    if (tagName.contains("查勘")) {
                        chakang.setVisibility(View.VISIBLE);
                    } else if (tagName.contains("定损")) {
                        dingshun.setVisibility(View.VISIBLE);
                    } else if (tagName.contains("人伤")) {
                        renshang.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Only a first or refreshed load touches loadingView; later silent reloads leave
                // it as it is.
                if (firstLoad) {
                    loadingView.hide();
                    firstLoad = false;
                }
                MineFragment.this.removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On a first-load failure the no-network view shows the error message, and its
                // refresh listener can retry.
                if (firstLoad) {
                    loadingView.showNoNetwork(e.getMessage());
                    firstLoad = false;
                }
                MineFragment.this.removeDisposable(this);
            }

            @Override
            protected void onStart() {
                super.onStart();
                if (firstLoad) {
                    loadingView.showLoading();
                }
            }
        }));
    }

    @Override
    public void onInvisible() {
        loadPersonInfo();
    }

    @Override
    public int getLayoutId() {
        // Registration happens when the layout is requested and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.person_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        disableImmersion();
        super.onActivityCreated(savedInstanceState);
        titleBar.hide();

        headImage = (ImageView) findView(R.id.iv_head);
        nameText = (TextView) findView(R.id.tv_name);
        companyText = (TextView) findView(R.id.company);
        findView(R.id.sujustion).setOnClickListener(this);
        workStatusSwitch = (ImageView)findView(R.id.switch_button1);
        examText = (TextView) findView(R.id.exam_text);
        acceptOrderLayout = (RelativeLayout) findView(R.id.rl_accept_order);
        newVersionIcon = (ImageView) findView(R.id.new_version);
        whiteListText = (TextView) findView(R.id.white_text);
        ringText = (TextView) findView(R.id.ring_text);
        appPermissionsText = (TextView) findView(R.id.tv_app_permissions);
        findView(R.id.ll_user_info).setOnClickListener(this);
        workStatusSwitch.setOnClickListener(this);
        findView(R.id.lean_and_exam).setOnClickListener(this);
        findView(R.id.simulation_task).setOnClickListener(this);
        findView(R.id.ring_layout).setOnClickListener(this);

        TextView versionText = (TextView) findView(R.id.tv_version_info);
        findView(R.id.ll_about_us).setOnClickListener(this);
        findView(R.id.bt_exit).setOnClickListener(this);
        findView(R.id.ll_accounts_security).setOnClickListener(this);
        findView(R.id.rl_update_version).setOnClickListener(this);
        findView(R.id.ll_set_white_list).setOnClickListener(this);
        switchButton = (ImageView) findView(R.id.switch_button);
        // The icon reflects the stored silent-music preference; onClick flips and saves it.
        switchButton.setImageResource(MyPreference.isSilentMusicEnabled() ? R.drawable.toggle_on: R.drawable.toggle_off);
        switchButton.setOnClickListener(this);

        versionName = "2.24.7";
        versionText.setText(String.format(getString(R.string.current_version), versionName));


        bindAboutUsLongClick();
        // Opens TraceTestActivity. Returning true consumes the long press so the update check in
        // onClick does not also run.
        findView(R.id.rl_update_version).setOnLongClickListener((v) -> {
            Intent intent = new Intent(activity, TraceTestActivity.class);
            activity.startActivity(intent);
            return true;
        });

        // Resets firstLoad so the reload shows the loading view again.
        loadingView.setOnRefreshListener((v)-> {
            firstLoad = true;
            loadPersonInfo();
        });

        // A ring type of "1" shows the follow-system-volume label; anything else, including null,
        // shows the default-maximum label. onActivityResult applies the same rule.
        String stype = MyPreference.getRingType();
        ringText.setText("1".equals(stype) ? "跟随系统音量": "默认最高");

        loadPersonInfo();

        appPermissionsText.setOnClickListener((v) -> {
            PermissionsUtils.openAppSettings(activity);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code used when onClick opens RingSetActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            if (data != null) {
                String stype = data.getStringExtra("ring_type");
                ringText.setText("1".equals(stype) ? "跟随系统音量": "默认最高");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_user_info) {
            Intent intent = new Intent(activity, ECardActivity.class);
            // personInfo is still null here if the profile has not loaded yet.
            intent.putExtra(AppConstants.personInfoKey, this.personInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.lean_and_exam) {
            // The learning page URL is the configured API host with the h5 path appended.
            PageWebViewActivity.startActivityForDisplay(activity, String.valueOf((Object) ConfigAccess.get(ConfigKeys.API_HOST)) + "h5/exam/learning.html");
        } else if (v.getId() == R.id.simulation_task) {
            ConfirmDialog.Builder dlgBuilder = new ConfirmDialog.Builder(getContext());
            dlgBuilder.setMessage("将在工作台生成一个查勘模拟任务，\n是否继续？");
            dlgBuilder.setConfirmText("继续");
            dlgBuilder.setOnConfirmListener(() -> ExamApi.startPractice(getContext()));
            dlgBuilder.create().show();
        } else if (v.getId() == R.id.switch_button1) {
            onWorkStatusSwitchClicked();
        } else if (v.getId() == R.id.sujustion) {
            TXWebViewActivity.startActivity(activity, personInfo);
        }
        else if (v.getId() == R.id.ll_accounts_security) {
            Intent intent = new Intent(activity, AccountSecurityActivity.class);
            // Passes a null phone when the profile has not loaded yet.
            intent.putExtra("phone", personInfo == null ? null : personInfo.mobile);
            intent.putExtra(AboutUsActivity.VERSION_KEY, versionName);
            activity.startActivity(intent);
        } else if (v.getId() == R.id.ll_about_us) {
            Intent intent = new Intent(activity, AboutUsActivity.class);
            intent.putExtra(AboutUsActivity.VERSION_KEY, versionName);
            activity.startActivity(intent);
        } else if (v.getId() == R.id.ll_set_white_list) {
            // On Android 6 (M) and later this asks the system for a battery-optimization
            // exemption; older versions show the app's own whitelist guide.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BatteryOptimizationHelper.requestIgnore(activity);
            } else {
                WhiteListUtil.Companion.showWhiteList(activity);
            }
        } else if (v.getId() == R.id.rl_update_version) {
            new VersionUpdateHandler(activity, false);
            SurveyApplication.getInstance().checkUpgrade(true, false);
        } else if (v.getId() == R.id.switch_button) {
            boolean value = !MyPreference.isSilentMusicEnabled();
            MyPreference.setSilentMusicEnabled(value);
            switchButton.setImageResource(value ? R.drawable.toggle_on: R.drawable.toggle_off);
        } else if (v.getId() == R.id.bt_exit) {
            showLogoutConfirm();
        } else if (v.getId() == R.id.ring_layout) {
            Intent intent = new Intent(activity, RingSetActivity.class);
            startActivityForResult(intent, 9999);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadExamResult();
        // The new-version dot and the whitelist hint are recomputed on every resume. The hint is
        // shown only when the app is already exempt from battery optimization.
        newVersionIcon.setVisibility(SurveyApplication.getInstance().loadUpgradeInfo() ? View.VISIBLE: View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            whiteListText.setVisibility(isIgnoring ? View.VISIBLE : View.INVISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout.
            whiteListText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delivered on the main thread. It writes the new URL into the loaded profile and reloads the
     * avatar when the URL is non-empty, so personInfo must already be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonInfo(AvatarUpdateEvent evt) {
        personInfo.avatarUrl = evt.avatarUrl;
        if (!TextUtils.isEmpty(personInfo.avatarUrl)) {
            Glide.with(activity).load(personInfo.avatarUrl).apply(ImageOptions.avatarOptions).into(headImage);
        }
    }
}
