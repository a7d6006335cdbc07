/*
 * Opens the feedback and FAQ screens for the customer service view, starting each activity from
 * the context it was constructed with. Order IDs given to openFeedback are passed on under the
 * same extra key AlertPrintingActivity defines. It holds no subscriptions, so release has nothing
 * to do.
 */
package com.drabebex.yunprint.ui.person.customService;

import android.content.Context;
import android.content.Intent;

import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.ui.feedback.FeedbackActivity;
import com.drabebex.yunprint.ui.gxy.how_use.FAQActivity;
import com.drabebex.yunprint.ui.qrcode.AlertPrintingActivity;

public class CustomServicePresenter extends BasePresenter {
    public CustomServicePresenter(Context context, IBaseView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * 跳转到反馈的界面
     */
    public void openFeedback(int[] orderIds) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // The same extra key is reused so that FeedbackActivity reads the IDs as they were passed
        // into this screen. A null array passes through as null.
        intent.putExtra(AlertPrintingActivity.EXTRA_ORDER_IDS,orderIds);
        // The activity builds this presenter with itself as the context, so the start needs no
        // new-task flag.
        context.startActivity(intent);
    }

    /**
     * 打开常见问题
     */
    public void openFaq() {
        Intent intent = new Intent(context, FAQActivity.class);
        context.startActivity(intent);
    }
}
