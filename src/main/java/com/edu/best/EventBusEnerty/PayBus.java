/*
 * Event carrying one success flag, set in the constructor.
 */
package com.edu.best.EventBusEnerty;

public class PayBus {
    boolean success;

    public PayBus(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
