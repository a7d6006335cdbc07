/*
 * Requests share data for a set of order ids and hands the result to the view. shareOrders builds
 * a JSON body, runs the request on the io scheduler and delivers on the main thread, storing the
 * subscription that release unsubscribes.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.content.Context;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.WalletShareModelGxy;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletSharePresenter extends BasePresenter<WalletShareView>{

    public WalletSharePresenter(Context context, WalletShareView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * A null array sends nothing; otherwise the body is a JSON object with one ids array, so [4,
     * 9] becomes {"ids":[4,9]}.
     */
    void shareOrders(int[] ids) {
        if (ids == null)
            return;
        Map<String, int[]> param = new HashMap<>();
        param.put("ids", ids);
        Gson gson = new Gson();
        String messageRequestJsonString = gson.toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), messageRequestJsonString);
        subscription = ApiClient.getApiService().getWalletShare(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object o) {
                        onShareLoaded((WalletShareModelGxy) o);
                    }
                    @Override
                    public void onComplete() {
                    }

                    // A null result is dropped; code "0" shows the share and any other code shows
                    // the server message instead.
                    public void onShareLoaded(WalletShareModelGxy model) {
                        if (model == null)
                            return;
                        String code = model.getCode();
                        if (code.equals("0")) {
                            iView.showShare(model);
                        } else {
                            String message = model.getMessage();
                            iView.showMessage(message);
                        }
                    }
                });
    }
}
