package com.drabebex.yunprint.ui.gxy.history;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderInfo;

import java.util.List;

/**
 * The print history screen: one page of orders at a time, and the end of a load.
 */
public interface HistoryView extends IBaseView {

    void showHistory(List<OrderInfo> orderInfoList);

    void stopRefreshing();
}
