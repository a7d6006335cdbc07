package com.drabebex.yunprint.ui.gxy.history;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.OrderListModel;
import com.drabebex.yunprint.utils.HttpUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryPresenter extends BasePresenter<HistoryView> {

    public HistoryPresenter(Context context, HistoryView iView) {
        super(context, iView);
    }

    /**
     * Loads one page of the user's orders in the given status, the latest printed first. The
     * server knows the user from the session, so userId only names whose history it is.
     */
    public void loadHistory(int userId, int pageNo, int pageSize, int status) {
        subscription = ApiClient.getApiService().getOrderList(pageNo, pageSize, status, "print_start_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderListModel>(false) {
                    @Override
                    public void onSuccess(OrderListModel model) {
                        if (HttpUtils.isSuccess(model.getCode()) && model.getData() != null) {
                            iView.showHistory(model.getData());
                        } else {
                            iView.showMessage(model.getMessage());
                            iView.stopRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.stopRefreshing();
                    }
                });
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
