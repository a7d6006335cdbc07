/*
 * Sends feedback to the server as form posts through ApiClient, either plain or tied to order ids,
 * and relays the outcome to the view. Each request runs on the IO scheduler and delivers its
 * result on the Android main thread. The subscription is stored in the shared subscription field
 * so that release can unsubscribe it. A new submit overwrites that field, so release cancels only
 * the latest request.
 */
package com.drabebex.yunprint.ui.feedback;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.base.CommonModel;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;
import com.google.gson.JsonElement;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(Context context, FeedbackView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The field is null until a submit starts; unsubscribing stops results from being
        // delivered to a view that has gone away.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void submitFeedback(String text, String con) {

        // A null text or contact drops the request without any call to the view.
        if (text == null|| con == null) {
            return;
        }
        // The form always sends type 2 together with content and contact.
        FormBody body = new FormBody.Builder()
                .add("content", text)
                .add("contact", con)
                .add("type", "2")
                .build();
        subscription = ApiClient.getApiService().postFeedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object t) {
                        // The raw result is cast to CommonModel, so any other payload type would
                        // throw ClassCastException here.
                        handleResult((CommonModel) t);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(CommonModel<JsonElement> t) {
                        LogUtils.e(t.toString());
                        // Success is decided by the response code through HttpUtils. A failing
                        // code shows the server's message and reports false, so the activity stays
                        // open.
                        if (HttpUtils.isSuccess(t.getCode())) {
                            iView.showMessage("操作成功！");
                            iView.onSubmitResult(true);
                        } else {
                            iView.showMessage(t.getMessage());
                            iView.onSubmitResult(false);
                        }
                    }
                });
    }

    public void submitOrderFeedback(int[] orderIds, String text, String con) {
        if (text == null|| con == null) {
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("orderIds", java.util.Arrays.toString(orderIds))
                .add("content", text)
                .add("contact", con)
                .add("type", "2")
                .build();
        // Scheduling and result handling match submitFeedback, but the form is posted to the order
        // feedback endpoint.
        subscription = ApiClient.getApiService().postOrderFeedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object t) {
                        handleResult((CommonModel) t);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(CommonModel<JsonElement> t) {
                        LogUtils.e(t.toString());
                        if (HttpUtils.isSuccess(t.getCode())) {
                            iView.showMessage("操作成功！");
                            iView.onSubmitResult(true);
                        } else {
                            iView.showMessage(t.getMessage());
                            iView.onSubmitResult(false);
                        }
                    }
                });
    }
}
