/*
 * Describes one delivery line: its id, display name, the fee for its added service and a text
 * describing that service.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 配送线路：增值服务费与说明
 */
public class MDeliverLineEntity {

    private String id;
    private String name;
    /**
     * The fee stays a string as received; nothing here parses it, so formatting and any arithmetic
     * are left to the code that reads it.
     */
    private String addedServicePrice;
    private String addedServiceDescr;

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

    public String getAddedServicePrice() {
        return addedServicePrice;
    }

    public void setAddedServicePrice(String addedServicePrice) {
        this.addedServicePrice = addedServicePrice;
    }

    public String getAddedServiceDescr() {
        return addedServiceDescr;
    }

    public void setAddedServiceDescr(String addedServiceDescr) {
        this.addedServiceDescr = addedServiceDescr;
    }

}
