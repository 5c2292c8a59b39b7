/*
 * Same spinner adapter as the one for reasons, with only the hint text changed.
 */
package com.seldafen.haitao.act.order.adapter;

/**
 * 物流公司下拉框
 */
public class CompanySpinnerAdapter extends ReasonSpinnerAdapter {

    @Override
    protected String getHint() {
        return "请选择物流公司";
    }
}
