/*
 * Fetches one page of transaction records from the API service on an IO thread and hands the list
 * to the view on the main thread. The activity calls loadTransactions once per page, and release
 * cancels the request held in subscription.
 */
package com.drabebex.yunprint.ui.gxy.transaction_detail;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.TransactionDetailModel;
import com.logger.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionDetailPresenter extends BasePresenter<TransactionsView> {

    @Override
    public void release() {
        // subscription holds only the latest request, because each loadTransactions call
        // overwrites it.
        if (subscription!=null)
            subscription.unsubscribe();
    }

    TransactionDetailPresenter(Context context, TransactionsView iView) {
        super(context, iView);
    }

    void loadTransactions(int pageNum,int pageSize) {

        LogUtils.e(pageNum);
        subscription = ApiClient.getApiService().getTransactionDetail(pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // onSuccess receives an Object, so this cast relies on the service
                        // emitting a TransactionDetailModel.
                        onDataLoaded((TransactionDetailModel) data);
                    }

                    public void onDataLoaded(TransactionDetailModel transactionDetailModel){
                        LogUtils.e(transactionDetailModel.getData().toString());
                        // An empty list is still passed on, and the view treats it as the end of
                        // the data.
                        iView.showTransactions(transactionDetailModel.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
