package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;
import java.util.List;

/**
 * A gift group of an order: its name, how many gifts may be chosen, whether the choose button
 * shows, and the gift products.
 */
public class GiftProducts implements Serializable {

    private String name;
    /**
     * This is a plain int, so it reads 0 rather than null when the data omits it.
     */
    private int chooseCount;
    /**
     * Defaults to false, so the choose button stays hidden unless the data sets it.
     */
    private boolean showButton;
    /**
     * Stays null until set; check before iterating the gifts.
     */
    private List<GiftChildProducts> products;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public List<GiftChildProducts> getProducts() {
        return products;
    }

    public void setProducts(List<GiftChildProducts> products) {
        this.products = products;
    }
}
