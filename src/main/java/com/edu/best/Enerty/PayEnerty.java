/*
 * Holds two strings, orderId and paysign, read and written only through plain getters and setters.
 */
package com.edu.best.Enerty;

public class PayEnerty {

    private String orderId;
    private String paysign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaysign() {
        return paysign;
    }

    public void setPaysign(String paysign) {
        this.paysign = paysign;
    }
}
