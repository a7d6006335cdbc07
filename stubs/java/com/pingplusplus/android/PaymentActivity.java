// Stand-in for Ping++'s payment screen (com.pingplusplus.android.PaymentActivity), which is not
// served. No payment channel is here: it answers at once with Pingpp's current outcome ("cancel"
// unless a test set another) and closes.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = Pingpp.payResult();
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMessage(result));
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }

    // The error_msg values the real SDK gives with each outcome.
    private static String errorMessage(String result) {
        switch (result) {
            case "success":
                return "";
            case "cancel":
                return "user_cancelled";
            case "invalid":
                return "invalid_credential";
            default:
                return "channel_returns_fail";
        }
    }
}
