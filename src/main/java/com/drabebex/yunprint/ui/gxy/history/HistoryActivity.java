/*
 * Shows a paged list of print-history orders for the stored user in a RecyclerView, with
 * pull-to-refresh and load-more. init builds the adapter and listeners, reads the user from
 * DataUtils, then calls refreshData. refreshData resets paging to page 1 and asks the presenter
 * for 20 items of history type 4, and each load-more request advances pageIndex and asks for the
 * next page. The presenter answers through showHistory, which replaces the list on the first page
 * of a refresh and appends afterwards. firstLoad, noMoreData and footerView carry the paging state
 * between calls, and stopRefreshing hides the spinner one second later.
 */
package com.drabebex.yunprint.ui.gxy.history;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.utils.DataUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class HistoryActivity extends BaseActivity<HistoryPresenter> implements HistoryView {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.avl_loading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Handler handler = new Handler();
    HistoryAdapter adapter;
    /**
     * Set once a page comes back with fewer than 20 items; only refreshData clears it again.
     */
    boolean noMoreData = false;
    /**
     * True until the first non-empty page of a refresh arrives; decides whether showHistory
     * replaces or appends adapter data.
     */
    boolean firstLoad = true;
    /**
     * Fixed history type passed to every loadHistory call and logged when the spinner stops.
     */
    int historyType = 4;

    @BindView(R.id.empty_view)
    ImageView emptyView;
    /**
     * 1-based page number: refreshData resets it to 1 and each load-more request adds 1.
     */
    int pageIndex = 1;
    /**
     * End-of-list footer; null means none is attached for the current refresh.
     */
    View footerView;
    /**
     * Must be set before any request, since both refreshData and the load-more listener call
     * userInfo.getId().
     */
    UserInfo userInfo;

    private void refreshData() {
        // The spinner is switched on through a handler post, so it runs on a later main-loop pass
        // instead of inline.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Resetting all three paging fields before the request makes the reply count as page 1, so
        // it replaces the list and may show the empty view.
        pageIndex = 1;
        firstLoad = true;
        noMoreData = false;
        // The page size 20 here must match the 20 in showHistory's end check and in openLoadMore,
        // or end-of-data detection no longer lines up with the requests.
        mPresenter.loadHistory(userInfo.getId(), pageIndex, 20, historyType);
    }

    private void showList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefreshing() {
        // Hides the spinner 1000 ms later; the null check covers mSwipeRefreshLayout having been
        // cleared, as the view binding's unbind does, before the delayed run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                com.logger.util.LogUtils.d("=========" + historyType);
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void showHistory(List<OrderInfo> orderInfoList) {
        // An empty first page shows the empty image. An empty later page takes the else branch
        // instead: it appends nothing and, since 0 < 20, marks the end of data.
        if (orderInfoList.size() == 0 && firstLoad) {
            showEmpty();
            stopRefreshing();
        } else {
            showList();
            if (firstLoad) {
                firstLoad = false;
                // A new refresh drops the previous end footer and nulls footerView, so the footer
                // can be added again when this refresh reaches the end.
                adapter.removeAllFooterView();
                footerView = null;
                adapter.setNewData(orderInfoList);
            } else {
                adapter.addData(orderInfoList);
            }
            // Example: a reply of 13 items means no later page exists. A reply of exactly 20
            // leaves loading open, so one more request may come back empty and only then mark the
            // end.
            if (orderInfoList.size() < 20) {
                noMoreData = true;
            }
            if (noMoreData) {
                adapter.loadComplete();
                // The footer is inflated only once per refresh. Since footerView is reset only when
                // the footer is removed, reaching the end again does not add a second footer.
                if (footerView == null) {
                    // Inflated against the RecyclerView's parent for layout params, with
                    // attachToRoot false because the adapter decides where the footer goes.
                    footerView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    adapter.addFooterView(footerView);
                }
            }

            stopRefreshing();
        }

    }

    @Override
    protected void init() {
        // Starts with no data; rows arrive only through setNewData and addData in showHistory.
        adapter = new HistoryAdapter(R.layout.item_print_history_layout, null);
        // Load-more is opened with the same page size of 20 used for every request.
        adapter.openLoadMore(20);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                pageIndex = pageIndex + 1;
                mPresenter.loadHistory(userInfo.getId(), pageIndex, 20, historyType);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Must run before the refreshData call below, which dereferences userInfo.
        userInfo = DataUtils.getUserInfo();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Initial load on opening, taking the same path as a pull-to-refresh.
        refreshData();

    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public String provideTitle() {
        return "历史打印";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        leftTitleTv.setText(R.string.print_history_title);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new HistoryPresenter(this, this);
    }

}
