/*
 * Holds the parsed recharge-tier reply. The outer model carries a DataBean, and its options list
 * holds one CashRecharge per tier. Values arrive only through the setters, and nothing here
 * checks, sorts or de-duplicates the tiers.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * Recharge tiers with their cash-back (/v2/wallet/cashBackConfig). data is null until set.
 */
public class CashRechargeGxyModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CashRechargeGxyModel{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * The getter returns this same list, not a copy, so changes made through it change the
         * model; it stays null until setOptions is called.
         */
        private List<CashRecharge> options;

        public List<CashRecharge> getOptions() {
            return options;
        }

        public void setOptions(List<CashRecharge> options) {
            this.options = options;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "options=" + options +
                    '}';
        }
    }

    /**
     * One tier: pay charge yuan, get cashback yuan on top.
     */
    public static class CashRecharge {

        /**
         * Both amounts are ints, so a tier cannot hold fractional yuan; each stays 0 until its
         * setter is called.
         */
        private int charge;
        private int cashback;

        public int getCharge() {
            return charge;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public int getCashback() {
            return cashback;
        }

        public void setCashback(int cashback) {
            this.cashback = cashback;
        }

        @Override
        public String toString() {
            return "CashRecharge{" +
                    "charge=" + charge +
                    ", cashback=" + cashback +
                    '}';
        }
    }
}
