/*
 * Holds the WeChat pay reply in a nested result. Every value stays a String, exactly as sent, so
 * it can be copied into a pay request without conversion. There are getters only, so the fields
 * must be filled by a field-writing parser.
 */
package com.edu.best.Enerty;

/**
 * Reply of getPayParm for WeChat: the order id and the fields of the WeChat pay request.
 */
public class WechatEnerty {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String orderId;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved word in Java, so the field cannot carry that name. With no name
         * annotation, a field-name parser reads it from a key named package1.
         */
        private String package1;
        private String noncestr;
        /**
         * Kept as text, so no digits are lost to number parsing.
         */
        private String timestamp;
        private String sign;

        public String getOrderId() {
            return orderId;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackage1() {
            return package1;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
