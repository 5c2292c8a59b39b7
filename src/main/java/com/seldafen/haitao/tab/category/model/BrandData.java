package com.seldafen.haitao.tab.category.model;

import java.util.List;

/**
 * Brands under one index letter, as the brand list request returns them.
 */
public class BrandData {

    private String key;
    /**
     * The entries do not carry this key themselves. MBrandSortEntity.tag is set from it.
     */
    private List<MBrandSortEntity> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<MBrandSortEntity> getValue() {
        return value;
    }

    public void setValue(List<MBrandSortEntity> value) {
        this.value = value;
    }
}
