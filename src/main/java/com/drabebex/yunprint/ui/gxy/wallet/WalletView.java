package com.drabebex.yunprint.ui.gxy.wallet;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.WalletValueModel;

/**
 * The wallet screen shows the balance.
 */
public interface WalletView extends IBaseView {

    void showWalletValue(WalletValueModel walletValue);
}
