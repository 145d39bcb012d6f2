/*
 * Shows the profile tab: avatar and name taken from the stored login JSON, plus rows that open
 * favourites, scores, wrong answers, class messages, downloads and more settings. Login state is
 * read from the "login" preference each time it matters. onStart re-parses "loginstr" into
 * loginEnerty when login is 1 and redraws the header, so coming back after logging in updates it;
 * initView fills the header once when the view is built. Most clicks go through onClick, which
 * routes by view id only when login equals 1. The class row uses its own listener and IntentLogin,
 * which accepts any value other than 0 or -1.
 */
package com.edu.best.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.aliyun.vodplayerview.activity.AliyunPlayerDownloadListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.edu.best.Activity.ClassMessageActivity;
import com.edu.best.Activity.MoreActivity;
import com.edu.best.Activity.MyAchievementActivity;
import com.edu.best.Activity.MyInfoActivity;
import com.edu.best.Activity.TopicListActivity;
import com.edu.best.Activity.VerificationLoginActivity;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.R;
import com.edu.best.Utils.NoDoubleClickListener;
import com.edu.best.Utils.PreferencesUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * @类描述 我的Fragment
 */
public class MyInfoFragment extends Fragment implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mHeadImg;
    private TextView mUserName;
    private TextView mCardId;
    private SuperTextView mUserCollect;
    private SuperTextView mUserResult;
    private SuperTextView mUserFalse;
    private SuperTextView userClass;
    private SuperTextView mUserDown;
    private SuperTextView mMore;
    private LoginEnerty loginEnerty;
    View view;

    /**
     * Returns a new fragment on every call; no instance is shared.
     */
    public static MyInfoFragment instance() {
        return new MyInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myinfo_fragment, null);
        initView(view);
        return view;
    }

    /**
     * @描述 设置个人信息
     */
    private void setUserInfo() {
        if (PreferencesUtils.getInt(getActivity(), "login") == 1) {
            if (loginEnerty.getUser() != null) {
                if (TextUtils.isEmpty(loginEnerty.getUser().getName())) {
                    mUserName.setText(loginEnerty.getUser().getLoginName());
                } else {
                    mUserName.setText(loginEnerty.getUser().getName());
                }
                Glide.with(this).load("http://media.example" + loginEnerty.getUser().getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.head_error)
                        .error(R.mipmap.head_error)
                        .into(mHeadImg);
            }
        } else {
            mUserName.setText("未登录");
            mHeadImg.setImageResource(R.mipmap.yjtp);
            mCardId.setText("未登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Parsing happens before setUserInfo because that method reads loginEnerty; when logged
        // out the old loginEnerty is kept but unused.
        if (PreferencesUtils.getInt(getActivity(), "login") == 1) {
            loginEnerty = JSON.parseObject(PreferencesUtils.getString(getActivity(), "loginstr"), LoginEnerty.class);
        }
        setUserInfo();
    }

    /**
     * @描述 判断是否登录
     */
    private boolean IntentLogin() {
        int login = PreferencesUtils.getInt(getActivity(), "login");
        if (login == 0 || login == -1) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VerificationLoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.title);
        mHeadImg = view.findViewById(R.id.head_img);
        mHeadImg.setOnClickListener(this);
        mUserName = view.findViewById(R.id.user_name);
        mUserName.setOnClickListener(this);
        mCardId = view.findViewById(R.id.card_Id);
        mCardId.setOnClickListener(this);
        mUserCollect = view.findViewById(R.id.user_collect);
        mUserCollect.setOnClickListener(this);
        mUserResult = view.findViewById(R.id.user_result);
        mUserResult.setOnClickListener(this);
        mUserFalse = view.findViewById(R.id.user_false);
        mUserFalse.setOnClickListener(this);
        mMore = view.findViewById(R.id.more);
        // The class row is not routed through onClick; it gets its own listener below.
        userClass = view.findViewById(R.id.user_class);
        mUserDown = view.findViewById(R.id.user_down);
        mUserDown.setOnClickListener(this);
        userClass.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (IntentLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ClassMessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        mMore.setOnClickListener(this);
        // Fills the header as soon as the view exists; onStart later repeats this through
        // setUserInfo.
        if (PreferencesUtils.getInt(getActivity(), "login") == 1) {
            loginEnerty = JSON.parseObject(PreferencesUtils.getString(getActivity(), "loginstr"), LoginEnerty.class);
            // Like setUserInfo, a stored login without a user leaves the header as it is.
            if (loginEnerty.getUser() != null) {
                if (TextUtils.isEmpty(loginEnerty.getUser().getName())) {
                    mUserName.setText(loginEnerty.getUser().getLoginName());
                } else {
                    mUserName.setText(loginEnerty.getUser().getName());
                }

                Glide.with(this).load("http://media.example" + loginEnerty.getUser().getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.head_error)
                        .error(R.mipmap.head_error)
                        .into(mHeadImg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Every registered view needs login equal to 1; any other stored value sends the tap to
        // the login screen instead.
        if (PreferencesUtils.getInt(getActivity(), "login") == 1) {
            switch (v.getId()) {
                case R.id.head_img:
                    intent.setClass(getActivity(), MyInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.user_name:
                    intent.setClass(getActivity(), MyInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.card_Id:
                    intent.setClass(getActivity(), MyInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.user_collect:
                    intent.setClass(getActivity(), TopicListActivity.class);
                    intent.putExtra("title", "收藏");
                    // Started through the host activity, so the 888 result is delivered to the
                    // activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(intent, 888);
                    break;
                case R.id.user_result:
                    intent.setClass(getActivity(), MyAchievementActivity.class);
                    intent.putExtra("title", "成绩");
                    getActivity().startActivityForResult(intent, 888);
                    break;
                case R.id.user_false:
                    intent.setClass(getActivity(), TopicListActivity.class);
                    intent.putExtra("title", "错题");
                    getActivity().startActivityForResult(intent, 888);
                    break;
                case R.id.user_down:
                    // Opens the video download list; unlike the other rows it is started from the
                    // fragment with request code 1.
                    Intent intent1=new Intent(getActivity(), AliyunPlayerDownloadListActivity.class);
                    startActivityForResult(intent1,1);
                    break;
                case R.id.more:
                    intent.setClass(getActivity(), MoreActivity.class);
                    startActivity(intent);
                    break;
            }
        } else {
            intent.setClass(getActivity(), VerificationLoginActivity.class);
            startActivity(intent);
        }
    }
}
