package com.drabebex.yunprint.ui.gxy.print_setting;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.NearTeamGroupModelGxy;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.model.OrderResponseMultipleGxy;

/**
 * Callbacks the print-settings screen exposes for the file upload and download, the file's page
 * count and orientation, nearby groups, order results and payment.
 */
public interface PrintSettingView extends IBaseView{
    void showUploadProgress(int progress);
    void showOrientation(int pageOrientation);
    void setConfirmEnabled(boolean isSure);
    void showNearTeamGroup(NearTeamGroupModelGxy nearTeamGroupModelGxy);
    void retryDownload(String downloadUrl, String fileName, int delayMillis);
    void onDownloadSuccess(String path);
    void dismissUploadDialog();
    void onUploadFinished();
    /**
     * Single and multiple orders report back through separate callbacks with different result
     * types.
     */
    void showOrderResult(OrderResponseModel result);
    void showMultipleOrderResult(OrderResponseMultipleGxy result);
    void showUploadDialog();
    void showFileInfo(int filePageCount, String printDataUrl);
    void finishPayment();
}
