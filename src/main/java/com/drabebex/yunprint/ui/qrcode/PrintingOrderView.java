/*
 * Display calls for the order-pick screen: running total and count, order list, select-all marks,
 * print button state and the print-success step.
 */
package com.drabebex.yunprint.ui.qrcode;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderListModel;

interface PrintingOrderView extends IBaseView {
    void showTotal(double total, int selectedCount);

    void showOrderList(OrderListModel orderListModel);

    void updateSelectAll(boolean all);

    void setPrintEnabled(boolean enabled);

    void showPrintSuccess();

    void setAllSelected(boolean allSelected);
}
