package com.telrirex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrirex.app.AppConstants;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.utils.TokenExpireUtil;
import com.telrirex.survey.R;

import library.ToastUtils;

/**
 * Password login, the first screen without a session. Until the guide pages of this version have
 * been seen it hands over to GuideFragment, which comes back here. The forgot-password link pushes
 * ForgetPwdFragment.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    EditText phoneInput;

    EditText passwordInput;

    @Override
    public int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        titleBar.hide();
        if (!"2.24.7".equals(MyPreference.getStringRaw("versionName", ""))) {
            // Posted: the fragment stack can't change while this fragment is being added.
            rootView.post(() -> activity.replaceFragment(GuideFragment.class, null));
            return;
        }
        phoneInput = (EditText) findView(R.id.et_phone);
        passwordInput = (EditText) findView(R.id.et_pwd);
        // The last signed-in phone is offered again.
        phoneInput.setText(MyPreference.getStringRaw(AppConstants.usernameKey, ""));
        findView(R.id.bt_login).setOnClickListener(this);
        findView(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            String phone = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(R.string.phone_not_null);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(R.string.please_input_password);
                return;
            }
            TokenExpireUtil.getInstance().login(activity, phone, password);
        } else if (v.getId() == R.id.tv_forget_pwd) {
            activity.pushFragmentToBackStack(ForgetPwdFragment.class, null);
        }
    }
}
