/*
 * Handles the events of a login screen: styling the submit button, sending the SMS code with a
 * 60-second resend lock, and sending the login request. Clicks on the code button, the submit
 * button and the password-login link all go through onClick, which validates the phone number
 * before any request. A successful login stores the auth code, a login flag of 1 and the full
 * response as JSON in preferences, then posts a LoginEvent and closes the screen. The screen also
 * closes when it receives a LoginEvent with isLogin true, or when it resumes and finds a stored
 * login flag of 1, so it does not stay open after a login made on another screen.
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

import com.alibaba.fastjson.JSON;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.EventBusEnerty.LoginEvent;
import com.edu.best.R;
import com.edu.best.Request.BaseObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.Emailtest;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone number plus SMS code login. Submit checks mCodeEd as the verification code and login
 * sends it as the third argument.
 */
public class VerificationLoginActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private EditText mPhoneEd;
    /**
     * Bound to the password_ed view, but it holds the SMS code.
     */
    private EditText mCodeEd;

    private TextView mGetVer;
    /**
     * Null until the first valid request for a code. Each later valid request replaces it with a
     * new timer.
     */
    private CountDownTimer countDownTimer;
    private EditText mPassword;
    private LinearLayout mPasswordLayout;
    private Button mSubmit;
    private TextView mPassLogin;

    @Override
    public void initData() {
        // Registers with EventBus so getBus can receive LoginEvent. onDestroy unregisters to
        // balance this call.
        EventBus.getDefault().register(this);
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
        mSubmit.setOnClickListener(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).addAction(new TitleBar.TextAction("注册") {
            @Override
            public void performAction(View view) {
                Intent intent=new Intent(VerificationLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        // These lookups return the same views bound above, so the listeners already attached stay
        // in place. Only mPassLogin is new here.
        mTitleBar = findViewById(R.id.titleBar);
        mPhoneEd = findViewById(R.id.phone_ed);
        mCodeEd = findViewById(R.id.password_ed);
        mPassword = findViewById(R.id.password);
        mPasswordLayout = findViewById(R.id.password_layout);
        mPassLogin = findViewById(R.id.pass_login);
        mPassLogin.setOnClickListener(this);
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button style depends only on whether the code field has non-blank text, even
                // though this watcher fires on phone edits. Text made only of spaces counts as
                // empty. Only the look changes: the button stays clickable, and onClick does the
                // real checks.
                if (mCodeEd.getText().toString().trim().isEmpty()||mCodeEd.getText().toString().isEmpty()){
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                }else {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the same rule as the phone watcher, so editing either field restyles the
                // button from the code field alone.
                if (mCodeEd.getText().toString().trim().isEmpty()||mCodeEd.getText().toString().isEmpty()){
                    mSubmit.setBackgroundResource(R.drawable.login_btn);
                    mSubmit.setTextColor(Color.parseColor("#ff777777"));
                }else {
                    mSubmit.setBackgroundResource(R.drawable.logout_bg);
                    mSubmit.setTextColor(Color.WHITE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void sendSms() {
        HttpMethods.getInstance().sendSms(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                // A status of 1 counts as a sent code. Any other status shows the server's errmsg
                // instead.
                if (registerEnerty.getStatus() == 1) {
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, "发送成功");
                } else {
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, registerEnerty.getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.ShowLToast(VerificationLoginActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, mPhoneEd.getText().toString().trim(), "3");
    }

    private void login() {
        HttpMethods.getInstance().login(new BaseObserver<LoginEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(LoginEnerty loginEnerty) {
                super.onNext(loginEnerty);
                // Saves the auth code, the login flag that onResume checks, and the whole response
                // serialized with fastjson under "loginstr".
                PreferencesUtils.putString(VerificationLoginActivity.this, "authCode", loginEnerty.getAuthCode());

                PreferencesUtils.putInt(VerificationLoginActivity.this,"login",1);
                PreferencesUtils.putString(VerificationLoginActivity.this,"loginstr", JSON.toJSONString(loginEnerty));
                ToastUtils.ShowLToast(VerificationLoginActivity.this, "登陆成功");
                // Notifies other subscribers of the login. This activity calls finish itself right
                // after posting.
                EventBus.getDefault().post(new LoginEvent(loginEnerty,true));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.ShowLToast(VerificationLoginActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }, mPhoneEd.getText().toString().trim(),"",mCodeEd.getText().toString().trim(),"2");
    }

    @Override
    public int setLayout() {
        return R.layout.verification_login_layout;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBus(LoginEvent loginEvent){
        // Events with isLogin false are ignored. A true event closes this screen even when the
        // login happened on another screen.
        if (loginEvent.isLogin()){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when it comes back to the foreground after a login has already been
        // stored.
        if (PreferencesUtils.getInt(this,"login")==1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to balance the call in initData. Cancelling the timer stops onTick and
        // onFinish from updating mGetVer after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Used only by the pass_login branch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.submit:
                // Checks run in order: phone empty, phone format, then code empty. The first
                // failure shows its toast and no request is sent. For example, a blank phone
                // number shows "电话号码不能为空" whatever the code field holds.
                if (mPhoneEd.getText().toString().trim().isEmpty()){
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, "电话号码不能为空");
                }else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())){
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, "电话号码格式不正确");
                }else if (mCodeEd.getText().toString().trim().isEmpty()){
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, "验证码不能为空");
                }else {
                    login();
                }
                break;
            case R.id.pass_login:
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                // Closes this screen so that Back from LoginActivity does not return here.
                finish();
                break;
            case R.id.get_ver:


                if (mPhoneEd.getText().toString().trim().isEmpty()){
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, "电话号码不能为空");
                }else if (!Emailtest.checkphone(mPhoneEd.getText().toString().trim())){
                    ToastUtils.ShowLToast(VerificationLoginActivity.this, "电话号码格式不正确");
                }else {
                    // sendSms runs asynchronously, so the countdown starts right away, whether or
                    // not sending succeeds.
                    sendSms();
                    // Counts down 60 seconds in 1-second ticks. Each tick disables the button and
                    // shows the whole seconds left: for example, 42,300 ms remaining shows
                    // "已发送(42)". onFinish enables the button again and restores its label.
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
                    }.start();
                }
                break;
        }
    }
}
