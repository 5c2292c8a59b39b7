/*
 * Carries one int position fixed in the constructor, with no range check, so any int, even a
 * negative one, is stored.
 */
package com.seldafen.haitao.act.product.model.entity;

/**
 * 选中某条运费线路时发出的事件，position 为线路的序号
 */
public class NotityFeeEvent {

    private final int position;

    public NotityFeeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
