/*
 * Wraps the balance reply: data holds a DataBean whose one float field is read through getBalance.
 * toString prints the nested bean.
 */
package com.drabebex.yunprint.model;

/**
 * Wallet balance (/v2/wallet/balance). data is null until set.
 */
public class WalletValueModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WalletValueModel{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Balance in yuan.
         */
        private float balance;

        /**
         * Returns 0 when the reply carried no balance, since float fields start at 0. As a float,
         * amounts such as 0.1 are held only approximately.
         */
        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "balance=" + balance +
                    '}';
        }
    }
}
