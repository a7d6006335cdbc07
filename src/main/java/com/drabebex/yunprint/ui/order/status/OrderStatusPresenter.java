/*
 * Loads order pages and single order details from the API for OrderStatusView. It subscribes on
 * the IO scheduler and delivers on the main thread, so view callbacks can touch the UI. A list
 * result goes straight to showOrders. A detail request shows the loading dialog, and on success
 * hides it and routes the fresh order by status to the payment, detail or finished-detail screen.
 * Both requests store their Subscription in the same field, which release unsubscribes.
 */
package com.drabebex.yunprint.ui.order.status;

import android.content.Context;
import android.content.Intent;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.OrderDetailModel;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.OrderListModel;
import com.drabebex.yunprint.ui.order.detail.OrderDetailActivity;
import com.drabebex.yunprint.ui.order.detail.OrderFinishDetailActivity;
import com.drabebex.yunprint.ui.order.pay.PayActivity;
import com.logger.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;

public class OrderStatusPresenter extends BasePresenter<OrderStatusView> {
    public OrderStatusPresenter(Context context, OrderStatusView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // Each request overwrites the field, so only the most recent request is cancelled here.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 点击不同状态的订单要做不同的跳转、操作
     */
    public void onOrderClick(OrderInfo orderInfo) {

        // Remaining payment time against a fixed 15-minute window. An order created 16 minutes ago
        // gives -60000 ms and is treated as expired.
        long timeOver = orderInfo.getCreateAt() + 15 * 60 * 1000L - System.currentTimeMillis();

        // Status 4 and any other value fall to default and do nothing.
        switch (orderInfo.getStatus()) {
            case 1:
                if (timeOver < 0) {
                    // 15分钟倒计时已经结束
                    iView.showMessage("该订单已失效");
                    iView.reload();
                } else {
                    Intent intent = new Intent(context, PayActivity.class);
                    // This cast requires OrderInfo to implement Serializable, otherwise it throws
                    // ClassCastException.
                    intent.putExtra("extra_orderinfo", (Serializable) orderInfo);
                    context.startActivity(intent);
                }
                break;
            case 2:
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("extra_orderinfo", (Serializable) orderInfo);
                context.startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, OrderFinishDetailActivity.class);
                intent.putExtra("extra_orderinfo", (Serializable) orderInfo);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单信息
     */
    public void loadOrders(int userId, int page, int size, int orderType) {

        // The request carries page, size, status and the field name "print_start_time".
        subscription = ApiClient.getApiService().getOrderList(page, size, orderType, "print_start_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderListModel>(false) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(OrderListModel model) {
                        handleOrderList(model);
                    }

                    public void handleOrderList(OrderListModel model) {
                        iView.showOrders(model.getData());
                        LogUtils.e(model.toString());
                    }
                });
    }

    public void loadOrderDetail(OrderInfo item) {
        iView.showLoading();
        // The detail is fetched again, so routing uses the record the server returns rather than
        // the list row that was tapped.
        subscription = ApiClient.getApiService().getOrderDetail(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderDetailModel>(true) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(OrderDetailModel model) {
                        handleOrderDetail(model);
                    }

                    public void handleOrderDetail(OrderDetailModel model) {
                        iView.hideLoading();
                        onOrderClick(model.getData());
                    }
                });
    }

}
