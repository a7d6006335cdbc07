/*
 * Sets or clears all selections at once; PrintingOrderAdapter implements it.
 */
package com.drabebex.yunprint.ui.qrcode.printing;

public interface SelectAllListener {
    void setSelectAll(boolean selectAll);
}
