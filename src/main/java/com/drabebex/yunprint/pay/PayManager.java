package com.drabebex.yunprint.pay;

import android.app.Activity;
import android.content.Intent;

import com.drabebex.yunprint.model.MallOrderResponseModel;

/**
 * Payment entry for mall orders. The payment sheet itself is PayPopup: this hands the order, the
 * success listener and the activity results on to it.
 */
public class PayManager {

    private final PayPopup payPopup;

    public PayManager(Activity activity) {
        payPopup = new PayPopup(activity);
    }

    public void setOnPaySuccessListener(PayResultListener listener) {
        payPopup.setOnPaySuccessListener(listener);
    }

    /**
     * Shows the pay sheet for a created mall order.
     */
    public void showMallOrderPay(MallOrderResponseModel model) {
        payPopup.showMallOrderPay(model);
    }

    /**
     * Must be called from the host activity's onActivityResult, so the Ping++ result and the
     * wallet/coupon screens' results reach the pay sheet.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        payPopup.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onPaySuccess(resultUrl) gets the mall's result page URL, or null.
     */
    public interface PayResultListener extends PayPopup.OnPaySuccessListener {
    }
}
