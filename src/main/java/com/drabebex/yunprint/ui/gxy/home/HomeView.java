/*
 * Receives home data from HomePresenter on the main thread, and only after HttpUtils.isSuccess
 * accepts the response code. Failed banner requests arrive through IBaseView's showMessage
 * instead.
 */
package com.drabebex.yunprint.ui.gxy.home;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.HomeBannerConfigModel;
import com.drabebex.yunprint.model.OrderListModelGxy;
import com.drabebex.yunprint.model.WalletValueModel;

public interface HomeView extends IBaseView {

    void showWallet(WalletValueModel.DataBean dataBean);

    void showCoupon(CouponModel couponModel);

    void showBanner(HomeBannerConfigModel model);

    void showOrderList(OrderListModelGxy o);

    void showBannerConfig(HomeBannerConfigModel model);
}
