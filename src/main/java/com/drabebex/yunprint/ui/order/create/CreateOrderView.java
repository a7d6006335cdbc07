/*
 * Callbacks the create-order presenter uses to hand back results, such as an order to display or
 * an order whose file upload finished.
 */
package com.drabebex.yunprint.ui.order.create;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.OrderResponse;

public interface CreateOrderView extends IBaseView {

  /**
   * 展示订单
   */
  void showOrder(OrderInfo info);

  void showOrderResponse(OrderInfo info, OrderResponse response);

  void showUploadedOrder(OrderInfo orderInfo);
}
