/*
 * Resets a forgotten password using an SMS code. The user enters a phone number and asks for a
 * code, which calls sendSms and starts a 60-second countdown on the code button. The user then
 * fills in the code, a new password and a confirmation. Four text watchers restyle the submit
 * button as fields change, and onClick validates every field in a fixed order before resetPassword
 * sends phone, password and code. Replies are reported by toast, and only a successful reset
 * closes the screen.
 */
package com.edu.best.Activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.R;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.Emailtest;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    /**
     * Phone number. It is trimmed before validation and before each request.
     */
    private EditText mPhoneEd;
    /**
     * The SMS code. Submit validates it and passes it as the code argument.
     */
    private EditText mCodeEd;
    private EditText mPassword;
    private LinearLayout mPasswordLayout;
    private Button mSubmit;
    private EditText password_again;
    private TextView mGetVer;
    /**
     * Countdown for the code button. A new one is created on each valid code request and cancelled
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;


    @Override
    public void initData() {
        initView();

    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mPhoneEd = findViewById(R.id.phone_ed);
        mCodeEd = findViewById(R.id.password_ed);
        mGetVer = findViewById(R.id.get_ver);
        mGetVer.setOnClickListener(this);
        mPassword = findViewById(R.id.password);
        mPasswordLayout = findViewById(R.id.password_layout);
        mSubmit = findViewById(R.id.submit);
        password_again = findViewById(R.id.password_again);
        mSubmit.setOnClickListener(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This watcher runs when the phone text changes, but its test reads only the code and both
        // password fields, so the phone's own content never affects the button style.
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The active style needs all three fields non-blank after trimming. For example,
                // code "1234", password filled and confirmation blank gives the grey style. Only
                // the look changes; the button stays clickable either way.
                if(!mCodeEd.getText().toString().trim().isEmpty()&&!mCodeEd.getText().toString().isEmpty()&&
                        !mPassword.getText().toString().trim().isEmpty()&&!password_again.getText().toString().trim().isEmpty()){
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }else{
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same style check, repeated so that editing the code field also re-evaluates the button.
        mCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!mCodeEd.getText().toString().trim().isEmpty()&&!mCodeEd.getText().toString().isEmpty()&&
                        !mPassword.getText().toString().trim().isEmpty()&&!password_again.getText().toString().trim().isEmpty()){
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }else{
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same style check for the new password field.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!mCodeEd.getText().toString().trim().isEmpty()&&!mCodeEd.getText().toString().isEmpty()&&
                        !mPassword.getText().toString().trim().isEmpty()&&!password_again.getText().toString().trim().isEmpty()){
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }else{
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same style check for the confirmation field, so an edit to any of the four fields
        // updates the button.
        password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!mCodeEd.getText().toString().trim().isEmpty()&&!mCodeEd.getText().toString().isEmpty()&&
                        !mPassword.getText().toString().trim().isEmpty()&&!password_again.getText().toString().trim().isEmpty()){
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }else{
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Sends the reset. Reply status 1 means success: it shows a toast and closes the screen. Any
     * other status shows the server's errmsg and leaves the form filled in.
     */
    private void resetPassword(String account, String password, String code) {
        HttpMethods.getInstance().changePassword(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty enerty) {
                if (enerty.getStatus() == 1) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "找回密码成功");
                    finish();
                } else {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, enerty.getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures arrive here instead of onNext; they print the stack
                // trace and show the exception message.
                e.printStackTrace();
                ToastUtils.ShowLToast(ForgetPwdActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, account, password, code);
    }


    /**
     * Requests an SMS code for the trimmed phone number, sent together with the fixed argument
     * "2".
     */
    private void sendSms() {
        HttpMethods.getInstance().sendSms(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RegisterEnerty enerty) {
                // The reply is handled like resetPassword's, but success only shows a toast; the
                // screen stays open so the code can be entered.
                if (enerty.getStatus() == 1) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "发送成功");
                } else {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, enerty.getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.ShowLToast(ForgetPwdActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, mPhoneEd.getText().toString().trim(), "2");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_ver:
                // A blank phone is rejected first, then the format is checked with
                // Emailtest.checkphone. Only a phone that passes both triggers sendSms and the
                // countdown.
                if (mPhoneEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "电话号码不能为空");
                    return;
                } else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "电话号码格式不正确");
                    return;
                } else {
                    sendSms();
                    // Runs 60000 ms with a tick every 1000 ms. The label shows whole seconds left
                    // because integer division drops the fraction, so 42500 ms left shows 42. Each
                    // tick keeps the button disabled, and onFinish re-enables it with its original
                    // text.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mGetVer.setEnabled(false);
                            mGetVer.setText(String.format("已发送(%d)", millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            mGetVer.setEnabled(true);
                            mGetVer.setText("获取验证码");
                        }
                    };
                    // The request has already been sent by this point, and the countdown runs
                    // whether or not the SMS reply reports success.
                    countDownTimer.start();

                }
                break;
            case R.id.submit:
                // Submit checks run in this order and stop at the first failure: phone blank,
                // phone format, code blank, password blank, confirmation blank, password rule via
                // Emailtest.checkPassWord, then equality of the trimmed passwords. For example,
                // two entries that pass the rule but differ by one character reach the last check
                // and show the mismatch toast.
                if (mPhoneEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "电话号码不能为空");
                    return;
                } else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "电话号码格式不正确");
                    return;
                } else if (mCodeEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "验证码不能为空");
                    return;
                } else if (mPassword.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "密码不能为空");
                    return;
                } else if (password_again.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "确认密码不能为空");
                    return;
                }else if (!Emailtest.checkPassWord(mPassword.getText().toString().trim())) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "密码由大写字母小写字母以及数字组成");
                    return;
                }else if (!password_again.getText().toString().trim().equals(mPassword.getText().toString().trim())) {
                    ToastUtils.ShowLToast(ForgetPwdActivity.this, "两次输入的密码不一致");
                    return;
                } else {
                    // The code field goes last, matching the order of resetPassword's parameters.
                    resetPassword(mPhoneEd.getText().toString().trim(), mPassword.getText().toString().trim(), mCodeEd.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown would otherwise go on updating this finished screen
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
