/*
 * Static holder of the Application context, plus helpers over the cached login JSON stored under
 * "loginstr". getBindPatient and upDatePatient both go through getLogin, which parses the stored
 * string afresh on every call. So the objects they return are never shared with the cache, and
 * changes to them last only when written back.
 */
package com.edu.best.Utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.Enerty.bindPatientEnerty;

import java.util.ArrayList;

public class AppUtils {
    /**
     * Address of the newer APK, set before DownService starts.
     */
    public static String downUrl;
    /**
     * Null until setApplication runs, so getContext returns null before that.
     */
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    /**
     * The bound patients kept in the cached login ("loginstr"); empty when there is none.
     * With checkFirst the first one comes back checked.
     */
    public static ArrayList<LoginEnerty.ListBean> getBindPatient(Context context, boolean checkFirst) {
        ArrayList<LoginEnerty.ListBean> patients = new ArrayList<>();
        LoginEnerty loginEnerty = getLogin(context);
        if (loginEnerty != null && loginEnerty.getList() != null) {
            patients.addAll(loginEnerty.getList());
        }
        if (checkFirst && !patients.isEmpty()) {
            // Only the returned copy is checked; the stored JSON stays unchanged.
            patients.get(0).setCheck(true);
        }
        return patients;
    }

    /**
     * Stores the server's list of bound patients, returned after binding or removing one, in the cached login.
     */
    public static void upDatePatient(Context context, bindPatientEnerty enerty) {
        LoginEnerty loginEnerty = getLogin(context);
        if (loginEnerty == null || enerty == null || enerty.getList() == null) {
            return;
        }
        loginEnerty.setList(enerty.getList());
        // Rewrites the whole login object, keeping every other field as it was parsed.
        PreferencesUtils.putString(context, "loginstr", JSON.toJSONString(loginEnerty));
    }

    private static LoginEnerty getLogin(Context context) {
        String loginstr = PreferencesUtils.getString(context, "loginstr");
        // An absent or empty entry gives null, not an empty object.
        return TextUtils.isEmpty(loginstr) ? null : JSON.parseObject(loginstr, LoginEnerty.class);
    }
}
