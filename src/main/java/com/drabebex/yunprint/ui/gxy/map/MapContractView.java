/*
 * Callbacks a map screen implements for MapPresenter: loading state, the printer group result, and
 * request completion.
 */
package com.drabebex.yunprint.ui.gxy.map;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.MapResponse;

public interface MapContractView extends IBaseView {
    @Override
    void showLoading();

    void dismissLoading();

    void setPrinterGroupList(MapResponse mapResponse);

    void onRequestFinish();
}
