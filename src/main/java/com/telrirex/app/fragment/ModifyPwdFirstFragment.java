/*
 * First step of changing the login password. It shows the phone number passed as the fragment
 * argument, requests an SMS code for that number, and has the server validate the code the user
 * enters. Both the phone number and the code are RSA-encrypted and sent with usage "changePwd".
 * After a successful validation it pushes ModifyPwdSecondFragment, carrying the response model
 * marked with the phone number and isSetPwd false.
 */
package com.telrirex.app.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.app.model.LoginSmsCodeResultModel;
import com.telrirex.app.model.LoginValidateSmsCodeModel;
import com.telrirex.app.widgets.VerifyCodeTimer;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import library.RsaUtils;
import library.ToastUtils;

public class ModifyPwdFirstFragment extends BaseFragment implements View.OnClickListener{
    private TextView verifyCodeButton;
    private EditText verifyCodeInput;
    private TextView phoneText;
    private Button sureButton;
    /**
     * A new timer is created for each successfully sent code.
     */
    private CountDownTimer countDownTimer;

    /**
     * On success it starts a VerifyCodeTimer on the code button for the duration the server gives;
     * for example, a countDownSecond of 60 becomes 60000 ms.
     */
    private void requestSmsCode() {
        final String phone = getPhoneNumber();

        // the mobile number is sent RSA-encrypted with the server's public key
        RxRestClient.create().url("/web-ss/public/app/createSmsCode")
                .params("mobile", RsaUtils.encrypt(phone, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("usage", "changePwd")
                .build().post(LoginSmsCodeResultModel.class).subscribe(new BaseProgressObserver<LoginSmsCodeResultModel>(activity) {
            @Override
            public void onNext(LoginSmsCodeResultModel model) {
                countDownTimer = new VerifyCodeTimer(verifyCodeButton, model.countDownSecond * 1000);
                countDownTimer.start();
            }
        });
    }

    private String getPhoneNumber() {
        // Strips spaces so a formatted number such as "123 4567 8901" is sent as "12345678901".
        return phoneText.getText().toString().replace(" ", "");
    }

    /**
     * An empty or whitespace-only code stops here with a toast, before any request is made.
     */
    private void submitSmsCode() {
        final String phone = getPhoneNumber();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        RxRestClient.create().url("/web-ss/public/app/validateSmsCode")
                .params("mobile", RsaUtils.encrypt(phone, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("code", RsaUtils.encrypt(verifyCode, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("usage", "changePwd")
                .build().post(LoginValidateSmsCodeModel.class).subscribe(new BaseProgressObserver<LoginValidateSmsCodeModel>(activity) {
            @Override
            public void onNext(LoginValidateSmsCodeModel model) {
                // The plain phone number is stored on the model so the second step has it without
                // reading the view again.
                model.mobile = phone;
                model.isSetPwd = false;
                activity.pushFragmentToBackStack(ModifyPwdSecondFragment.class, model);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_pwd_1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle("修改登录密码");

        verifyCodeButton = (TextView) findView(R.id.getVerificationCode);
        verifyCodeInput = (EditText) findView(R.id.et_verifyCode);
        phoneText = (TextView) findView(R.id.et_phone);
        // The argument must be the phone number as a String; any other type makes this cast throw.
        phoneText.setText((String) argument);

        phoneText = (TextView) findView(R.id.et_phone);
        sureButton = (Button) findView(R.id.sure);
        sureButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            activity.popTopFragment(null);
        } else if (v.getId() == R.id.getVerificationCode) {
            requestSmsCode();
        } else if (v == sureButton) {
            submitSmsCode();
        } else if (v.getId() == R.id.iv_clear) {
            phoneText.setText("");
        } else if (v == phoneText) {
            ToastUtils.show("验证码需使用接单手机号接收");
        }
    }
}
