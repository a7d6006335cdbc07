/*
 * Callbacks that OrderStatusPresenter drives on the list screen: deliver orders, show or hide a
 * loading dialog, and reload from page one.
 */
package com.drabebex.yunprint.ui.order.status;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderInfo;

import java.util.List;

public interface OrderStatusView extends IBaseView {

    void showOrders(List<OrderInfo> list);

    @Override
    void showLoading();

    void hideLoading();

    void reload();
}
