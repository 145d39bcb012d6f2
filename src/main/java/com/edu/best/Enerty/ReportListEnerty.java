/*
 * Holds a list of report entries, each a bean of ten String fields reached through plain getters
 * and setters. Nothing here converts, parses or checks a value; every field is stored and returned
 * exactly as given.
 */
package com.edu.best.Enerty;

import java.util.List;

public class ReportListEnerty {
    /**
     * Null until setList is called; getList returns the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field starts null, and each setter stores its argument as it is, null and empty
     * strings included. No field is derived from another.
     */
    public static class ListBean {
        private String bgly;
        private String bgmc;
        private String bglx;
        private String bglxm;
        private String xtxh;
        private String bgdh;
        private String sqrq;
        private String sqks;
        private String sqys;
        private String bgrq;

        public String getBgly() {
            return bgly;
        }

        public void setBgly(String bgly) {
            this.bgly = bgly;
        }

        public String getBgmc() {
            return bgmc;
        }

        public void setBgmc(String bgmc) {
            this.bgmc = bgmc;
        }

        public String getBglx() {
            return bglx;
        }

        public void setBglx(String bglx) {
            this.bglx = bglx;
        }

        public String getBglxm() {
            return bglxm;
        }

        public void setBglxm(String bglxm) {
            this.bglxm = bglxm;
        }

        public String getXtxh() {
            return xtxh;
        }

        public void setXtxh(String xtxh) {
            this.xtxh = xtxh;
        }

        public String getBgdh() {
            return bgdh;
        }

        public void setBgdh(String bgdh) {
            this.bgdh = bgdh;
        }

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }

        public String getSqks() {
            return sqks;
        }

        public void setSqks(String sqks) {
            this.sqks = sqks;
        }

        public String getSqys() {
            return sqys;
        }

        public void setSqys(String sqys) {
            this.sqys = sqys;
        }

        public String getBgrq() {
            return bgrq;
        }

        public void setBgrq(String bgrq) {
            this.bgrq = bgrq;
        }
    }
}
