/*
 * Shows the user's pending print orders in a vertical list and lets them request refunds. init
 * builds a PrintListAdapter and asks PrintListPresenter for orders, and the presenter calls back
 * into showOrders. Item clicks arrive through onItemClick, which slides a refund button out of an
 * item or back in. Confirming a refund goes to the presenter, whose success callback removeItem
 * deletes the row. scrolledViews records the one item whose refund button is slid out, so opening
 * another item or scrolling the list closes it again.
 */
package com.drabebex.yunprint.ui.gxy.home_print_list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.GroupedOrderListModelGxy;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.utils.DisplayUtils;

import java.util.List;

public class HomePrintListActivity extends BaseToolbarActivity<PrintListPresenter> implements PrintListAdapter.ItemClickListener, PrintListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.hint_iv)
    ImageView hintIv;
    PrintListAdapter adapter;
    /**
     * Holds the slide layout at index 0 and the refund text at index 1 for the item whose refund
     * button is currently out. Both are null when no item is open.
     */
    View[] scrolledViews = new View[2];

    /**
     * The distance the item content moves sideways, in dp. It is converted to pixels on every use,
     * so sliding out and sliding back move by the same amount.
     */
    private static final int SCROLL_OFFSET_DP = 46;


    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_home_print_list;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new PrintListPresenter(this, this);
    }

    @Override
    protected void init() {
        adapter = new PrintListAdapter(this, this);

        // Any scroll closes the open panel: passing nulls makes showSlidePanel slide the recorded
        // item back and then record nothing.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                showSlidePanel(null, null);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(onScrollListener);
        // The view's showOrders receives the result once the request succeeds on the main thread.
        mPresenter.loadOrders(-1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume sends this page event with true and onPause sends the same event with false, so
        // each visible period is reported as a start and a stop.
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getPENDDINGPICKUP(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getPENDDINGPICKUP(), false);
    }

    @Override
    public void showOrders(List<GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean> orders) {
        // Orders are appended to what the adapter already holds, and the empty check then runs on
        // the combined list.
        adapter.addOrders(orders);
        updateEmptyState();
    }

    /**
     * Swaps the list for the hint image when the adapter has no rows. It runs after every add and
     * removal so that the last refund leaves the hint showing.
     */
    private void updateEmptyState() {
        if (adapter.getOrders().size() == 0) {
            hintIv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            hintIv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeItem(int position) {
        // Removes from the adapter's own list, not a copy. The full refresh rebinds the
        // neighbouring rows so their group header and first, middle or last backgrounds are chosen
        // again.
        adapter.getOrders().remove(position);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onItemClick(View view, PrintListAdapter.ItemViewHolder itemViewHolder) {
        // The adapter passes the holder captured at bind time. The branches below dispatch on
        // which of its three views was clicked.
        if (itemViewHolder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.operate_iv:
                //点击显示滑出效果
                toggleSlide(true, itemViewHolder.slideLayout, itemViewHolder.refundTv);
                break;
            case R.id.refund_tv:
                //待打印状态下的退款按钮
                toggleSlide(false, itemViewHolder.slideLayout, itemViewHolder.refundTv);
                showAlertDialog("确认退款么?", "我们会将钱款原路退回，优惠券将不会返还", (dialog, which) -> {
                    //判断当前position的合法性
                    if (itemViewHolder.getAdapterPosition() >= adapter.getOrders().size() || itemViewHolder.getAdapterPosition() < 0) {
                        return;
                    }
                    // The order id is sent as text, and the same adapter position is passed along
                    // so the success callback can remove that row.
                    mPresenter.refundOrder(adapter.getOrders().get(itemViewHolder.getAdapterPosition()).getId() + "", itemViewHolder.getAdapterPosition());
                }, "确定", null, "取消");
                break;
            case R.id.whole_layout:
                //点击退回到待打印状态
                Toast.makeText(this, "请使用首页底部“扫码取件”功能在示例打印机处取件", Toast.LENGTH_LONG).show();
                toggleSlide(false, itemViewHolder.slideLayout, itemViewHolder.refundTv);
                break;
            default:
                break;
        }
    }


    /**
     * true slides the item content left and shows the refund text; false slides it back only if
     * the refund text is showing. Checking visibility first keeps a repeated tap from scrolling
     * the content twice.
     */
    private void toggleSlide(boolean isFold, RelativeLayout slideLayout, TextView refundTv) {
        if (isFold) {
            if (refundTv.getVisibility() == View.VISIBLE) {
                return;
            }
            //显示滑出效果
            slideLayout.scrollBy(DisplayUtils.dip2px(SCROLL_OFFSET_DP, this), 0);
            refundTv.setVisibility(View.VISIBLE);
            showSlidePanel(slideLayout, refundTv);
        } else if (refundTv.getVisibility() == View.VISIBLE) {
            //滑回隐藏
            slideLayout.scrollBy(-DisplayUtils.dip2px(SCROLL_OFFSET_DP, this), 0);
            refundTv.setVisibility(View.GONE);
            // Clearing the record keeps a later showSlidePanel call from scrolling this item back
            // a second time.
            scrolledViews = new View[2];
        }

    }

    /**
     * Closes the previously recorded item, if both of its views were recorded, then records the
     * given pair. Example: with item A open, tapping item B slides B out; this call moves A back
     * by 46 dp, hides A's refund text and stores B.
     */
    private void showSlidePanel(RelativeLayout slideLayout, TextView refundTv) {
        if (scrolledViews[0] != null && scrolledViews[1] != null) {
            scrolledViews[0].scrollBy(-DisplayUtils.dip2px(SCROLL_OFFSET_DP, this), 0);
            scrolledViews[1].setVisibility(View.GONE);
        }
        scrolledViews[0] = slideLayout;
        scrolledViews[1] = refundTv;
    }
}
