/*
 * Holds one product's detail under product. Both levels are Serializable, and a new field of a
 * non-Serializable type would make writing the object into an Intent fail.
 */
package com.edu.best.Enerty;

import java.io.Serializable;

/**
 * Product detail. Serializable because it is handed to the checkout screen in an Intent.
 * product.type "2" needs no shipping recipient.
 */
public class CommodityEnerty implements Serializable {
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public static class ProductBean implements Serializable {
        private String name;
        private String des;
        /**
         * The price stays as text, as received, so it must be parsed before any arithmetic.
         */
        private String prices;
        private String image2;
        private String type;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getPrices() {
            return prices;
        }

        public String getImage2() {
            return image2;
        }

        public String getType() {
            return type;
        }
    }
}
