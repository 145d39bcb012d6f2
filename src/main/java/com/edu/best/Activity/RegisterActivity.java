/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, then submits the
 * phone, code and password through HttpMethods. initView finds the views and adds three text
 * watchers that restyle the submit button. onClick handles taps on the code button, the disclaimer
 * link and the submit button. register and sendSms report the server reply in toasts. The
 * countDownTimer field is shared by onClick and onDestroy: it locks the code button for sixty
 * seconds after each accepted request and is cancelled when the screen is destroyed.
 */
package com.edu.best.Activity;

import android.content.Intent;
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

/**
 * Registration screen. mCodeEd holds the SMS verification code and mPassword the password.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar mTitleBar;
    private EditText mPhoneEd;
    private EditText mCodeEd;
    private TextView mGetVer;
    private EditText mPassword;
    private LinearLayout mPasswordLayout;
    private Button mSubmit;
    /**
     * Null until the first accepted code request, then replaced by a new timer on each request;
     * onDestroy cancels whichever timer was created last.
     */
    private CountDownTimer countDownTimer;
    private TextView link;  //免责声明

    @Override
    public int setLayout() {
        return R.layout.register_layout;
    }

    @Override
    public void initData() {
        // All view setup happens in initView; nothing is fetched when the screen opens.
        initView();
    }

    public void initView(){
        link = findViewById(R.id.link);
        link.setOnClickListener(this);
        mTitleBar =  findViewById(R.id.titleBar);
        mPhoneEd =  findViewById(R.id.phone_ed);
        // The code field is bound to the view id password_ed, while the real password field is
        // R.id.password, so keep the two ids straight when editing the layout.
        mCodeEd =  findViewById(R.id.password_ed);
        mGetVer =  findViewById(R.id.get_ver);
        mGetVer.setOnClickListener(this);
        mPassword =  findViewById(R.id.password);
        mPasswordLayout =  findViewById(R.id.password_layout);
        mSubmit =  findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of the three watchers applies the same test. The button gets logout_bg with white
        // text only when both the code field and the password field hold non-blank text; the phone
        // text is not part of the test. For example, code "1234" with a blank password gives the
        // grey login_btn style.
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The style is visual only: the button stays clickable, and onClick does the real
                // validation.
                if (mCodeEd.getText().toString().trim().isEmpty() || mCodeEd.getText().toString().isEmpty()|| mPassword.getText().toString().trim().isEmpty()) {
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));

                }else  {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Re-runs the same styling test on each edit of the code field.
        mCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCodeEd.getText().toString().trim().isEmpty() || mCodeEd.getText().toString().isEmpty()|| mPassword.getText().toString().trim().isEmpty()) {
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));

                }else  {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The same test runs again here, so an edit in any of the three fields refreshes the
        // button.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCodeEd.getText().toString().trim().isEmpty() || mCodeEd.getText().toString().isEmpty()|| mPassword.getText().toString().trim().isEmpty()) {
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));

                }else  {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Sends the phone, the password, the fixed argument "2" and the code. A status of 1 shows a
     * success toast and closes the screen; any other status shows the server's errmsg and keeps
     * the screen open.
     */
    private void register(String phone,String password,String code) {
        HttpMethods.getInstance().Register(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                if (registerEnerty.getStatus() == 1) {
                    ToastUtils.ShowLToast(RegisterActivity.this,"注册成功");
                    finish();
                } else {
                    ToastUtils.ShowLToast(RegisterActivity.this, registerEnerty.getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport or parsing failure shows the throwable's message and leaves the form
                // filled in, so the user can submit again.
                e.printStackTrace();
                ToastUtils.ShowLToast(RegisterActivity.this, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        },phone,password,"2",code);
    }

    /**
     * Reads the phone from the field at call time and passes the fixed argument "1". Only a toast
     * reports the result; the countdown in onClick starts whatever the reply is.
     */
    private void sendSms() {
        HttpMethods.getInstance().sendSms(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                if (registerEnerty.getStatus() == 1) {
                    ToastUtils.ShowLToast(RegisterActivity.this,"发送成功");
                } else {
                    ToastUtils.ShowLToast(RegisterActivity.this, registerEnerty.getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.ShowLToast(RegisterActivity.this, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        }, mPhoneEd.getText().toString().trim(),"1");
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.get_ver:
                // No SMS is requested unless the phone is non-blank and passes
                // Emailtest.checkphone.
                if (mPhoneEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(RegisterActivity.this, "电话号码不能为空");
                } else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())){
                    ToastUtils.ShowLToast(RegisterActivity.this, "电话号码格式不正确");
                } else {
                    sendSms();
                    // A 60000 ms timer that ticks every 1000 ms. The first tick disables the
                    // button, and the label shows whole seconds left: 59500 ms left shows 59.
                    // onFinish re-enables the button and restores its label.
                    countDownTimer = new CountDownTimer(60*1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mGetVer.setEnabled(false);
                            mGetVer.setText(String.format("已发送(%d)", millisUntilFinished/1000));
                        }

                        @Override
                        public void onFinish() {
                            mGetVer.setEnabled(true);
                            mGetVer.setText("获取验证码");
                        }
                    }.start();
                }
                break;
            case R.id.link:
                // Opens H5ViewActivity and passes the disclaimer page address in the webPath
                // extra.
                intent = new Intent();
                intent.putExtra("webPath", "http://disclaimer-host.example/html/disclaimer.html");
                intent.setClass(this, H5ViewActivity.class);
                startActivity(intent);
                break;
            case R.id.submit:
                // The checks run in order and stop at the first failure: blank phone, phone
                // format, blank code, blank password, then Emailtest.checkPassWord. Only input
                // that passes all five reaches register, and each value is trimmed before it is
                // checked and sent.
                if (mPhoneEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(RegisterActivity.this, "电话号码不能为空");
                } else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())) {
                    ToastUtils.ShowLToast(RegisterActivity.this, "电话号码格式不正确");
                } else if (mCodeEd.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(RegisterActivity.this, "验证码不能为空");
                } else if (mPassword.getText().toString().trim().isEmpty()) {
                    ToastUtils.ShowLToast(RegisterActivity.this, "密码不能为空");
                } else if (!Emailtest.checkPassWord(mPassword.getText().toString().trim())){
                    ToastUtils.ShowLToast(RegisterActivity.this, "密码由大写字母小写字母以及数字组成");

                } else {
                    register(mPhoneEd.getText().toString().trim(), mPassword.getText().toString().trim(), mCodeEd.getText().toString().trim());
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
