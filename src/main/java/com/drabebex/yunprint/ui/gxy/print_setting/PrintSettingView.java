package com.drabebex.yunprint.ui.gxy.print_setting;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.NearTeamGroupModelGxy;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.model.OrderResponseMultipleGxy;

/**
 * Callbacks the print-settings screen exposes for copies, page count, prices, coupons, loading
 * state, order results and machine status.
 */
public interface PrintSettingView extends IBaseView{
    void showCopies(int copyNum);
    void showPageCount(int pageCount);
    void setConfirmEnabled(boolean isSure);
    void showNearTeamGroup(NearTeamGroupModelGxy nearTeamGroupModelGxy);
    void showPriceDetail(String originPrice,String realPrice,int discountPriceType);
    void showCouponName(String couponNames);
    void showLoading2();
    void hideLoading();
    /**
     * Single and multiple orders report back through separate callbacks with different result
     * types.
     */
    void showOrderResult(OrderResponseModel result);
    void showMultipleOrderResult(OrderResponseMultipleGxy result);
    void showChargeDialog();
    void showMachineStatus(int status, String machineStatusMsg);
    void finishPayment();
}
