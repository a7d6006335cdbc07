// Stand-in for Ping++ online payment (com.pingplusplus.android.Pingpp), which is not served.
// Billing: no payment is ever made. Like the real SDK, createPayment starts the payment activity
// for result (PaymentActivity, declared in the manifest), and the outcome comes back to the
// caller's onActivityResult with requestCode REQUEST_CODE_PAYMENT, RESULT_OK and the extras
// "pay_result", "error_msg" and "extra_msg". The outcome is "cancel" (the user cancelled, unpaid)
// unless a test sets another one with setPayResultForTest.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    static final String EXTRA_CHARGE = "com.pingplusplus.android.CHARGE";

    private static volatile String payResult = "cancel";

    /** Pays the charge the server returned (a JSON string); the result arrives as described above. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * For tests only: the pay_result the next payments report ("success", "fail", "cancel" or
     * "invalid"). null restores "cancel".
     */
    public static void setPayResultForTest(String result) {
        payResult = result == null ? "cancel" : result;
    }

    static String payResult() {
        return payResult;
    }
}
