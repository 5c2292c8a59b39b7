package com.seldafen.haitao.tab.golbalmarket.model;

import java.util.List;

/**
 * A change of the cart's check or count state, sent as JSON to the update-status request: type
 * says what changed (1/2 a store or product checked or not, 3/4 all checked or not, 5/6 a count up
 * or down, 7 a removal), with the products, their store and the new count.
 */
public class ShopCartStatusParam {

    /**
     * Defaults to 0, which matches none of the listed codes, so set it before sending.
     */
    private int type;
    /**
     * A list, so one change can carry several products, e.g. all products of a checked store.
     */
    private List<String> productUnionId;
    private String groupKey;
    /**
     * -1 means no store position was set. A real position is 0 or more.
     */
    private int groupPosition = -1;
    /**
     * The new count is sent as a string, not an int.
     */
    private String count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getProductUnionId() {
        return productUnionId;
    }

    public void setProductUnionId(List<String> productUnionId) {
        this.productUnionId = productUnionId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
