/*
 * Callbacks through which the document presenter returns list pages, single and batch delete
 * outcomes, download results and requests to retry a failed download.
 */
package com.drabebex.yunprint.ui.gxy.document;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.FileListModelGxy;
import com.drabebex.yunprint.model.FileModel;

public interface DocumentView extends IBaseView {
  void refreshList();

  void showFileList(FileListModelGxy files);

  void onDeleteSuccess(int position);

  void retryDownload(FileModel file, String newFileName, int retryDelay);

  void onDownloadSuccess(String path);

  void onBatchDeleteSuccess();
}
