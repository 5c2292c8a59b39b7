/*
 * Holds a single WarehouseEntity behind a getter and setter; it stays null until setWarehouse is
 * called.
 */
package com.seldafen.haitao.act.product.model.entity;

public class SelfSupportInfoEntity {

    private WarehouseEntity warehouse;

    public WarehouseEntity getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(WarehouseEntity warehouse) {
        this.warehouse = warehouse;
    }
}
