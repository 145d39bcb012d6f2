/*
 * A single-field wrapper: everything needed to start Alipay sits in the PayEnerty at getResult().
 */
package com.edu.best.Enerty;

/**
 * Reply of getPayParm for Alipay: result holds the order id and the signed order string.
 */
public class AliPayEnerty {
    private PayEnerty result;

    public PayEnerty getResult() {
        return result;
    }
}
