/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. loadFirst resets the
 * paging fields and asks the presenter for page 1, and the presenter answers through setOrders.
 * setOrders replaces the list when isEnd is set, otherwise appends, and ends paging once a page
 * holds fewer than 20 items. The refresh spinner is cleared one second after each result through
 * dismissLoading. userInfo must be read before any load, since every request force-unwraps its id.
 */
package com.drabebex.yunprint.history

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseToolbarActivity
import com.drabebex.yunprint.model.OrderInfo
import com.drabebex.yunprint.model.UserInfo
import com.drabebex.yunprint.rodom.statistic.PageEvent
import com.drabebex.yunprint.rodom.statistic.sendPageEvent
import com.drabebex.yunprint.utils.DataUtils
import kotlinx.android.synthetic.main.activity_history.*

class HistoryActivity : BaseToolbarActivity<HistoryPresenter>(), IHistoryView {

    // order status filter sent with every page request
    internal var status: Int = 4
    // One-based page index: incremented before each load-more request and reset to 1 by loadFirst.
    internal var pageNumber: Int = 1
    internal var mHandler: Handler = Handler()
    // While true, the next non-empty result is treated as a first page and replaces the list;
    // setOrders clears it.
    internal var isEnd: Boolean = true
    // Set once a short page arrives, after which the footer is shown instead of further loading;
    // reset by loadFirst.
    internal var isClear: Boolean = false
    internal var mAdapter: HistoryModelAdapter? = null

    internal var userInfo: UserInfo? = null
    // Footer added under the list after the last page.
    internal var notLoadingView: View? = null

    override fun initPresenter(bundle: Bundle?) {
        mPresenter = HistoryPresenter(this, this)
    }


    override fun provideContentViewId(): Int {
        return R.layout.activity_history
    }

    override fun onResume() {
        super.onResume()
        sendPageEvent(this, PageEvent.HISTORY)
    }


    override fun onPause() {
        super.onPause()
        sendPageEvent(this, PageEvent.HISTORY, false)
    }

    override fun init() {
        mAdapter = HistoryModelAdapter(R.layout.item_print_history_layout,
                null)
        mAdapter?.setAutoLoadMoreSize(20)
        mAdapter?.openLoadAnimation()

        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Incremented before the request, so after page 1 the next scroll asks for page 2 with
            // size 20.
            pageNumber++
            mPresenter.loadOrders(userInfo?.id!!, pageNumber, 20, status)
        })
        val manager = LinearLayoutManager(this)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        rv_list.layoutManager = manager
        rv_list.adapter = mAdapter
        rv_list.addOnItemTouchListener(object : OnItemClickListener() {

            override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>,
                                           view: View,
                                           i: Int) {

            }
        })

        // Must run before loadFirst on the next lines, which reads userInfo?.id!! and would throw
        // if userInfo were still null.
        userInfo = DataUtils.getUserInfo()
        swipe_refresh_layout.setOnRefreshListener { loadFirst() }
        loadFirst()
    }

    private fun loadFirst() {
        // Posted rather than set directly, so the spinner change runs on a later main-thread pass.
        mHandler.post {
            swipe_refresh_layout.isRefreshing = true
        }
        pageNumber = 1
        isEnd = true
        isClear = false
        mPresenter.loadOrders(userInfo?.id!!, pageNumber, 20, status)
    }

    override fun setOrders(orderInfos: List<OrderInfo>) {

        // An empty first page hides the list and shows the empty view; an empty load-more page
        // ends paging.
        if (orderInfos.size == 0) {
            if (isEnd) showAmptyView() else mAdapter?.loadMoreEnd()
            dismissLoading()
            return
        }

        showListData()
        // A first page also drops any footer left from the previous refresh before replacing the
        // data.
        if (isEnd) {
            isEnd = false
            mAdapter?.removeAllFooterView()
            mAdapter?.setNewData(orderInfos)
        } else {
            mAdapter?.addData(orderInfos)
        }
        // For example, a page of 13 items sets isClear and ends loading; a full page of 20 keeps
        // load-more open, and an empty next page then ends it at the empty-page check.
        if (orderInfos.size < 20) {
            isClear = true
        }

        if (isClear) {
            mAdapter?.loadMoreEnd()
            // The footer is inflated only once per activity and re-added after each refresh, never twice.
            if (notLoadingView == null) {
                notLoadingView = layoutInflater.inflate(
                        R.layout.not_loading,
                        rv_list.parent as ViewGroup, false)
            }
            // The parent check keeps the same footer from being added twice.
            if (notLoadingView?.parent == null) mAdapter?.addFooterView(notLoadingView)
        } else {
            mAdapter?.loadMoreComplete()
        }

        dismissLoading()
    }


    private fun showListData() {
        rv_list.visibility = View.VISIBLE
        empty_view.visibility = View.GONE
    }

    private fun showAmptyView() {
        rv_list.visibility = View.GONE
        empty_view.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        // The one-second delay keeps the spinner visible briefly; the null check covers the view
        // being gone when the runnable runs.
        mHandler.postDelayed({
            if (swipe_refresh_layout != null) {
                swipe_refresh_layout.isRefreshing = false
            }
        }, 1000)
    }


    // Called through IHistoryView to restart loading from page 1.
    override fun loadingFirst() {
        loadFirst()
    }

    companion object {

        val orderType: String = "ORDER_TYPE"
    }
}
