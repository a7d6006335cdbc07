/*
 * Callback through which the presenter hands one fetched page of transaction records to the
 * screen.
 */
package com.drabebex.yunprint.ui.gxy.transaction_detail;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.TransactionDetailModel;

import java.util.List;

public interface TransactionsView extends IBaseView {
    void showTransactions(List<TransactionDetailModel.DataBean> data);
}
