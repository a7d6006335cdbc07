/*
 * Sends the suggestion text to the API's suggestPosition call on an I/O thread and delivers the
 * returned BaseModel to the view on the main thread through showSubmitResult. release unsubscribes
 * the pending request.
 */
package com.drabebex.yunprint.ui.gxy.map.suggest;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.BaseModel;
import com.logger.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PositionSuggestPresenter extends BasePresenter<PositionSuggestView>{


    public PositionSuggestPresenter(Context context, PositionSuggestView iView) {
        super(context, iView);
    }


    @Override
    public void release() {
        // The null check covers release being called before any search has started.
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }

    public void searchSuggest(String content) {
        // Each call replaces subscription, so release only cancels the most recent request.
        subscription = ApiClient.getApiService().suggestPosition(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseModel>(false) {
                    @Override
                    public void onSuccess(BaseModel result) {
                        handleResult(result);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(BaseModel result) {
                        iView.showSubmitResult(result);
                        LogUtils.e(result.toString());
                    }
                });
    }
}
