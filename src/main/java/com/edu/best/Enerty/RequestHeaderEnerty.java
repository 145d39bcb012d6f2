/*
 * Mutable holder filled through setters. All three values start null, so each must be set before
 * they are used as header values.
 */
package com.edu.best.Enerty;

/**
 * Values of the authCode, t and s headers sent with every request.
 */
public class RequestHeaderEnerty {
    private String authCode;
    private String t;
    private String s;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
