package com.drabebex.yunprint.ui.qrcode.printing;

import android.view.View;

/**
 * Title-row click. selectedCount is set to 0 or the printable order count before the rows change.
 * selectAll is flipped afterwards, so the branch reads its old value.
 */
final class PrintingAdapterSelectAllListener implements View.OnClickListener {
    private final PrintingOrderAdapter adapter;

    private PrintingAdapterSelectAllListener(PrintingOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(PrintingOrderAdapter adapter) {
        return new PrintingAdapterSelectAllListener(adapter);
    }
    @Override
    public void onClick(View v) {
        adapter.selectedCount = adapter.selectAll ? 0 : adapter.printableCount();
        if (adapter.selectAll) {
            adapter.deselectAllItems();
        } else {
            adapter.selectAllItems();
        }

        adapter.selectAll = !adapter.selectAll;
        adapter.notifyDataSetChanged();
    }
}
