/*
 * Holds the settings read from the server. Only the print prices are held, nested in a Print
 * object.
 */
package com.drabebex.yunprint.model;

/**
 * Server-side app settings (/conf/info). print holds the base prices in yuan.
 */
public class AppConfig {

    /**
     * Stays null until set, so getPrint returns null for a response that has no print entry.
     */
    private Print print;

    public Print getPrint() {
        return print;
    }

    public void setPrint(Print print) {
        this.print = print;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "print=" + print +
                '}';
    }

    /**
     * Static, so it can be created without an AppConfig instance. Prices are doubles, so a sum
     * such as 0.1 + 0.2 gives 0.30000000000000004 and needs rounding before it is shown.
     */
    public static class Print {

        private double pricePerPage;
        private double pricePerDoublePage;
        private double pricePerPhoto;

        public double getPricePerPage() {
            return pricePerPage;
        }

        public void setPricePerPage(double pricePerPage) {
            this.pricePerPage = pricePerPage;
        }

        public double getPricePerDoublePage() {
            return pricePerDoublePage;
        }

        public void setPricePerDoublePage(double pricePerDoublePage) {
            this.pricePerDoublePage = pricePerDoublePage;
        }

        public double getPricePerPhoto() {
            return pricePerPhoto;
        }

        public void setPricePerPhoto(double pricePerPhoto) {
            this.pricePerPhoto = pricePerPhoto;
        }

        @Override
        public String toString() {
            return "Print{" +
                    "pricePerPage=" + pricePerPage +
                    ", pricePerDoublePage=" + pricePerDoublePage +
                    ", pricePerPhoto=" + pricePerPhoto +
                    '}';
        }
    }
}
