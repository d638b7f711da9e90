/*
 * Lets the user change the bound phone number in two steps: request an SMS code, then confirm with
 * it. The code button is enabled only while the typed number passes isValidPhone. The code request
 * sends the number RSA-encrypted, and the server's countdown length locks the button until it can
 * be pressed again. Confirming posts the number and code; on success the new number is saved as
 * the stored username and the screen closes.
 */
package com.telrirex.app.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.telrirex.app.AppConstants;
import com.telrirex.app.model.LoginSmsCodeResultModel;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.widgets.ClearEditText;
import com.telrirex.app.widgets.SimpleTextWatcher;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import library.RsaUtils;
import library.ToastUtils;

public class PersonChangePhoneActivity extends BaseTitleActivity {

    ClearEditText phoneInput;
    EditText verifyCodeInput;
    TextView verifyButton;
    CountDownTimer countDownTimer;

    /**
     * Only prefix and length are checked: a string of 11 characters starting with "1" passes, but
     * 10 characters or a leading "2" fail. The characters are not checked to be digits.
     */
    private boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11;
    }

    private void startCountdown(int seconds) {
        // Runs for seconds × 1000 ms with a tick every second; for example, 60 gives 60000 ms.
        // Each tick shows the whole seconds left (millis / 1000, rounded down) and keeps the
        // button disabled.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
                verifyButton.setEnabled(false);
                verifyButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the original label is restored and the button can
                // request a new code.
                verifyButton.setText(getString(R.string.get_verification_code));
                verifyButton.setEnabled(true);
                verifyButton.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    public void getVerificationCode(View v) {

        // No format check here; the button can only be tapped when the text watcher found the
        // number valid.
        String phone = phoneInput.getText().toString().trim();

        // the phone number is sent RSA-encrypted with the server's public key
        RxRestClient.create()
                .url("/web-ss/public/app/createSmsCode")
                .params("mobile", RsaUtils.encrypt(phone,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("usage", "changeMobile")
                .build()
                .post(LoginSmsCodeResultModel.class)
                .subscribe(new BaseProgressObserver<LoginSmsCodeResultModel>(this) {
                    @Override
                    public void onNext(LoginSmsCodeResultModel o) {
                        // The lockout length comes from the server's reply, not a fixed value.
                        startCountdown(o.countDownSecond);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_activity);
        mTitleBar.setTitle(getString(R.string.change_phone));

        verifyButton = findViewById(R.id.getVerificationCode);
        verifyCodeInput = findViewById(R.id.et_verifyCode);
        phoneInput = findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button turns off again as soon as the number stops
                // being valid.
                verifyButton.setEnabled(isValidPhone(s.toString()));
                verifyButton.setClickable(isValidPhone(s.toString()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the screen is gone. The timer is
        // null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        KeyboardUtils.hideSoftInput(this);
    }

    public void onSureClick(View view) {
        String phone = phoneInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();

        // Empty phone and empty code each get their own message, checked in that order. The
        // phone's format is not checked again here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_not_null);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.verify_code_not_null);
            return;
        }
        KeyboardUtils.hideSoftInput(this);

        RxRestClient.create()
                .url("/web-ss/common/user/changeMobile")
                .params("mobile", phone)
                .params("code", verifyCode)
                .build()
                .postCias(Object.class)
                .subscribe(new BaseProgressObserver<Object>(this) {
                    // No onError override, so failures go to BaseProgressObserver's own handling
                    // and the screen stays open.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ToastUtils.show(R.string.update_phone_success_tip);
                        // Storing the new number under the username key keeps the saved login name
                        // in line with the changed phone.
                        MyPreference.putStringRaw(AppConstants.usernameKey, phone);
                        finish();
                    }
                });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }
}
