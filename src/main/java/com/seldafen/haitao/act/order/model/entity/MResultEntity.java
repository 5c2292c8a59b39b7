/*
 * Wraps the single result string a simple operation returns; nothing here interprets its value.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 操作结果（删除图片、提交物流单号等）
 */
public class MResultEntity {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
