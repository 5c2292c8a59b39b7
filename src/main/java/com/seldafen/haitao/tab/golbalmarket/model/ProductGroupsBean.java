/*
 * Groups a list of products under shared gift settings: a gift flag, a description and a label.
 * Only gift has a default value, which is false. The other fields stay null until they are set.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;
import java.util.List;

public class ProductGroupsBean implements Serializable, Cloneable{

    private boolean gift;
    private String giftDescr;
    private String giftLabel;
    /**
     * setProducts stores the given list itself and getProducts returns that same reference, so
     * edits made through either side are seen by both.
     */
    private List<ProductsBean> products;

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public String getGiftDescr() {
        return giftDescr;
    }

    public void setGiftDescr(String giftDescr) {
        this.giftDescr = giftDescr;
    }

    public String getGiftLabel() {
        return giftLabel;
    }

    public void setGiftLabel(String giftLabel) {
        this.giftLabel = giftLabel;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }


}
