package com.telrirex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telrirex.app.audio.audiorecord.AudioRecordServiceV2;
import com.telrirex.app.dialog.DialogQueueManager;
import com.telrirex.app.dialog.ProtocolDialog;
import com.telrirex.app.fragment.LoginFragment;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.app.model.CiasPushModel;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.utils.TokenExpireUtil;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.CubeFragment;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.survey.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import library.BackgroundScheduler;
import library.InitCompleteEvent;
import library.LogUtils2;
import library.MainThreadScheduler;
import library.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single host activity. It swaps the login or main fragment into R.id.container.
 */
public class MainActivity extends BaseActivity {

    public View mContainer;
    public DialogQueueManager mDialogManager;

    private Handler handler2;

    public boolean isNewLogin = false;
    //查看当前APP的协议
    private ProtocolDialog protocolDialog;

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }


    /**
     * Runs directly from onCreate with a null event, and again on each InitCompleteEvent. The
     * parameter is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkProtocolPrompt(InitCompleteEvent changeUrl) {
        // The token is read on the main thread before the background read starts.
        final boolean loggedIn = !TextUtils.isEmpty(BaseApplication.token);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The preference is read on a background thread. A missing value counts as "true",
                // so a first launch shows the protocol dialog.
                emitter.onNext("true".equals(MyPreference.getStringRaw("showProtocolPrompt", "true")));
                emitter.onComplete();
            }
        }).subscribeOn(BackgroundScheduler.get()).observeOn(MainThreadScheduler.get())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        super.onNext(value);
                        // The main screen is shown only when the prompt was accepted and a token
                        // exists. Otherwise the login screen is shown.
                        if (!value && loggedIn) {
                            replaceFragment(MainFragment.class, false);
                        } else {
                            replaceFragment(LoginFragment.class, null);
                        }

                        // Reusing and clearing the one handler leaves a single pending 300 ms
                        // task, even when the check runs twice.
                        if (handler2 == null) {
                            handler2 = new Handler();
                        } else {
                            handler2.removeCallbacksAndMessages(null);
                        }

                        handler2.postDelayed(() -> {
                            if (value) {
                                protocolDialog = new ProtocolDialog(MainActivity.this);
                                // Accepting stores "false" so later launches skip the dialog. It
                                // then runs initDelayed off the main thread. In CiasApplication
                                // that posts InitCompleteEvent, which reruns this check.
                                protocolDialog.setAgreeCallback(() -> {
                                    MyPreference.putStringRaw("showProtocolPrompt", "false");
                                    BackgroundScheduler.get().scheduleDirect(() -> SurveyApplication.getInstance().initDelayed());
                                });
                                protocolDialog.show();
                            }

                            // The window background is dropped after the delay, whether or not the
                            // dialog was shown.
                            getWindow().setBackgroundDrawable(null);
                        }, 300);
                    }
                });
    }

    /**
     * 解决EditText输入法有时候无法隐藏的问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard hides at most once per gesture. The event
        // is always passed on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here, because isOutsideEditText returns false for null.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断是否点击输入框以外的区域
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        // Any focus that is not an EditText, including null, counts as inside, so the keyboard is
        // left alone.
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Example: a field at (100,200) sized 300x50 is inside when 100<x<400 and 200<y<250.
            // Touches exactly on an edge count as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        } else {
            return false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        // Registered before the first check, so a later InitCompleteEvent is delivered. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ScreenUtils.init(this);

        mContainer = findViewById(R.id.container);
        SurveyApplication.getInstance().checkUpgrade(false, false);
        // After recreation, currentFragment is restored only when "isRecycle" was saved as 1 and
        // the tagged fragment is still added.
        if (savedInstanceState != null) {
            int recycleFlag = savedInstanceState.getInt("isRecycle", 0);
            if (recycleFlag == 1) {
                // The key is the class's toString() written in onSaveInstanceState. It must match
                // the tag the fragment was added with.
                String key = savedInstanceState.getString("mCurrentFragment", null);
                if (key != null) {
                    CubeFragment tempFragment = (CubeFragment) getSupportFragmentManager().findFragmentByTag(key);
                    if (tempFragment != null && tempFragment.isAdded()) {
                        currentFragment = tempFragment;
                    }
                }
            }
        }

        // Called directly so a first screen is chosen even if InitCompleteEvent was posted before
        // registration.
        checkProtocolPrompt(null);
        mDialogManager = new DialogQueueManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TokenExpireUtil.getInstance().dismissDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "index" tab switch applies only while MainFragment is current. Otherwise it is
        // ignored.
        if (intent.hasExtra("index")) {
            int index = intent.getIntExtra("index", 0);
            if (currentFragment instanceof MainFragment) {
                ((MainFragment) currentFragment).tabHost.setCurrentTab(index);
            }
        }
        if (intent.hasExtra("pushModel")) {
            CiasPushModel model = intent.getParcelableExtra("pushModel");
            // Posted to the container's queue, so the alert runs after intent handling finishes.
            mContainer.post(() -> SurveyApplication.getInstance().showAlert(model));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        AudioRecordServiceV2.removeTask(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // onCreate reads this flag. Exceptions are swallowed so super still saves state.
            outState.putInt("isRecycle", 1);
            if (currentFragment != null) {
                outState.putString("mCurrentFragment", currentFragment.getClass().toString());
            }
        } catch (Exception e) {
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void replaceFragment(Class<?> clazz, Object data) {
        try {
            // Asking for the class already shown does nothing. Failures go to postCatchedException
            // instead of propagating.
            if (currentFragment != null && clazz.equals(currentFragment.getClass())) {
                return;
            }

            super.replaceFragment(clazz, data);
        } catch (Exception e) {
            SurveyApplication.getInstance().postCatchedException(e);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils2.d("MainActivity", "------------onSaveInstanceState------------");
    }
}
