/*
 * Holds the id and display name of one shipping warehouse, with plain getters and setters.
 */
package com.seldafen.haitao.act.product.model.entity;

/**
 * 自营商品的发货仓
 */
public class WarehouseEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
