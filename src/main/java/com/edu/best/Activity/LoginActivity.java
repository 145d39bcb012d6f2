/*
 * Logs a user in with a phone number and a password. Text watchers restyle the submit button grey
 * while either field is empty and white-text once both are filled. onClick checks that the phone
 * is non-empty and passes Emailtest.checkphone, and that the password is non-empty, before calling
 * login. On success, login stores the auth code, a login flag, the JSON response, the phone and
 * the password digest in preferences, posts a LoginEvent and closes. Forgot-password opens
 * ForgetPwdActivity.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.EncryptUtils;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.EventBusEnerty.LoginEvent;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.Emailtest;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar mTitleBar;
    private EditText mPhoneEd, mPasswordEd;
    private TextView mForgetPasswd;
    private Button mSubmit;


    @Override
    public void initData() {
        initView();

    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mPhoneEd = findViewById(R.id.phone_ed);
        mPasswordEd = findViewById(R.id.password_ed);
        mForgetPasswd = findViewById(R.id.forget_passwd);
        mForgetPasswd.setOnClickListener(this);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone is trimmed but the password is not. A password of only spaces
                // therefore turns the button active, yet onClick still rejects it because it
                // trims.
                if (mPhoneEd.getText().toString().trim().isEmpty() || mPasswordEd.getText().toString().isEmpty()) {
                    // Only the look changes and the button stays clickable, so the checks in
                    // onClick are what block incomplete input.
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                } else {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This is the same check as the phone watcher, so the button reflects the current state
        // whichever field changes.
        mPasswordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPhoneEd.getText().toString().trim().isEmpty() || mPasswordEd.getText().toString().isEmpty()) {
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                } else {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPasswordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPhoneEd.getText().toString().trim().isEmpty() || mPasswordEd.getText().toString().isEmpty()) {
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                } else {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.login_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_passwd:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.submit:
                // The checks run in order and stop at the first failure with a single toast: empty
                // phone, then bad phone format, then empty password.
                if (mPhoneEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(this, "电话号码不能为空");
                } else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())) {
                    ToastUtils.ShowLToast(this, "电话号码格式不正确");
                } else if (mPasswordEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(this, "密码不能为空");
                } else {
                    login();
                }
                break;
        }
    }

    private void login() {
        // The trimmed phone and password are sent along with the same two extra values, an empty
        // string and "2", on every login.
        HttpMethods.getInstance().login(new BaseObserver<LoginEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onNext(LoginEnerty loginEnerty) {
                super.onNext(loginEnerty);
                // The auth code, login flag 1 and JSON copy are written before the LoginEvent is
                // posted, so they already exist when it goes out.
                PreferencesUtils.putString(LoginActivity.this,"authCode",loginEnerty.getAuthCode());
                PreferencesUtils.putInt(LoginActivity.this,"login",1);
                PreferencesUtils.putString(LoginActivity.this,"loginstr", JSON.toJSONString(loginEnerty));
                ToastUtils.ShowLToast(LoginActivity.this,"登陆成功");
                EventBus.getDefault().post(new LoginEvent(loginEnerty,true));
                // The phone and the password digest are saved next, and finish comes last so the
                // screen closes only after everything is stored.
                PreferencesUtils.putString(LoginActivity.this,"localPhone",mPhoneEd.getText().toString().trim());
                // only a SHA-256 digest of the password is kept, never the password itself
                PreferencesUtils.putString(LoginActivity.this,"localPassword",EncryptUtils.encryptSHA256ToString(mPasswordEd.getText().toString().trim()));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the screen stays open with the server or network message, so the user
                // can correct the input and retry.
                super.onError(e);
                ToastUtils.ShowLToast(LoginActivity.this,e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        },mPhoneEd.getText().toString().trim(),mPasswordEd.getText().toString().trim(),"","2");
    }
}
