/*
 * Only errmsg is mapped, as text ready to show.
 */
package com.edu.best.Enerty;

/**
 * Reply of getPayResult; its errmsg is shown to the user.
 */
public class PayResultEnerty {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
