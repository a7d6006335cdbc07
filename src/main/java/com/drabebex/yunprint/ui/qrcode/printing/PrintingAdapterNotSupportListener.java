/*
 * Click handler for rows whose order type falls outside the printer's type mask; it only shows a
 * short toast through the adapter's context and leaves the selection untouched.
 */
package com.drabebex.yunprint.ui.qrcode.printing;

import android.view.View;
import android.widget.Toast;

import com.drabebex.yunprint.R;

final class PrintingAdapterNotSupportListener implements View.OnClickListener {
    private final PrintingOrderAdapter adapter;

    private PrintingAdapterNotSupportListener(PrintingOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(PrintingOrderAdapter adapter) {
        return new PrintingAdapterNotSupportListener(adapter);
    }
    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, R.string.not_support_type, Toast.LENGTH_SHORT).show();
    }
}
