/*
 * Holds one Citys object under data, with a getter and a setter and no other logic.
 */
package com.seldafen.haitao.act.address;

import com.seldafen.haitao.util.Citys;

/**
 * 本地 citys.json 的外层：data 为省市区数据
 */
public class CityEntity {

    private Citys data;

    public Citys getData() {
        return data;
    }

    public void setData(Citys data) {
        this.data = data;
    }
}
