/*
 * Lets a logged-in user view and edit their nickname, sex, birthday and avatar, and log out.
 * initData loads the sex options, builds the date picker, binds the rows, and then fills them from
 * the JSON stored under the "loginstr" preference, which becomes loginEnerty. Each edit writes the
 * chosen value into its row first and then calls editUser, which sends all three row texts to the
 * server. Only a status of 1 copies those texts into loginEnerty, saves it back to "loginstr" and
 * posts a LoginEvent. A new avatar is chosen through TakePhotoPop on a camera or album screen and
 * comes back in onActivityResult as path. uploadHead then sends it, saves it and broadcasts it the
 * same way.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.Enerty.UploadHeadEnerty;
import com.edu.best.EventBusEnerty.LoginEvent;
import com.edu.best.MyView.TakePhotoPop;
import com.edu.best.R;
import com.edu.best.Request.FileUpLoadObserver;
import com.edu.best.Request.HttpMethods;
import com.edu.best.Utils.AppUtils;
import com.edu.best.Utils.PreferencesUtils;
import com.edu.best.Utils.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row and the log-out button send their clicks to the single onClick below, which switches on
 * the view id.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTitleBar;
    private SuperTextView mNickName;
    private SuperTextView mSex;
    private SuperTextView mBirthday;
    private SuperTextView mHead;
    private Button mLogOut;
    private TimePickerView mDatePicker;
    /**
     * Sex choices from R.array.sex_option; the picker's index selects into this array, and the
     * chosen text is what editUser sends.
     */
    private String[] mSexOption;
    /**
     * Parsed login data shared by setUserInfo, editUser, uploadHead and log out; it is null until
     * setUserInfo runs, so those paths rely on initData having finished.
     */
    private LoginEnerty loginEnerty;
    private RadiusImageView mRivHeadPic;


    @Override
    public int setLayout() {
        return R.layout.my_info_layout;
    }

    @Override
    public void initData() {
        mSexOption=ResUtils.getStringArray(R.array.sex_option);
        initDatePicker();
        // initView must come before setUserInfo, which writes into the rows it finds; the date
        // picker built earlier only touches mBirthday once a date is picked, and by then the row
        // is bound.
        initView();
        setUserInfo();
    }

    /**
     * Holds the image path chosen in onActivityResult. uploadHead reads it, so it must be set
     * before that call.
     */
    String path;
    /**
     * Uploads the single file at path with the authCode preference; on status 1 it stores the
     * returned image as the user's avatar, re-saves loginEnerty under loginstr, posts a LoginEvent
     * and reloads the round head view.
     */
    private void uploadHead(){
        List<File> fileList=new ArrayList<>();
        fileList.add(new File(path));
        String authCode=PreferencesUtils.getString(AppUtils.getContext(),"authCode");
        HttpMethods.getInstance().upLoadFile(authCode, fileList, new FileUpLoadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                try {
                    // The body is read once as a string and parsed; an IOException while reading
                    // it is only printed, with no toast.
                    UploadHeadEnerty uploadHeadEnerty= JSON.parseObject(responseBody.string(), UploadHeadEnerty.class);
                    if(uploadHeadEnerty.getStatus()==1){
                        ToastUtils.ShowLToast(MyInfoActivity.this,"上传成功");
                        // Only the status-1 branch touches loginEnerty, so a refused upload leaves
                        // the stored avatar as it was.
                        loginEnerty.getUser().setAvatar(uploadHeadEnerty.getResult().getImage());
                        PreferencesUtils.putString(MyInfoActivity.this,"loginstr", JSON.toJSONString(loginEnerty));
                        // Posting with true passes the updated loginEnerty to subscribers as a
                        // logged-in event, in the same form editUser posts.
                        EventBus.getDefault().post(new LoginEvent(loginEnerty,true));
                        // The avatar value is appended to a fixed prefix, so it is used as a path;
                        // CircleCrop rounds the image, and head_error is shown while loading and
                        // if loading fails.
                        Glide.with(MyInfoActivity.this).load("http://media.example"+loginEnerty.getUser().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.head_error).error(R.mipmap.head_error).into(mRivHeadPic);
                    }else {
                        ToastUtils.ShowLToast(MyInfoActivity.this,uploadHeadEnerty.getErrmsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onUpLoadFail(Throwable e) {
                // A transport failure ends here with a fixed toast; path and loginEnerty are left
                // unchanged.
                ToastUtils.ShowLToast(MyInfoActivity.this,"网络异常");
            }

            @Override
            public void onProgress(int progress, long total) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    TakePhotoPop takePhotoPop;
    /**
     * A new TakePhotoPop is made on each head tap; its two buttons open the camera with request
     * code 200 or the album with 210, and those codes must match the branches in onActivityResult.
     */
    private void showTakePhotoPop(){
        takePhotoPop=new TakePhotoPop();
        takePhotoPop.setPopWindowClickListener(new TakePhotoPop.PopWindowClickListener() {
            @Override
            public void TakePhotoclick(PopupWindow popupWindow) {
                ISCameraConfig config = new ISCameraConfig.Builder()
                        .needCrop(false)
                        .cropSize(1, 1, 200, 200)
                        .build();
                ISNav.getInstance().toCameraActivity(MyInfoActivity.this, config, 200);
                popupWindow.dismiss();
            }

            @Override
            public void Albumclick(PopupWindow popupWindow) {
                // Album picker for one image: multiSelect false and maxNum 1, with no cropping and
                // no camera tile, so the result list is expected to hold one path.
                ISListConfig config = new ISListConfig.Builder().multiSelect(false).rememberSelected(false)
                        .btnBgColor(Color.parseColor("#00000000"))
                        .btnTextColor(Color.BLACK)
                        .statusBarColor(Color.parseColor("#f4f4f4"))
                        .backResId(R.mipmap.back)
                        .title("选择图片")
                        .titleColor(Color.BLACK)
                        .titleBgColor(Color.parseColor("#f4f4f4"))
                        .cropSize(1, 1, 200, 200)
                        .needCrop(false)
                        .needCamera(false)
                        .maxNum(1)
                        .build();
                ISNav.getInstance().toListActivity(MyInfoActivity.this, config, 210);
                popupWindow.dismiss();
            }
        });
        takePhotoPop.showpop(this);
    }

    /**
     * A fresh picker is built on each tap; options1 indexes mSexOption, so the row shows exactly
     * one of those strings before editUser sends it.
     */
    private void showSexPickerView() {
        OptionsPickerView pOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                mSex.setRightString(mSexOption[options1]);
                editUser();
                return false;
            }

        }).build();
        pOptionsPickerView.setPicker(mSexOption);
        pOptionsPickerView.show();
    }
    /**
     * Builds the birthday picker once; its range runs from startDate to the current moment and it
     * opens on the current moment, so a future birthday can't be picked.
     */
    private void initDatePicker(){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so 11 is December and the earliest selectable day is the
        // 31st of December 1900.
        startDate.set(1900, 11, 31);
        mDatePicker= new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(Date date, View v) {
                mBirthday.setRightString(getTime(date));
                editUser();
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Only logs while the wheels turn; nothing is saved until onTimeSelected fires.
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setRangDate(startDate, selectedDate).setDate(selectedDate).build();
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens; this
     * string is both shown in the row and sent by editUser.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Nickname dialog: inputRange(2, 8) limits the entered length, the false argument to input
     * disallows an empty entry, and cancelable(false) means only the buttons close it.
     */
    private void showInputDialog() {
        new MaterialDialog.Builder(this)
                .title("修改姓名")
                .content("请输入姓名")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .input(getString(R.string.name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .inputRange(2, 8)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The text is read straight from the dialog's edit field here, since the
                        // onInput callback above stores nothing.
                        mNickName.setRightString(dialog.getInputEditText().getText().toString());
                        editUser();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Sends the current texts of the nickname, sex and birthday rows, plus three empty strings, as
     * the new profile; the rows are read at call time, so each caller sets its row before calling.
     */
    private void editUser(){
        HttpMethods.getInstance().editUser(new Observer<RegisterEnerty>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegisterEnerty registerEnerty) {
                if(registerEnerty.getStatus()==1){
                    // Copies the row texts, not the server reply, into the stored user, then
                    // re-saves it so setUserInfo on a later visit reads the new values.
                    loginEnerty.getUser().setBirthday(mBirthday.getRightString());
                    loginEnerty.getUser().setName(mNickName.getRightString());
                    loginEnerty.getUser().setSex(mSex.getRightString());
                    PreferencesUtils.putString(MyInfoActivity.this, "loginstr", JSON.toJSONString(loginEnerty));
                    ToastUtils.ShowLToast(MyInfoActivity.this, "成功");
                    EventBus.getDefault().post(new LoginEvent(loginEnerty,true));
                }else {
                    // On any other status the row keeps the newly set text while loginEnerty keeps
                    // its earlier values.
                    ToastUtils.ShowLToast(MyInfoActivity.this, registerEnerty.getErrmsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The exception's own message is what the user sees when the request errors.
                ToastUtils.ShowLToast(MyInfoActivity.this,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },mNickName.getRightString(),mSex.getRightString(),mBirthday.getRightString(),"","","");
    }
    /**
     * Reads the login JSON saved under loginstr and fills the three rows and the round head image
     * from its user; this is where loginEnerty is first set.
     */
    private void setUserInfo(){
        loginEnerty=JSON.parseObject(PreferencesUtils.getString(this,"loginstr"), LoginEnerty.class);
        mNickName.setRightString(loginEnerty.getUser().getName());
        mSex.setRightString(loginEnerty.getUser().getSex());
        mBirthday.setRightString(loginEnerty.getUser().getBirthday());
        Glide.with(this).load("http://media.example"+loginEnerty.getUser().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.head_error).error(R.mipmap.head_error).into(mRivHeadPic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: a single path string under the result extra.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    path = data.getStringExtra("result");
                    uploadHead();
                }
            }

        } else if (requestCode == 210) {
            // Album result: a list of paths under the result extra; an absent or empty list
            // returns without uploading, otherwise only the first path is used.
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if(pathList==null||pathList.size()==0){
                    return;
                }
                path = pathList.get(0);
                uploadHead();
            }
        }
    }

    /**
     * Binds each row and the log-out button to onClick; the title bar's left button closes the
     * activity.
     */
    public void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mRivHeadPic = findViewById(R.id.riv_head_pic);
        mNickName = findViewById(R.id.nick_name);
        mNickName.setOnClickListener(this);
        mSex = findViewById(R.id.sex);
        mSex.setOnClickListener(this);
        mBirthday = findViewById(R.id.birthday);
        mBirthday.setOnClickListener(this);
        mLogOut = findViewById(R.id.log_out);
        mLogOut.setOnClickListener(this);
        mTitleBar = findViewById(R.id.titleBar);
        mHead=findViewById(R.id.head);
        mHead.setOnClickListener(this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nick_name:
                showInputDialog();
                break;
            case R.id.sex:
                showSexPickerView();
                break;
            case R.id.birthday:
                // The birthday row toggles the shared picker: tapping while it shows dismisses it.
                if (mDatePicker.isShowing()) {
                    mDatePicker.dismiss();
                } else {
                    mDatePicker.show();
                }
                break;
            case R.id.head:
                showTakePhotoPop();
                break;
            case R.id.log_out:
                // Logging out sets the login preference to 0, posts a LoginEvent with false
                // carrying the current loginEnerty, then closes; loginstr itself stays in
                // preferences.
                PreferencesUtils.putInt(this,"login",0);
                EventBus.getDefault().post(new LoginEvent(loginEnerty,false));
                finish();
                break;
        }
    }
}
