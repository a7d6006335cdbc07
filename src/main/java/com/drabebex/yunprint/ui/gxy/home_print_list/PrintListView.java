/*
 * Callbacks that PrintListPresenter uses to hand loaded orders and finished refunds back to the
 * screen.
 */
package com.drabebex.yunprint.ui.gxy.home_print_list;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.GroupedOrderListModelGxy;

import java.util.List;

public interface PrintListView extends IBaseView {

    void showOrders(List<GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean> datas);

    void removeItem(int position);
}
