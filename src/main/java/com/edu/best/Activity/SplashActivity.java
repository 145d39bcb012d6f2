/*
 * Routes app launch. The home screen is always started first, so the guide opens on top of it and
 * closes back to it. The splash finishes itself, so back never returns here.
 */
package com.edu.best.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.best.Utils.PreferencesUtils;

/**
 * 启动页：打开首页，首次启动时在首页之上显示引导页，然后关闭自己
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        if (PreferencesUtils.getInt(this, "guide") != 1) {
            // The flag is written before the guide starts, so the guide appears on one launch at
            // most.
            PreferencesUtils.putInt(this, "guide", 1);
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
    }
}
