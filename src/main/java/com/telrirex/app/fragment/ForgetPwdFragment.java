/*
 * Drives the first step of password recovery: the user enters a phone number, requests an SMS
 * code, types the code and moves on once the server accepts it. onViewCreated binds the views and
 * listeners; the focus and text listeners keep the error tip, the clear icon and the next button
 * in step with the input, and onClick routes taps to requestSmsCode or verifySmsCode. Both
 * requests read the phone through getPhone, and a successful validation hands the returned model,
 * with the plain phone added, to ResetPwdFragment.
 */
package com.telrirex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrirex.app.model.LoginSmsCodeResultModel;
import com.telrirex.app.model.LoginValidateSmsCodeModel;
import com.telrirex.app.widgets.SpacingTextWatcher;
import com.telrirex.app.widgets.SimpleTextWatcher;
import com.telrirex.app.widgets.VerifyCodeTimer;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import library.RsaUtils;

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {

    EditText phoneInput;

    EditText codeInput;

    TextView codeTip;

    TextView phoneErrorTip;

    TextView getCodeButton;

    Button nextButton;

    ImageView clearPhoneIcon;

    /**
     * Enables the next button only when both checks pass, for example phone 13800138000 with code
     * 4821; an empty code or a ten-digit phone keeps it disabled. Both text watchers call this, so
     * a change in either field updates the state.
     */
    private void updateNextButton(String phone, String code) {
        boolean isNextEnable = isPhoneValid(phone) && !TextUtils.isEmpty(code);
        nextButton.setEnabled(isNextEnable);
    }

    /**
     * Accepts an 11-character string whose first character is 1; callers pass text with spaces
     * already removed, so 138 0013 8000 is valid while 23800138000 and 1380013800 are not. Only
     * the first character and the length are checked, not that the rest are digits.
     */
    private boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Created anew on each successful code request and started at once; only the latest instance
     * is held here.
     */
    VerifyCodeTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.forget_pwd_layout;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every tappable view on this screen, dispatched by view id; close
        // pops this fragment with no result.
        if (v.getId() == R.id.iv_close) {
            activity.popTopFragment(null);
        } else if (v.getId() == R.id.tv_get_verification_code) {
            // The code is only requested for a valid phone; otherwise the error tip is shown and
            // nothing is sent.
            if (!isPhoneValid(getPhone())) {
                phoneErrorTip.setVisibility(View.VISIBLE);
            } else {
                phoneErrorTip.setVisibility(View.INVISIBLE);
                requestSmsCode();
            }
        } else if (v.getId() == R.id.bt_next) {
            verifySmsCode();
        } else if (v.getId() == R.id.iv_clear) {
            phoneInput.setText("");
        }
    }

    /**
     * Both the phone and the code endpoints send usage "findPwd". The mobile value is encoded with
     * RsaUtils and that key before sending, never in plain text.
     */
    private void requestSmsCode() {
        String phone = getPhone();
        RxRestClient.create().url("/web-ss/public/app/createSmsCode")
                .params("mobile", RsaUtils.encrypt(phone,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("usage", "findPwd")
                .build()
                .post(LoginSmsCodeResultModel.class)
                .subscribe(new BaseProgressObserver<LoginSmsCodeResultModel>(activity) {
                    @Override
                    public void onNext(LoginSmsCodeResultModel model) {
                        // The tip repeats the phone as typed with spaces removed, and the
                        // countdown length comes from the server: countDownSecond 60 gives 60000
                        // milliseconds for the timer on the get-code button.
                        codeTip.setVisibility(View.VISIBLE);
                        codeTip.setText(String.format(getString(R.string.verification_code_send_phone), phone));
                        countDownTimer = new VerifyCodeTimer(getCodeButton, model.countDownSecond * 1000);
                        countDownTimer.start();
                    }
                });
    }

    /**
     * Removes every space from the field, so formatting spaces never reach validation or the
     * server.
     */
    private String getPhone() {
        return phoneInput.getText().toString().replace(" ", "");
    }

    private void verifySmsCode() {
        String phone = getPhone();
        String verifyCode = codeInput.getText().toString().trim();
        RxRestClient.create().url("/web-ss/public/app/validateSmsCode")
                .params("mobile", RsaUtils.encrypt(phone,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("code", RsaUtils.encrypt(verifyCode,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("usage", "findPwd")
                .build()
                .post(LoginValidateSmsCodeModel.class)
                .subscribe(new BaseProgressObserver<LoginValidateSmsCodeModel>(activity) {
                    @Override
                    public void onNext(LoginValidateSmsCodeModel model) {
                        // The validation response is reused as the argument for the next screen;
                        // the plain phone is set on it because the request carried only the
                        // encoded value, and isSetPwd is forced to false before ResetPwdFragment
                        // replaces this one.
                        model.mobile = phone;
                        model.isSetPwd = false;
                        activity.replaceFragment(ResetPwdFragment.class, model);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        titleBar.hide();
        phoneInput = (EditText) findView(R.id.et_phone);
        clearPhoneIcon = (ImageView) findView(R.id.iv_clear);
        codeInput = (EditText) findView(R.id.et_verification_code);
        getCodeButton = (TextView) findView(R.id.tv_get_verification_code);
        phoneErrorTip = (TextView) findView(R.id.tv_phone_error_tip);
        nextButton = (Button) findView(R.id.bt_next);
        codeTip = (TextView) findView(R.id.tv_verification_code_tip);

        findView(R.id.iv_close).setOnClickListener(this);
        findView(R.id.bt_next).setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // On focus the error tip is hidden while typing; on losing focus it reappears only if the
        // phone is invalid. Here the clear icon shows only while the field is focused and
        // non-empty.
        phoneInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneErrorTip.setVisibility(View.INVISIBLE);
            } else {
                phoneErrorTip.setVisibility(isPhoneValid(getPhone()) ? View.INVISIBLE : View.VISIBLE);
            }
            clearPhoneIcon.setVisibility(hasFocus && getPhone().length() > 0 ? View.VISIBLE : View.GONE);
        });
        phoneInput.addTextChangedListener(new SpacingTextWatcher(phoneInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The base watcher runs first, then the next button and clear icon are refreshed
                // from the current text; unlike the focus listener, this shows the clear icon
                // whenever the field is non-empty.
                super.onTextChanged(s, start, before, count);
                updateNextButton(getPhone(), codeInput.getText().toString().trim());
                clearPhoneIcon.setVisibility(getPhone().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the button with the new code and the current phone.
                updateNextButton(getPhone(), s.toString());
            }
        });
    }
}
