/*
 * The contract the order-status activity implements for its presenter, with no members beyond
 * IBaseView.
 */
package com.drabebex.yunprint.ui.order;

import com.drabebex.yunprint.base.IBaseView;

public interface OrderStatusView extends IBaseView {
}
