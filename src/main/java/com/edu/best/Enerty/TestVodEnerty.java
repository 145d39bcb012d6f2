/*
 * Holds a play auth string and three play URLs as plain Strings. Each is null until its setter is
 * called, and nothing checks or converts them.
 */
package com.edu.best.Enerty;

public class TestVodEnerty {
    private String playAuth;
    private String playUrl1;
    private String playUrl2;
    private String playUrl3;

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayUrl1() {
        return playUrl1;
    }

    public void setPlayUrl1(String playUrl1) {
        this.playUrl1 = playUrl1;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public void setPlayUrl2(String playUrl2) {
        this.playUrl2 = playUrl2;
    }

    public String getPlayUrl3() {
        return playUrl3;
    }

    public void setPlayUrl3(String playUrl3) {
        this.playUrl3 = playUrl3;
    }
}
