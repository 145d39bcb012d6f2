/*
 * Holds a status, a message and the patient list, all read-only. The list reuses
 * LoginEnerty.ListBean, so bound patients have the same shape as those in the login reply.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * Reply of bindPatient and removePatient: the user's bound patients after the change.
 */
public class bindPatientEnerty {
    private int status;
    private String errmsg;
    private List<LoginEnerty.ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<LoginEnerty.ListBean> getList() {
        return list;
    }
}
