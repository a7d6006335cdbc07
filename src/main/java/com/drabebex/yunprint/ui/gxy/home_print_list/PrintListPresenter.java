/*
 * Runs the two network calls behind the pending print list. loadOrders fetches the grouped orders
 * and refundOrder posts a refund for one order. Both run on the IO scheduler and deliver on the
 * main thread, then report to PrintListView. Each call stores its subscription in the shared
 * field, replacing the previous one, and release unsubscribes whichever was stored last.
 */
package com.drabebex.yunprint.ui.gxy.home_print_list;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.GroupedOrderListModelGxy;
import com.drabebex.yunprint.model.RefundModelGxy;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrintListPresenter extends BasePresenter<PrintListView> {

    PrintListPresenter(Context context, PrintListView iView) {
        super(context, iView);
    }

    /**
     * The given orderType is passed straight to the request; the activity uses -1.
     */
    void loadOrders(int orderType) {
        subscription = ApiClient.getApiService()
                .getGroupedOrders(orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object data) {
                        handleOrdersResponse((GroupedOrderListModelGxy) data);
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleOrdersResponse(GroupedOrderListModelGxy data) {
                        // A response with a non-success code shows nothing. The grouped data is
                        // flattened into one order list before it reaches the view.
                        if (HttpUtils.isSuccess(data.getCode())) {
                            data.transformDataStructure();
                            iView.showOrders(data.getDataList());
                        }
                    }

                });

    }

    /**
     * Sends order_id as a form field. The position is kept only so the success callback can tell
     * the view which row to remove.
     */
    void refundOrder(String orderId, int position) {
        FormBody body = new FormBody.Builder().add("order_id", orderId).build();
        subscription = ApiClient.getApiService()
                .refund(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object data) {
                        handleRefundResponse((RefundModelGxy) data);
                    }

                    private void handleRefundResponse(RefundModelGxy data) {
                        LogUtils.e(data);
                        // On success the row is removed after the message is shown. On failure the
                        // server's message is shown and the list is left unchanged.
                        if (HttpUtils.isSuccess(data.getCode())) {
                            iView.showMessage("退款请求发起成功！钱款将在1-3个工作日内原路退还。");
                            iView.removeItem(position);
                        } else {
                            iView.showMessage(data.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
