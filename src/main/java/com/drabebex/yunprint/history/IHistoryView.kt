package com.drabebex.yunprint.history

import com.drabebex.yunprint.base.IBaseView
import com.drabebex.yunprint.model.OrderInfo

/**
 * Print history screen, as HistoryPresenter drives it.
 */
interface IHistoryView : IBaseView {
    /**
     * One page of printed orders; an empty list means nothing (more) to show.
     */
    fun setOrders(orderInfos: List<OrderInfo>)

    /**
     * Ends the refresh indicator, after a page or a failed request.
     */
    fun dismissLoading()

    /**
     * Reloads from the first page.
     */
    fun loadingFirst()
}
