/*
 * Holds a parsed reply about a terminal group. The outer object adds one data payload to what
 * BaseModel carries, and that payload nests a single group record with its prices and discounts
 * for each print mode. Every type here only stores values through getters and setters and never
 * computes, checks or converts them, so unset numbers read 0 or 0.0, flags read false and
 * references read null. Field names keep their exact spelling, including TerminalCount, _id and
 * hasphoto, and the accessor names are built from them. Renaming a field or accessor therefore
 * changes what any name-based mapper or caller sees.
 */
package com.drabebex.yunprint.model;

/**
 * Adds only the data field on top of BaseModel; its toString prints just that field and does not
 * call super.toString, so inherited values do not appear in the string.
 */
public class NearTeamGroupModelGxy extends BaseModel {

    /**
     * Null until setData is called, so a caller chaining getData().getTermGroups() must expect a
     * null payload when none was set.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "NearTeamGroupModelGxy{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; it groups one terminal
     * group with a count and two flags.
     */
    public static class DataBean {

        /**
         * A single group object, not a list, so this payload holds only one group.
         */
        private TermGroupsBean termGroups;
        /**
         * Starts with a capital letter, unlike the other fields; getTerminalCount and
         * setTerminalCount wrap it under the usual capitalised name.
         */
        private int TerminalCount;
        /**
         * Its getter is isIsLastPrint because the is prefix is put in front of a field name that
         * already starts with is.
         */
        private boolean isLastPrint;
        private boolean hasTerm;

        /**
         * The string lists termGroups, TerminalCount and isLastPrint; hasTerm is not included, so
         * read it through isHasTerm when logging.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "termGroups=" + termGroups +
                    ", TerminalCount=" + TerminalCount +
                    ", isLastPrint=" + isLastPrint +
                    '}';
        }

        public boolean isHasTerm() {
            return hasTerm;
        }

        public void setHasTerm(boolean hasTerm) {
            this.hasTerm = hasTerm;
        }

        public TermGroupsBean getTermGroups() {
            return termGroups;
        }

        public void setTermGroups(TermGroupsBean termGroups) {
            this.termGroups = termGroups;
        }

        public int getTerminalCount() {
            return TerminalCount;
        }

        public void setTerminalCount(int TerminalCount) {
            this.TerminalCount = TerminalCount;
        }

        public boolean isIsLastPrint() {
            return isLastPrint;
        }

        public void setIsLastPrint(boolean IsLastPrint) {
            this.isLastPrint = IsLastPrint;
        }

        /**
         * Pricing record for one group: an id and name, a discount and a price for each of the
         * photo, colour and black-and-white modes, two flags, and twoZoomPrice, fourZoomPrice and
         * sixZoomPrice with their colour counterparts. No relation between a price and its
         * discount is enforced here.
         */
        public static class TermGroupsBean {

            private String _id;
            private String name;
            private double photoDiscount;
            private double colorPringDiscount;
            private double blackWhiteDiscount;
            private double photoPrice;
            private double colorPringPrice;
            private double blackWhitePrice;
            private boolean hasColor;
            private boolean hasphoto;
            private double twoZoomPrice;
            private double fourZoomPrice;
            private double sixZoomPrice;
            private double twoColorZoomPrice;
            private double fourColorZoomPrice;
            private double sixColorZoomPrice;

            /**
             * The string ends at sixZoomPrice, so the three colour zoom prices do not show up in
             * log output.
             */
            @Override
            public String toString() {
                return "TermGroupsBean{" +
                        "_id='" + _id + '\'' +
                        ", name='" + name + '\'' +
                        ", photoDiscount=" + photoDiscount +
                        ", colorPringDiscount=" + colorPringDiscount +
                        ", blackWhiteDiscount=" + blackWhiteDiscount +
                        ", photoPrice=" + photoPrice +
                        ", colorPringPrice=" + colorPringPrice +
                        ", blackWhitePrice=" + blackWhitePrice +
                        ", hasColor=" + hasColor +
                        ", hasphoto=" + hasphoto +
                        ", twoZoomPrice=" + twoZoomPrice +
                        ", fourZoomPrice=" + fourZoomPrice +
                        ", sixZoomPrice=" + sixZoomPrice +
                        '}';
            }

            /**
             * Accessor names keep the underscore of _id.
             */
            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPhotoDiscount() {
                return photoDiscount;
            }

            public void setPhotoDiscount(double photoDiscount) {
                this.photoDiscount = photoDiscount;
            }

            public double getColorPringDiscount() {
                return colorPringDiscount;
            }

            public void setColorPringDiscount(double colorPringDiscount) {
                this.colorPringDiscount = colorPringDiscount;
            }

            public double getBlackWhiteDiscount() {
                return blackWhiteDiscount;
            }

            public void setBlackWhiteDiscount(double blackWhiteDiscount) {
                this.blackWhiteDiscount = blackWhiteDiscount;
            }

            public double getPhotoPrice() {
                return photoPrice;
            }

            public void setPhotoPrice(double photoPrice) {
                this.photoPrice = photoPrice;
            }

            public double getColorPringPrice() {
                return colorPringPrice;
            }

            public void setColorPringPrice(double colorPringPrice) {
                this.colorPringPrice = colorPringPrice;
            }

            public double getBlackWhitePrice() {
                return blackWhitePrice;
            }

            public void setBlackWhitePrice(double blackWhitePrice) {
                this.blackWhitePrice = blackWhitePrice;
            }

            public boolean isHasColor() {
                return hasColor;
            }

            public void setHasColor(boolean hasColor) {
                this.hasColor = hasColor;
            }

            /**
             * Named with a lowercase p to match the hasphoto field.
             */
            public boolean isHasphoto() {
                return hasphoto;
            }

            public void setHasphoto(boolean hasphoto) {
                this.hasphoto = hasphoto;
            }

            public double getTwoZoomPrice() {
                return twoZoomPrice;
            }

            public void setTwoZoomPrice(double twoZoomPrice) {
                this.twoZoomPrice = twoZoomPrice;
            }

            public double getFourZoomPrice() {
                return fourZoomPrice;
            }

            public void setFourZoomPrice(double fourZoomPrice) {
                this.fourZoomPrice = fourZoomPrice;
            }

            public double getSixZoomPrice() {
                return sixZoomPrice;
            }

            public void setSixZoomPrice(double sixZoomPrice) {
                this.sixZoomPrice = sixZoomPrice;
            }

            public double getTwoColorZoomPrice() {
                return twoColorZoomPrice;
            }

            public void setTwoColorZoomPrice(double twoColorZoomPrice) {
                this.twoColorZoomPrice = twoColorZoomPrice;
            }

            public double getFourColorZoomPrice() {
                return fourColorZoomPrice;
            }

            public void setFourColorZoomPrice(double fourColorZoomPrice) {
                this.fourColorZoomPrice = fourColorZoomPrice;
            }

            public double getSixColorZoomPrice() {
                return sixColorZoomPrice;
            }

            public void setSixColorZoomPrice(double sixColorZoomPrice) {
                this.sixColorZoomPrice = sixColorZoomPrice;
            }
        }
    }
}
