/*
 * Models one page of shop products. Unlike the other list replies here, the entries sit under
 * data, so the field name must match that key.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * One page of shop products; the items sit under data.
 */
public class ProductList {
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String des;
        /**
         * The price is text, as received, and must be parsed before arithmetic.
         */
        private String prices;
        private String image1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getPrices() {
            return prices;
        }

        public String getImage1() {
            return image1;
        }
    }
}
