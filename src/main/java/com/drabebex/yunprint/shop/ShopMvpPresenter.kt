/*
 * Requests one page of orders on an io thread and delivers the result to an IHistoryView on the
 * main thread. On success the page's data list goes to setOrders; on failure or error only the
 * loading indicator is dismissed. The last request's subscription is kept so release can cancel
 * it.
 */
package com.drabebex.yunprint.shop

import android.content.Context
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.history.IHistoryView
import com.drabebex.yunprint.model.OrderListModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShopMvpPresenter(context: Context, iView: IHistoryView) : BasePresenter<IHistoryView>(context, iView) {

    /**
     * Cancels only the most recent request, since each getOrder call overwrites subscription.
     */
    override fun release() {
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    fun getOrder(userId: Int, pageNo: Int, pageSize: Int, status: Int) {
        subscription = ApiClient.getApiService()
                .getOrderList(pageNo, pageSize, status, "print_start_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<OrderListModel>(false) {
                    override fun onSuccess(orderInfoModel: OrderListModel) {
                        showOrders(orderInfoModel)
                    }

                    fun showOrders(orderInfoModel: OrderListModel) {
                        val orderInfos = orderInfoModel.data
                        iView.setOrders(orderInfos)
                    }

                    // setOrders is not called here, so the list keeps its contents and only the
                    // spinner stops.
                    override fun onFail() {
                        super.onFail()
                        iView.dismissLoading()
                    }

                    // Same as onFail: the superclass handles the error first, then the spinner is
                    // cleared.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        iView.dismissLoading()
                    }

                    override fun onComplete() {

                    }
                })
    }
}
