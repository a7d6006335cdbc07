/*
 * Click handler for one coupon row: it ignores the click when the row is not usable. Otherwise it
 * moves the check image from the adapter's current pick to this row and reports the row's coupon
 * to the adapter's listener.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import android.view.View;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.CouponModel;

final class CouponClickListener implements View.OnClickListener {
    private final CouponListAdapter adapter;
    private final boolean selected;
    private final CouponListAdapter.CouponViewHolder holder;
    private final CouponModel.DataBean dataBean;
    private CouponClickListener(CouponListAdapter adapter, boolean selected, CouponListAdapter.CouponViewHolder holder, CouponModel.DataBean dataBean) {
        this.adapter = adapter;
        this.selected = selected;
        this.holder = holder;
        this.dataBean = dataBean;
    }


    /**
     * Stands in for the private constructor. All four values are captured when the listener is
     * made and never refreshed afterwards.
     */
    public static View.OnClickListener create(CouponListAdapter adapter, boolean selected, CouponListAdapter.CouponViewHolder holder, CouponModel.DataBean dataBean) {
        return new CouponClickListener(adapter, selected, holder, dataBean);
    }

    @Override public void onClick(View v) {
        // the same as the adapter's row click lambda: selected is the bound usability
        if (!selected) {
            return;
        }
        // Clears the check image on the previously chosen row, if the adapter holds one, before
        // this row is marked.
        if (adapter.selectedIv != null) {
            adapter.selectedIv.setImageResource(R.mipmap.coupon_unchosen);
        }
        holder.chooseIv.setImageResource(R.mipmap.coupon_chosen);
        if (adapter.listener != null) {
            adapter.listener.onCouponSelected(dataBean);
        }
    }
}
