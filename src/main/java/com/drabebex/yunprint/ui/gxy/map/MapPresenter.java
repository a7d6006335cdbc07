/*
 * Requests printer terminals near a coordinate and passes them to a MapContractView. The call runs
 * on an io thread, and results are delivered on the main thread. The inherited subscription field
 * holds the request in flight, so a newer request or release can cancel it. Success, failure and
 * error each call dismissLoading and onRequestFinish.
 */
package com.drabebex.yunprint.ui.gxy.map;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.TerminalListModel;
import com.logger.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapPresenter extends BasePresenter<MapContractView> {

    public MapPresenter(Context context, MapContractView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // subscription is null when no request was ever made. Unsubscribing drops any pending
        // result.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadPrinterGroups(double lat, double lon, int distance) {
        // An earlier request that is still running is unsubscribed before a new one replaces it,
        // so it cannot reach the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiClient.getApiService().getNearbyTerminals(lat, lon, distance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object model) {
                        // The success payload is cast to TerminalListModel, so any other type
                        // would throw ClassCastException.
                        showGroups((TerminalListModel) model);
                    }

                    public void showGroups(TerminalListModel response) {
                        // The list is set before loading is dismissed and before the finish signal
                        // is sent.
                        iView.setPrinterGroupList(response.getData());
                        iView.dismissLoading();
                        iView.onRequestFinish();
                        LogUtils.e(response.toString());
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        iView.dismissLoading();
                        iView.onRequestFinish();
                    }

                    // Completion adds no view calls, because the success path has already finished
                    // the request.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.dismissLoading();
                        iView.onRequestFinish();
                    }
                });
    }


}
