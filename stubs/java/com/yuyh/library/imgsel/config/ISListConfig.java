// Stand-in for the ImageSelector library's album config: selection mode and count, and the
// colours, back icon and title of the album screen (crop and camera entry are not offered).
package com.yuyh.library.imgsel.config;

import android.graphics.Color;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public final boolean multiSelect, rememberSelected, needCrop, needCamera;
    public final int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor, maxNum;
    public final int aspectX, aspectY, outputX, outputY;
    public final String title;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        needCrop = b.needCrop;
        needCamera = b.needCamera;
        btnBgColor = b.btnBgColor;
        btnTextColor = b.btnTextColor;
        statusBarColor = b.statusBarColor;
        backResId = b.backResId;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        maxNum = b.maxNum;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        title = b.title;
    }

    public static class Builder {
        private boolean multiSelect = true, rememberSelected = true, needCrop, needCamera = true;
        private int btnBgColor = Color.BLUE, btnTextColor = Color.WHITE, statusBarColor = Color.BLACK, backResId;
        private int titleColor = Color.WHITE, titleBgColor = Color.BLACK, maxNum = 9;
        private int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;
        private String title = "图片";

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnBgColor(int color) {
            this.btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
