/*
 * Only the nested ListBean carries data: mzkh and the ischeck flag, which is false unless the
 * reply sets it.
 */
package com.edu.best.Enerty;

/**
 * Reply of searchPatientRecord. Only the card entries (ResultBean.ListBean) are read.
 */
public class DepartmentEnerty {

    public static class ResultBean {

        public static class ListBean {
            private String mzkh;
            private boolean ischeck;

            public String getMzkh() {
                return mzkh;
            }

            public boolean isIscheck() {
                return ischeck;
            }
        }
    }
}
