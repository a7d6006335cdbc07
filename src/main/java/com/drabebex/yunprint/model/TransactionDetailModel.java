/*
 * Holds one page of wallet transactions as a list of DataBean entries, each one money movement
 * with its kind, payment channel, amount, description and time. The list is stored by reference
 * and not copied, and data stays null when it is never set, so readers must handle both a null
 * list and an empty one.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * One page of wallet transactions (/v2/wallet/transactions). data is null until set.
 */
public class TransactionDetailModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TransactionDetailModel{" +
                "data=" + data +
                '}';
    }

    /**
     * type: 1 recharge, 2 and 3 payment, 4 price-difference payment, 5 price-difference refund,
     * 6 system gift, 7 refund. payType: 0 Alipay, 10 WeChat, 18 wallet. createAt is epoch
     * milliseconds.
     */
    public static class DataBean {

        private String _id;
        private int type;
        /**
         * The payType codes are not consecutive (0, 10, 18), so map them with explicit cases
         * rather than using them as array indexes.
         */
        private int payType;
        /**
         * amount is a float, so adding up many entries can gather rounding error; for example,
         * 0.1f added ten times does not give exactly 1.0f.
         */
        private float amount;
        private String desc;
        /**
         * A long is needed because epoch milliseconds are beyond the int range: 1,600,000,000,000
         * is far above 2,147,483,647.
         */
        private long createAt;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        /**
         * createAt prints as raw milliseconds, not as a formatted time.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", type=" + type +
                    ", payType=" + payType +
                    ", amount=" + amount +
                    ", desc='" + desc + '\'' +
                    ", createAt=" + createAt +
                    '}';
        }
    }
}
