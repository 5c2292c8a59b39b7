/*
 * Pairs one date label with its goods list; both fields start null and are returned as stored.
 */
package com.seldafen.haitao.tab.mine.model;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * 足迹: the goods seen on one date.
 */
public class FootprintBean {
    private String date;
    /**
     * The setter keeps the caller's list itself, so later changes to it show through the getter.
     */
    private List<MHomeItemEntity> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MHomeItemEntity> getItems() {
        return items;
    }

    public void setItems(List<MHomeItemEntity> items) {
        this.items = items;
    }
}
