/*
 * Handles settings actions for SettingView. Some actions open screens directly, logout and cache
 * clearing call back into the view, and the two agreement actions fetch a URL from the API on an
 * IO thread and open it in WebActivity on the main thread. The latest request is kept in the
 * shared subscription field, which release unsubscribes. Each new request overwrites the previous
 * reference, so only the most recent one can be cancelled.
 */
package com.drabebex.yunprint.ui.person;

import android.content.Context;
import android.content.Intent;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.WebViewUrlModel;
import com.drabebex.yunprint.ui.feedback.FeedbackActivity;
import com.drabebex.yunprint.ui.gxy.coupon.HowGetActivity;
import com.drabebex.yunprint.utils.UpdateUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingView> {

    /**
     * Extra keys that pass the page URL and title to WebActivity; they must match the keys that
     * activity reads.
     */
    private static final String KEY_URL = "INTENT_STRING_URL";
    private static final String KEY_PAGE_TITLE = "web_page_title";

    public SettingPresenter(Context context, SettingView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

        if (subscription !=null){
            subscription.unsubscribe();
        }
    }

    public void openFeedback() {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public void openServiceAgreement() {

        // Network work runs on the IO scheduler and the result is delivered on the main thread,
        // where starting an activity is allowed.
        subscription = ApiClient.getApiService().getServiceProtocol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object data) {

                        // The payload is cast to WebViewUrlModel; any other payload type would
                        // throw ClassCastException.
                        WebViewUrlModel viewUrlModel = (WebViewUrlModel) data;

                        handleUrl(viewUrlModel);
                    }

                    public void handleUrl(WebViewUrlModel url) {

                        // A null URL does nothing: no screen opens and no message is shown.
                        if (url.getData() != null) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra(KEY_URL, url.getData());
                            intent.putExtra(KEY_PAGE_TITLE, context.getString(R.string.service_agreement));
                            context.startActivity(intent);
                        }
                    }

                    // The error and fail paths defer entirely to ApiSubscriber.
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    // Completion needs no action, because navigation already happens in onSuccess.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    void checkUpdate() {

        // The update check returns its own subscription, which replaces any pending request
        // reference, so release then cancels the check.
        subscription = UpdateUtils.v2Check(context,true);
    }

    public void openRechargeAgreement() {

        // Same flow as openServiceAgreement, with the recharge endpoint and the recharge title.
        subscription = ApiClient.getApiService().getRechargeAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object data) {

                        WebViewUrlModel viewUrlModel = (WebViewUrlModel) data;

                        handleUrl(viewUrlModel);
                    }

                    public void handleUrl(WebViewUrlModel url) {

                        if (url.getData() != null) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra(KEY_URL, url.getData());
                            intent.putExtra(KEY_PAGE_TITLE, context.getString(R.string.recharge_agreement));
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void openCouponsExplain(){
        Intent intent = new Intent(context, HowGetActivity.class);
        context.startActivity(intent);
    }


    public void toggleNoticeStatus() {
    }

    public void logout() {
        // Logout only asks the view to confirm; the actual sign-out happens in the dialog's button
        // handler.
        iView.showLogoutDialog();
    }

    public void clearCache(){
        // Cache clearing is left entirely to the view.
        iView.clearCache();
    }
}
