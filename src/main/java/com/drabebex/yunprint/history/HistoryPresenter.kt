/*
 * Fetches one page of orders and passes it to the view, keeping the Rx subscription so release can
 * cancel it. loadOrders runs the request on the IO scheduler and delivers results on the main
 * thread. Success hands model.data to setOrders, and failure or error dismisses the loading
 * indicator.
 */
package com.drabebex.yunprint.history

import android.content.Context
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.model.OrderListModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HistoryPresenter : BasePresenter<IHistoryView> {
    constructor(context: Context, iView: IHistoryView) : super(context, iView) {
    }

    /**
     * This cancels the subscription most recently stored by loadOrders.
     */
    override fun release() {
        if (subscription!=null){
            subscription.unsubscribe()
        }
    }

    fun loadOrders(userId: Int, pageNo: Int, pageSize: Int, status: Int) {

        subscription = ApiClient.getApiService().getOrderList(pageNo, pageSize, status, "print_start_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiSubscriber<OrderListModel>(false) {
                            // The success path does not call dismissLoading here.
                            override fun onSuccess(model: OrderListModel) {
                                iView.setOrders(model.data)
                            }

                            override fun onFail() {
                                // The base handling runs first, then the view's loading indicator
                                // is dismissed.
                                super.onFail()
                                iView.dismissLoading()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                iView.dismissLoading()
                            }

                            override fun onComplete() {
                            }

                        })
    }


}
