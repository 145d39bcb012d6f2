/*
 * Lists the user's orders with every field as a String. An entry is passed whole in an Intent and
 * read back on the detail screen.
 */
package com.edu.best.Enerty;

import java.io.Serializable;
import java.util.List;

/**
 * The user's orders. An order travels to the detail screen in an Intent, so ListBean is
 * Serializable. type "1" is a physical product with recipient and delivery.
 */
public class MyOrderEnerty {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field is a String, so the whole entry serializes. A new field of a non-Serializable
     * type would make writing it into an Intent fail.
     */
    public static class ListBean extends BaseBean implements Serializable {
        private String type;
        private String tradeName;
        /**
         * The amount is text, as received, so it must be parsed before sums or comparisons. For
         * example, "12.50" plus "7.50" must become 20.00, not the joined string "12.507.50".
         */
        private String tradeAmt;
        private String tradeNo;
        private String createDate;
        /**
         * The recipient fields name, mobile and address belong to type "1" orders, so readers
         * should check type before showing them.
         */
        private String name;
        private String mobile;
        private String address;
        private String remark;
        private String remark2;
        private String platformValue;
        private String payDate;
        private String statusValue;

        public String getType() {
            return type;
        }

        public String getTradeName() {
            return tradeName;
        }

        public String getTradeAmt() {
            return tradeAmt;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemark2() {
            return remark2;
        }

        public String getPlatformValue() {
            return platformValue;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getStatusValue() {
            return statusValue;
        }
    }
}
