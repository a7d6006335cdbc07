/*
 * View contract that receives an OrderInfo to show on the finished-order detail screen.
 */
package com.drabebex.yunprint.ui.order.detail;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderInfo;

public interface OrderFinishDetailView extends IBaseView {
    void showOrderInfo(OrderInfo orderInfo);
}
