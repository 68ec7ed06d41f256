/*
 * Holds the product list answer once bound from JSON. Each Item pairs a displayName with a
 * referenceId, the value startNutsPay and getUserBlan take to name a product.
 */
package com.weltario.play.bean;

import java.util.List;

/**
 * The product list as the server answers it.
 */
public class ThirdProduc {
    private int code;
    private String message;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String displayName;
        private String referenceId;

        public String getDisplayName() {
            return displayName;
        }

        public String getReferenceId() {
            return referenceId;
        }
    }
}
