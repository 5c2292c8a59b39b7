// Stand-in for Qiyu customer service (com.qiyukf.unicorn): the product card a chat may carry;
// customer service is not rebuilt, so the card goes nowhere.
package com.qiyukf.unicorn.api;

public class ProductDetail {

    public static class Builder {
        /**
         * Setters here ignore their values, unlike Qiyu's builder.
         */
        public Builder setDesc(String desc) {
            return this;
        }

        public Builder setNote(String note) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setUrl(String url) {
            return this;
        }
    }
}
