package com.seldafen.haitao.act.vipCenter.module;

import java.util.List;

/**
 * JSON model of the monthly savings reply shown by CustomVipSaveDialog: the total saved and one
 * entry per kind of saving.
 */
public class VipSaveModule {

    /**
     * Taken as received; nothing here ties it to the sum of the statistics amounts.
     */
    private double totalAmount;

    /**
     * Null until set; each entry is one row of the dialog list.
     */
    private List<StatisticsBean> statistics;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<StatisticsBean> statistics) {
        this.statistics = statistics;
    }

    /**
     * One row of VipSaveDialogAdapter: title, description and the amount saved.
     */
    public static class StatisticsBean {
        private String title;
        private String descr;
        /**
         * A double, so display code does its own rounding and formatting.
         */
        private double amount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
