/*
 * View callbacks for the reader screen: open a local PDF path, or schedule a download, a
 * conversion-status check or an upload after a given number of milliseconds.
 */
package com.drabebex.yunprint.ui.reader;

import com.drabebex.yunprint.base.IBaseView;

public interface IReaderView extends IBaseView {
    void openPdfPath(String path);

    void delayForDownloadRequest(String downLoadUrl, String fileName, int millisecond);

    void delayForTransFormedRequest(String persistentId, int millisecond);

    void delayForUploadingRequest(String path, int millisecond);

    @Override
    void dismissDialog();

    @Override
    void showLoading(boolean canCancel);

    @Override
    void showLoading();
}
