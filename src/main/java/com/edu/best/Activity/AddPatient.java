/*
 * Collects a new patient's name, ID card number and address, checks them, and sends them through
 * HttpMethods.bindPatient. BaseActivity.onCreate inflates the layout from setLayout and then calls
 * initData, which wires the views and the submit click. A click on submit runs the checks in a
 * fixed order and calls bindPatient only when all of them pass. The observer inside bindPatient
 * then decides whether the screen closes.
 */
package com.edu.best.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.edu.best.Enerty.bindPatientEnerty;
import com.edu.best.R;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.Emailtest;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddPatient extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private EditText mName;
    private RadioButton mMan;
    private RadioButton mWoman;
    private RadioGroup mSexLayout;
    private EditText mIdCard;
    private EditText mAdress;
    private Button mSubmit;
    @Override
    public int setLayout() {
        return R.layout.add_patient;
    }

    @Override
    public void initData() {
        // initData runs after setContentView in BaseActivity.onCreate, so the findViewById calls
        // in initView find the inflated views.
        initView();
    }

    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mName = findViewById(R.id.name);
        mMan = findViewById(R.id.man);
        mWoman = findViewById(R.id.woman);
        mSexLayout = findViewById(R.id.sex_layout);
        mIdCard = findViewById(R.id.id_card);
        mAdress = findViewById(R.id.adress);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);

        // The left title action closes the screen without sending anything.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSexLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {

            }
        });
    }

    /**
     * On success (status 1), the returned record is stored through AppUtils.upDatePatient and the
     * screen closes. On error or another status, the message is shown and the screen stays open so
     * the input can be corrected.
     */
    private void bindPatient(String cardno,String name,String address)
    {
        HttpMethods.getInstance().bindPatient(new Observer<bindPatientEnerty>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(bindPatientEnerty result) {
                // Any status other than 1 counts as a failure, and the server's errmsg is shown as
                // the toast text.
                if (result.getStatus() != 1) {
                    ToastUtils.ShowLToast(AddPatient.this,result.getErrmsg());
                    return;
                }
                AppUtils.upDatePatient(AddPatient.this,result);
                ToastUtils.ShowLToast(AddPatient.this,"添加成功");
                finish();
            }

            @Override public void onError(Throwable e) {
                ToastUtils.ShowLToast(AddPatient.this,e.getMessage());
            }

            @Override public void onComplete() {

            }
        },cardno,name,address);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so the submit case is the only branch
        // needed.
        switch (v.getId())
        {
            case R.id.submit:
                // The checks run in order and stop at the first failure, so only one toast
                // appears. The address is never checked and may be sent empty.
                if (mName.getText().toString().trim().isEmpty())
                {
                    ToastUtils.ShowLToast(this,"姓名不能为空");
                }
                else if (mIdCard.getText().toString().trim().isEmpty())
                {
                    ToastUtils.ShowLToast(this,"身份证号不能为空");
                }
                else if (!Emailtest.isIDNumber(mIdCard.getText().toString()))
                {
                    ToastUtils.ShowLToast(this,"身份证格是错误");
                }else {
                    // The arguments follow bindPatient's own order: ID card first, then name, then
                    // address.
                    bindPatient(mIdCard.getText().toString(),mName.getText().toString(),mAdress.getText().toString());
                }
                break;
        }
    }
}
