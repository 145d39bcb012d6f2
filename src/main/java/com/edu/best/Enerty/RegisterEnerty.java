/*
 * Generic status reply. status is an int, so it stays 0, which is not success, when the reply
 * leaves it out.
 */
package com.edu.best.Enerty;

/**
 * Plain acknowledgement: status 1 is success, errmsg the server's message.
 */
public class RegisterEnerty {
    private int status;
    private String errmsg;

    public int getStatus() {
        return status;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
