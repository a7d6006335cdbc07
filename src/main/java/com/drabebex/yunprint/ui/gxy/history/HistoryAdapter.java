package com.drabebex.yunprint.ui.gxy.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.history.HistoryModelAdapter;
import com.drabebex.yunprint.model.OrderInfo;

import java.util.List;

/**
 * One printed order per row of item_print_history_layout, worded as the current history screen
 * words it (HistoryModelAdapter's texts).
 */
public class HistoryAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        helper.setText(R.id.tv_order_title, HistoryModelAdapter.Companion.getTitle(item))
                .setText(R.id.tv_order_des, HistoryModelAdapter.Companion.getText(item, false))
                .setText(R.id.tv_order_price, HistoryModelAdapter.Companion.getLocation(item))
                .setText(R.id.tv_order_time, HistoryModelAdapter.Companion.getOrderTime(item));
    }
}
