/*
 * Groups the values for submitting orders into one object: an address id, an order key, a points
 * value, a map of per-order user marks, and nested payment, statistics and VIP-order holders. Each
 * nested static class is a small value holder that is filled through its own setters and then
 * attached through the matching setter on the outer object. Nothing is validated or defaulted
 * here, so every reference field is null until set.
 */
package com.seldafen.haitao.act.order.model;

import java.util.Map;

public class MSubmitOrdersParam {

    private String addressId;
    private String orderKey;
    /**
     * Maps a string key to that entry's user mark and totals. setOrders stores the given map
     * itself, so later changes to that map are seen through getOrders.
     */
    private Map<String, UserMarkEntity> orders;
    private String payPoints;
    private PaymentEntity payment;
    private StatisticsEntity statistics;
    private VipOrderEntity vipOrder;

    /**
     * Wraps only the terminal string.
     */
    public static class StatisticsEntity {

        private String terminal;

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getTerminal() {
            return terminal;
        }
    }

    public static class PaymentEntity {

        private String defaultBank;
        /**
         * Defaults to 0 when setPayType is never called; this class defines no meaning for the
         * numbers.
         */
        private int payType;

        public String getDefaultBank() {
            return defaultBank;
        }

        public void setDefaultBank(String defaultBank) {
            this.defaultBank = defaultBank;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }

    public static class UserMarkEntity {

        /**
         * Both totals default to 0, so an entry built with only a user mark still carries two zero
         * counts.
         */
        private int totalSafety = 0;
        private int totalReinforce = 0;
        private String userMark;

        public int getTotalSafety() {
            return totalSafety;
        }

        public void setTotalSafety(int totalSafety) {
            this.totalSafety = totalSafety;
        }

        public int getTotalReinforce() {
            return totalReinforce;
        }

        public void setTotalReinforce(int totalReinforce) {
            this.totalReinforce = totalReinforce;
        }

        public String getUserMark() {
            return userMark;
        }

        public void setUserMark(String userMark) {
            this.userMark = userMark;
        }
    }

    public static class VipOrderEntity {

        /**
         * Held as a String rather than a boolean, so any text the caller sets is kept unchanged.
         */
        private String checked;

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }

    public VipOrderEntity getVipOrder() {
        return vipOrder;
    }

    public void setVipOrder(VipOrderEntity vipOrder) {
        this.vipOrder = vipOrder;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setStatistics(StatisticsEntity statistics) {
        this.statistics = statistics;
    }

    public StatisticsEntity getStatistics() {
        return statistics;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Map<String, UserMarkEntity> getOrders() {
        return orders;
    }

    public void setOrders(Map<String, UserMarkEntity> orders) {
        this.orders = orders;
    }

    public PaymentEntity getPayment() {
        return payment;
    }

    public void setPayment(PaymentEntity payment) {
        this.payment = payment;
    }
}
