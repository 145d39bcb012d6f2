package com.edu.best.Enerty;

import java.util.List;

/**
 * Reply of bindPatient and removePatient: the user's bound patients after the change.
 */
public class bindPatientEnerty {
    private List<LoginEnerty.ListBean> list;

    public List<LoginEnerty.ListBean> getList() {
        return list;
    }
}
