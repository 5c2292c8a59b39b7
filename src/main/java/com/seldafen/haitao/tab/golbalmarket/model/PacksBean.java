/*
 * Holds one named pack. It has a name and two lists: product groups and plain products. Both lists
 * are stored and returned by reference, with no copying or checks.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import java.io.Serializable;
import java.util.List;

public class PacksBean implements Serializable,Cloneable {

    private String name;

    private List<ProductGroupsBean> productGroups;
    /**
     * Kept apart from the products inside productGroups, and nothing here links the two lists or
     * keeps them in step.
     */
    private List<ProductsBean>productsBeanList;

    public List<ProductsBean> getProductsBeanList() {
        return productsBeanList;
    }

    public void setProductsBeanList(List<ProductsBean> productsBeanList) {
        this.productsBeanList = productsBeanList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public List<ProductGroupsBean> getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(List<ProductGroupsBean> productGroups) {
        this.productGroups = productGroups;
    }

}
