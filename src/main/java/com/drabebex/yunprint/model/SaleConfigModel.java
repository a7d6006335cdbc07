/*
 * Wraps a nested bean of three wallet sale strings beneath BaseModel; data stays null until
 * setData runs.
 */
package com.drabebex.yunprint.model;

public class SaleConfigModel extends BaseModel{
    public SaleConfigModelBean getData() {
        return data;
    }

    public void setData(SaleConfigModelBean data) {
        this.data = data;
    }

    private SaleConfigModelBean data;

    /**
     * Static nested, so instances can be created without a SaleConfigModel.
     */
    public static class SaleConfigModelBean {
        /**
         * Held as a String, not a number, so callers must parse it before any arithmetic and
         * handle text that does not parse.
         */
        private String walletSalePrice;

        public void setWalletSalePrice(String walletSalePrice){
            this.walletSalePrice = walletSalePrice;
        }

        public String getWalletSalePrice(){
            return this.walletSalePrice;
        }

        /**
         * Each string is printed in single quotes, so a null shows as 'null' rather than an empty
         * value.
         */
        @Override
        public String toString() {
            return "SaleConfigModelBean{" +
                    "walletSaleText='" + walletSaleText + '\'' +
                    ", walletSalePriceText='" + walletSalePriceText + '\'' +
                    ", walletSalePrice='" + walletSalePrice + '\'' +
                    '}';
        }

        public String getWalletSaleText() {
            return walletSaleText;
        }

        public void setWalletSaleText(String walletSaleText) {
            this.walletSaleText = walletSaleText;
        }

        private String walletSaleText;
        public String getWalletSalePriceText() {
            return walletSalePriceText;
        }

        public void setWalletSalePriceText(String walletSalePriceText) {
            this.walletSalePriceText = walletSalePriceText;
        }

        private String walletSalePriceText;

    }

}
