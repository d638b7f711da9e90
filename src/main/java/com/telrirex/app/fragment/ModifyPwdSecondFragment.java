/*
 * Collects the current, new and confirm passwords for a login password change and submits them to
 * the server. onActivityCreated binds the input fields and wires the confirm button to onClick,
 * which calls submitChangePassword. That method reads the mobile number and validateKey from the
 * LoginValidateSmsCodeModel held in the fragment argument and checks the inputs. It then passes
 * every request parameter through RsaUtils.encrypt and posts them. On completion it finishes the
 * host activity, shows a success toast and posts a PasswordChangedEvent on the default EventBus.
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

import library.PasswordChangedEvent;
import library.RsaUtils;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改登录密码-填写新密码和确认密码界面
 */
public class ModifyPwdSecondFragment extends BaseFragment implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView confirmPasswordErrorTips;

    /**
     * 提交修改密码接口，参数均经 RSA 公钥加密
     */
    private void submitChangePassword() {
        // argument must hold a LoginValidateSmsCodeModel. Any other type throws ClassCastException
        // here. A null argument passes the cast and only fails when its fields are read after
        // validation.
        LoginValidateSmsCodeModel validateModel = (LoginValidateSmsCodeModel) argument;
        String oldPassword = oldPasswordEdit.getText().toString();
        // Only the current-password check moves focus back to its field; the new-password checks
        // below just toast and return.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show("请输入当前密码");
            oldPasswordEdit.requestFocus();
            return;
        }
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("请输入新密码");
            return;
        }
        // TextUtils.equals compares content and is null-safe, so an empty confirm field next to a
        // non-empty new password also lands here.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }
        // Each of the four values goes through RsaUtils.encrypt with the same key literal before
        // it is added as a parameter.
        RxRestClient.create()
                .url("/web-ss/app/user/changePwdBy2Factor")
                .params("mobile", RsaUtils.encrypt(validateModel.mobile,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("oldPassword", RsaUtils.encrypt(oldPassword,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("newPassword", RsaUtils.encrypt(newPassword,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .params("validateKey", RsaUtils.encrypt(validateModel.validateKey,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnN2bJvlMXJIUXWw00CSO2QWyQVqpa4LXdgIUCdW1shYSHGLlDzy5048vD9lr1w6JMb1LjfAPgZF1aMd0MRAC3MNVsi1S6upwBnIj7JokixwG10GiJKh+au/mmwzu2lrKj1DgZo3qQk6x7/aDFMz042ecilWXUMISMfvNbQeJjZQIDAQAB"))
                .build()
                .postCias(Object.class)
                .subscribe(new BaseProgressObserver<Object>(activity) {
                    // Only onComplete is overridden, so success is judged by the stream finishing;
                    // error handling is left to BaseProgressObserver.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ModifyPwdSecondFragment.this.activity.finish();
                        ToastUtils.show("修改密码成功");
                        EventBus.getDefault().post(new PasswordChangedEvent());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_pwd_2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitle("修改登录密码");
        confirmPasswordErrorTips = (TextView) findView(R.id.tv_confirm_password_error_tips);
        oldPasswordEdit = (EditText) findView(R.id.et_pwd_pre);
        newPasswordEdit = (EditText) findView(R.id.et_pwd);
        confirmPasswordEdit = (EditText) findView(R.id.et_pwd_again);
        Button submitBtn = (Button) findView(R.id.bt_confirm);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: the close id pops the top fragment with a null argument, and the
     * confirm button starts validation and submission.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            activity.popTopFragment(null);
        } else if (v.getId() == R.id.bt_confirm) {
            submitChangePassword();
        }
    }
}
