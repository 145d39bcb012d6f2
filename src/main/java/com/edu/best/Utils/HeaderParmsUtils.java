/*
 * Builds a fresh set of headers for each request from the stored authCode and the current time.
 */
package com.edu.best.Utils;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.edu.best.Enerty.RequestHeaderEnerty;

/**
 * Request headers: authCode (saved at login, "" before), t (time in ms) and s (MD5 of authCode + t).
 * None is ever null.
 */
public class HeaderParmsUtils {

    public static RequestHeaderEnerty getHeaderParms() {
        Context context = AppUtils.getContext();
        // Without an application context the stored value cannot be read, so an empty code is used
        // instead.
        String authCode = context == null ? null : PreferencesUtils.getString(context, "authCode");
        if (authCode == null) {
            authCode = "";
        }
        String t = String.valueOf(System.currentTimeMillis());
        RequestHeaderEnerty header = new RequestHeaderEnerty();
        header.setAuthCode(authCode);
        header.setT(t);
        // Because t changes on every call, s differs on every request even when authCode stays the
        // same.
        header.setS(EncryptUtils.encryptMD5ToString(authCode + t));
        return header;
    }
}
