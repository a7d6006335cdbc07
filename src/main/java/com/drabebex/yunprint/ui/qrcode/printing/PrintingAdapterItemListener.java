/*
 * Click handler for one printable order row, bound to its adapter position and its order. Row 0 is
 * the title, so the flag index is position minus one.
 */
package com.drabebex.yunprint.ui.qrcode.printing;

import android.view.View;

import com.drabebex.yunprint.model.PrintingOrderModel;

final class PrintingAdapterItemListener implements View.OnClickListener {
    private final PrintingOrderAdapter adapter;
    private final int position;
    private final PrintingOrderModel model;

    private PrintingAdapterItemListener(PrintingOrderAdapter adapter, int position, PrintingOrderModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    public static View.OnClickListener create(PrintingOrderAdapter adapter, int position, PrintingOrderModel model) {
        return new PrintingAdapterItemListener(adapter, position, model);
    }
    @Override
    public void onClick(View v) {
        boolean wasSelectAll = adapter.selectAll;
        // The count moves before the flag flips, so it reads the old state and an unselected row
        // adds one. With 3 printable and 2 selected, the third click makes 3, sets selectAll and
        // refreshes the title row as well.
        adapter.selectedCount = adapter.selectedFlags[position - 1] ? adapter.selectedCount - 1 : adapter.selectedCount + 1;
        adapter.selectAll = (adapter.selectedCount == adapter.printableCount());
        adapter.selectedFlags[position - 1] = !adapter.selectedFlags[position - 1];
        // The listener gets the new state, read after the flip; a null listener is skipped here.
        if (adapter.listener != null) {
            adapter.listener.onItemSelectionChanged(adapter.selectedFlags[position - 1], model);
        }

        // This row is redrawn, and the title row too when the select-all state switches.
        adapter.notifyItemChanged(position);
        if (wasSelectAll != adapter.selectAll) {
            adapter.notifyItemChanged(0);
        }
    }
}
