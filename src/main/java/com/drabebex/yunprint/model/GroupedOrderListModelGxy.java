/*
 * Holds orders waiting at a printer, nested as data, then groups, then orders. It also keeps a
 * second, flat view in dataList that only transformDataStructure fills. Callers set or parse data
 * first, then call transformDataStructure, then read getDataList. Reading it earlier gives an
 * empty list or a stale one. The flat list and data share the same OrdersBean objects, so the
 * group name written into each order is visible from both views.
 */
package com.drabebex.yunprint.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders waiting to be printed, grouped by terminal group (/v2/order/printlist/{deviceId}). The
 * list screen shows them flat: transformDataStructure copies every group's orders, in order, into
 * one list and stamps each with its group's name, so rows of one group stay adjacent.
 */
public class GroupedOrderListModelGxy extends BaseModel {

    private DataBean data;
    /**
     * Filled by transformDataStructure; never part of the JSON.
     */
    private transient List<DataBean.GroupsBean.OrdersBean> dataList = new ArrayList<>();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the live list with no copy. For an object built by its constructor, this is empty
     * before the first transformDataStructure call, not null.
     */
    public List<DataBean.GroupsBean.OrdersBean> getDataList() {
        return dataList;
    }

    /**
     * Rebuilds dataList from data. A missing data or groups list gives an empty list.
     */
    public void transformDataStructure() {
        // A fresh list on each call means repeated calls never duplicate rows. A list fetched
        // earlier through getDataList keeps its old content and is not updated.
        dataList = new ArrayList<>();
        // A missing data or groups list ends the call here, leaving the new empty list rather than
        // null.
        if (data == null || data.getGroups() == null) {
            return;
        }
        for (DataBean.GroupsBean group : data.getGroups()) {
            // A group whose orders list is null is skipped, and the groups after it are still
            // processed.
            if (group.getOrders() == null) {
                continue;
            }
            for (DataBean.GroupsBean.OrdersBean order : group.getOrders()) {
                // This writes into the same order object that data holds, so data's orders carry
                // the name too. A group with a null name gives its orders a null groupName.
                order.setGroupName(group.getName());
                // Rows are appended group by group in list order. For example, groups A with
                // orders o1 and o2, B with none and C with o3 give o1 and o2 stamped A, then o3
                // stamped C.
                dataList.add(order);
            }
        }
    }

    @Override
    public String toString() {
        // Prints only data; the flattened dataList is left out.
        return "GroupedOrderListModelGxy{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private List<GroupsBean> groups;

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "groups=" + groups +
                    '}';
        }

        public static class GroupsBean {

            private String _id;
            private String name;
            private List<OrdersBean> orders;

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

            public List<OrdersBean> getOrders() {
                return orders;
            }

            public void setOrders(List<OrdersBean> orders) {
                this.orders = orders;
            }

            @Override
            public String toString() {
                return "GroupsBean{" +
                        "_id='" + _id + '\'' +
                        ", name='" + name + '\'' +
                        ", orders=" + orders +
                        '}';
            }

            /**
             * type: 1 black-and-white, 2 colour, 4 photo, 8 ID photo (inch 1 or 2). printType 1 is
             * single-sided. startPage and endPage are 0-based and inclusive.
             */
            public static class OrdersBean {

                private int id;
                /**
                 * transformDataStructure overwrites this with the enclosing group's name, so
                 * whatever it held before that call is replaced.
                 */
                private String groupName;
                private String fileName;
                private int type;
                private int inch;
                private int num;
                private int pagesPerSheet;
                /**
                 * With the inclusive bounds, a range of startPage 2 to endPage 5 covers 5 - 2 + 1
                 * = 4 pages.
                 */
                private int startPage;
                private int endPage;
                private int totalPage;
                private int printType;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getInch() {
                    return inch;
                }

                public void setInch(int inch) {
                    this.inch = inch;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getPagesPerSheet() {
                    return pagesPerSheet;
                }

                public void setPagesPerSheet(int pagesPerSheet) {
                    this.pagesPerSheet = pagesPerSheet;
                }

                public int getStartPage() {
                    return startPage;
                }

                public void setStartPage(int startPage) {
                    this.startPage = startPage;
                }

                public int getEndPage() {
                    return endPage;
                }

                public void setEndPage(int endPage) {
                    this.endPage = endPage;
                }

                public int getTotalPage() {
                    return totalPage;
                }

                public void setTotalPage(int totalPage) {
                    this.totalPage = totalPage;
                }

                public int getPrintType() {
                    return printType;
                }

                public void setPrintType(int printType) {
                    this.printType = printType;
                }

                @Override
                public String toString() {
                    // Includes groupName, so a row logged after transformDataStructure shows which
                    // group it came from.
                    return "OrdersBean{" +
                            "id=" + id +
                            ", groupName='" + groupName + '\'' +
                            ", fileName='" + fileName + '\'' +
                            ", type=" + type +
                            ", inch=" + inch +
                            ", num=" + num +
                            ", pagesPerSheet=" + pagesPerSheet +
                            ", startPage=" + startPage +
                            ", endPage=" + endPage +
                            ", totalPage=" + totalPage +
                            ", printType=" + printType +
                            '}';
                }
            }
        }
    }
}
