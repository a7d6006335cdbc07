/*
 * Shows one list of orders for the status label passed in its arguments, in a pull-to-refresh
 * RecyclerView backed by OrderStatusAdapter. init maps the label to a status code and a row
 * layout, then loadData resets paging and asks the presenter for page 1 of 20, while the load-more
 * listener asks for the next page. The presenter answers through showOrders, which keeps only
 * orders of this status (and for status 1 only unexpired ones), replaces or appends them and
 * decides whether paging has ended. page, firstLoad and lastPage are shared across these steps and
 * are reset together before each fresh load.
 */
package com.drabebex.yunprint.ui.order.status;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseEvent;
import com.drabebex.yunprint.base.BaseFragment;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.UIUtils;
import com.logger.util.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderStatusFragment extends BaseFragment<OrderStatusPresenter> implements OrderStatusView {

    public static final String ORDER_TYPE_KEY = "ORDER_TYPE";

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.avl_loading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    Dialog loadingDialog;

    /**
     * Status code this list shows, 1 to 4, taken from the argument label; it stays 0 if the label
     * matches none of them.
     */
    int orderType = 0;
    /**
     * Last page requested, starting at 1. lastPage turns true once a page yields fewer than 20
     * kept orders.
     */
    int page = 1;
    boolean lastPage = false;

    UserInfo userInfo;

    OrderStatusAdapter adapter;

    int layoutId;

    /**
     * Posts changes to the refresh indicator; onDestroy removes all of its pending callbacks.
     */
    Handler handler = new Handler();

    public static OrderStatusFragment newInstance(Bundle args) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderStatusPresenter(getActivity(), this);
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_order_status;
    }

    @Override
    public void init() {
        // The arguments must be set, as newInstance does. A null label returns early with the
        // spinner visible and no adapter attached.
        String status = getArguments().getString(ORDER_TYPE_KEY);
        mAVLoadingIndicatorView.setVisibility(View.VISIBLE);

        if (status == null) {
            return;
        }
        switch (status) {
            case "待支付":
                orderType = 1;
                layoutId = R.layout.item_order_pay_layout;
                break;
            case "进行中":
                orderType = 2;
                layoutId = R.layout.item_order_processing_layout;
                break;
            case "已完成":
                orderType = 3;
                layoutId = R.layout.item_order_finish_layout;
                break;
            case "已失效":
                orderType = 4;
                layoutId = R.layout.item_order_fail_layout;
                break;
        }

        adapter = new OrderStatusAdapter(layoutId, null);
        adapter.setAutoLoadMoreSize(20);
        adapter.openLoadAnimation();
        // page is advanced before the request. userInfo is read when load-more fires, by which
        // time it has been set below.
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                mPresenter.loadOrders(userInfo.getId(), page, 20, orderType);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The tapped order is used only for its id: the presenter fetches the detail and
                // routes on the fresh record. The adapter is qualified with
                // OrderStatusFragment.this because the callback parameter shadows it.
                mPresenter.loadOrderDetail(OrderStatusFragment.this.adapter.getData().get(position));
            }
        });

        // Must be set before the first loadData call, which reads userInfo.getId().
        userInfo = DataUtils.getUserInfo();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

    /**
     * True until the first response after each reset, telling showOrders to replace the list
     * rather than append to it.
     */
    boolean firstLoad = true;

    /**
     * Footer shown once paging has ended; it is inflated once and then reused.
     */
    View emptyView;

    @Override
    public void showOrders(List<OrderInfo> list) {

        List<OrderInfo> orders = new ArrayList<>();
        for (OrderInfo order : list) {

            // Orders of other statuses are dropped even if the server returned them.
            if (order.getStatus() != orderType) {
                continue;
            }

            // Payment orders are kept only while younger than the window from DataUtils.getTime().
            // With a window of 900000 ms, an order 900001 ms old is dropped.
            if (orderType == 1) {
                // 判断是否已经失效
                if (System.currentTimeMillis() - order.getCreateAt() < DataUtils.getTime()) {
                    orders.add(order);
                }
            }
            if (orderType != 1) {
                orders.add(order);
            }
        }
        // After a reset, the old footer is removed and the list is replaced; otherwise the page is
        // appended.
        if (firstLoad) {
            firstLoad = false;
            adapter.removeAllFooterView();
            adapter.setNewData(orders);
        } else {
            adapter.addData(orders);
        }
        // The count is taken after filtering, so a page of 20 from the server with one expired
        // payment order gives 19 and ends paging.
        if (orders.size() < 20) {
            lastPage = true;
        }
        if (lastPage) {
            adapter.loadMoreEnd();
            if (emptyView == null) {
                // Inflated against the list's parent for layout parameters but not attached; the
                // adapter attaches it as a footer.
                emptyView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
            }
            // Re-added after a refresh removed it, but never twice.
            if (emptyView.getParent() == null) {
                adapter.addFooterView(emptyView);
            }
        } else {
            adapter.loadMoreComplete();
        }
        // Stopped through the handler a second later, so the callback is cancelled if the fragment
        // is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("=========" + orderType);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
        mAVLoadingIndicatorView.setVisibility(View.GONE);
    }

    @Subscribe
    @Override
    public void onEvent(BaseEvent event) {
        // An "UPDATE_ORDER" event reloads from page 1. The reload is posted, so it runs after this
        // event delivery returns.
        if (event.getMessage().equals("UPDATE_ORDER")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        } else if (event.getMessage().equals("time_over")) {
            // no action for time_over here
        }
    }

    /**
     * Resets paging state before requesting page 1, so that showOrders replaces the list and
     * recomputes the footer. Pull-to-refresh and reload use this as well. Turning the indicator on
     * is posted, so it runs on a later pass of the main loop.
     */
    private void loadData() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        page = 1;
        firstLoad = true;
        lastPage = false;
        mPresenter.loadOrders(userInfo.getId(), page, 20, orderType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending indicator callbacks, including the delayed stop, so they do not run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showLoading() {
        // Reuses the dialog from an earlier call and creates it through UIUtils only the first
        // time.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = UIUtils.showLoading(getActivity());
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void reload() {
        // The presenter calls this when a tapped payment order has expired, so the list is
        // refetched without it.
        loadData();
    }
}
