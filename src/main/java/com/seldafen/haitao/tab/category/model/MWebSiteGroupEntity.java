/*
 * Plain holder that pairs a group name with its list of MWebSiteEntity items; both fields stay
 * null until a setter or a deserializer fills them.
 */
package com.seldafen.haitao.tab.category.model;

import java.util.List;

/**
 * A named group of websites.
 */
public class MWebSiteGroupEntity {

    private String name;
    private List<MWebSiteEntity> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MWebSiteEntity> getValue() {
        return value;
    }

    public void setValue(List<MWebSiteEntity> value) {
        this.value = value;
    }
}
