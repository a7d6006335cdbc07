/*
 * Callbacks through which the identification-photo presenter delivers an uploaded photo's key and
 * an order response.
 */
package com.drabebex.yunprint.ui.gxy.identification_photo;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.OrderResponseModel;

public interface IdentificationPhotoView extends IBaseView {
    void showUploadedKey(String key);

    void showOrderResult(OrderResponseModel orderResponseModel);
}
