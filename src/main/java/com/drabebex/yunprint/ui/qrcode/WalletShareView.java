/*
 * View that shows loaded share data; messages come through IBaseView.
 */
package com.drabebex.yunprint.ui.qrcode;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.WalletShareModelGxy;

public interface WalletShareView extends IBaseView {
    void showShare(WalletShareModelGxy model);
}
