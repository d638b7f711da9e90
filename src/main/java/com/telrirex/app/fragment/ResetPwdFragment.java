/*
 * Lets a user set or reset a password after SMS validation. The argument carries the mobile, the
 * validation key and whether this is first-time setup. On confirm, the two entries must be
 * non-empty and equal; then mobile, password and key are each RSA-encrypted with one embedded
 * public key and posted to the reset endpoint. Success closes the screen, shows a toast and posts
 * a PasswordResetEvent on the default EventBus.
 */
package com.telrirex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.app.model.LoginValidateSmsCodeModel;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import library.PasswordResetEvent;
import library.RsaUtils;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ResetPwdFragment extends BaseFragment implements View.OnClickListener {
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button confirmButton;
    /**
     * Taken from the argument's isSetPwd. It hides the close icon and is the value returned for
     * back presses.
     */
    private boolean setPwdMode;

    private void submitPasswordReset() {
        LoginValidateSmsCodeModel mParams = (LoginValidateSmsCodeModel) argument;
        String pwd = newPwdInput.getText().toString();
        String pwdAgain = confirmPwdInput.getText().toString();

        // Only emptiness is checked, so a password made of spaces passes. An empty confirmation
        // with a non-empty password fails the equality check below instead.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入新密码");
            return;
        }

        if (!TextUtils.equals(pwd, pwdAgain)) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }

        // Each field is encrypted separately with the same key before sending, and the response
        // body is read as a plain Object.
        RxRestClient.create()
                .url("/web-ss/public/app/resetPwdBySmsCode")
                .params("mobile", RsaUtils.encrypt(mParams.mobile,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("password", RsaUtils.encrypt(pwd,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("validateKey", RsaUtils.encrypt(mParams.validateKey,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .build().post(Object.class)
                .subscribe(new BaseProgressObserver<Object>(activity) {
            // Only completion triggers the pop, toast and event. onError is not overridden, so
            // failures are left to BaseProgressObserver.
            @Override
            public void onComplete() {
                super.onComplete();
                ResetPwdFragment.this.activity.popTopFragment(null);
                ToastUtils.show(R.string.reset_password_success);
                EventBus.getDefault().post(new PasswordResetEvent());
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // Returns setPwdMode to the base fragment's back handling, so back behaves differently in
        // set-password mode, where the close icon is also hidden.
        return setPwdMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.reset_pwd_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.hide();
        LoginValidateSmsCodeModel mParams = (LoginValidateSmsCodeModel) argument;
        // Without an argument there is nothing to submit, so the hosting activity is finished
        // before any view is wired.
        if (mParams == null) {
            activity.finish();
            return;
        }

        setPwdMode = mParams.isSetPwd;
        TextView titleView = (TextView) findView(R.id.titleView1);
        titleView.setText(setPwdMode ? R.string.set_password : R.string.reset_password);
        newPwdInput = (EditText) findView(R.id.et_pwd);
        confirmPwdInput = (EditText) findView(R.id.et_pwd_again);
        confirmButton = (Button) findView(R.id.bt_confirm);

        // In set-password mode the close icon keeps its layout space but is invisible and gets no
        // listener.
        if (setPwdMode) {
            findView(R.id.iv_close).setVisibility(View.INVISIBLE);
        } else {
            findView(R.id.iv_close).setOnClickListener(this);
        }

        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: close pops this fragment without submitting, and confirm runs the
        // validation and the request.
        if (v.getId() == R.id.iv_close) {
            activity.popTopFragment(null);
        } else if (v.getId() == R.id.bt_confirm) {
            submitPasswordReset();
        }
    }
}
