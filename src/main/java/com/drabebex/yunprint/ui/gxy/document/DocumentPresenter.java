/*
 * Runs the document screen's server work and reports back through DocumentView. Each API call runs
 * on the IO scheduler and delivers its result on the main thread. A success code passes the data
 * to the view, and any other code shows the server's message. Every request overwrites the shared
 * subscription field, so release() cancels only the latest one and never stops a file download.
 * downloadFile saves through FileDownloader and leaves the retry timing to the view.
 */
package com.drabebex.yunprint.ui.gxy.document;

import android.content.Context;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.BaseModel;
import com.drabebex.yunprint.model.BatchDelteModel;
import com.drabebex.yunprint.model.FileListModelGxy;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.HttpUtils;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocumentPresenter extends BasePresenter<DocumentView> {


  /**
   * Only the most recent API subscription is cancelled. File downloads started by startDownload
   * keep running.
   */
  @Override
  public void release() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  DocumentPresenter(Context context, DocumentView iView) {
    super(context, iView);
  }

  void loadFileList(int page, int pageSize) {
    // The loading dialog shown here is closed in onComplete, after either a success or an error
    // message.
    iView.showLoading();
    subscription = ApiClient.getApiService().getFileList(page, pageSize)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiSubscriber(false) {
        @Override
        public void onSuccess(Object result) {
          FileListModelGxy files = (FileListModelGxy) result;
          handleFileList(files);
        }

        @Override
        public void onComplete() {
          iView.dismissDialog();
        }

        public void handleFileList(FileListModelGxy files) {
          if (HttpUtils.isSuccess(files.getCode())) {
            iView.showFileList(files);
          } else {
            iView.showMessage(files.getMessage());
          }
        }
      });
  }

  /**
   * Saves into the app files directory as newFileName plus ".pdf", whatever the source type; for
   * example, "report" becomes report.pdf. The loading dialog stays open on error because a retry
   * follows.
   */
  void downloadFile(final FileModel downloadFile, final String newFileName) {
    iView.showLoading();
    File saveFile = new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME),
      newFileName + ".pdf");
    startDownload(downloadFile.getDownLoadUrl(), saveFile.getAbsolutePath(),
      new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
          com.logger.util.LogUtils.e("restartDownload");
          // The presenter does not schedule the retry itself. It passes 2 * 1000 = 2000 ms to the
          // view, which decides when to call downloadFile again.
          iView.retryDownload(downloadFile, newFileName, 2 * 1000);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        // Dismisses the loading dialog, reports task.getPath() to the view, then asks it to reload the
        // list.
        @Override
        protected void completed(BaseDownloadTask task) {
          // The steps run in this order: close the dialog, report the saved path, then ask the
          // view to reload the list.
          com.logger.util.LogUtils.e(task.getPath());
          iView.dismissDialog();
          iView.onDownloadSuccess(task.getPath());
          iView.refreshList();
        }
      }
    );
  }

  private void startDownload(String url, String path, FileDownloadListener listener) {
    FileDownloader.getImpl().create(url).setPath(path).setListener(listener)
      .start();
  }

  /**
   * No loading dialog is shown. The position is handed back on success so the view can remove that
   * row.
   */
  void deleteFile(final int position, int fileId) {
    subscription = ApiClient.getApiService().deleteFile(fileId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiSubscriber(false) {

        @Override
        public void onSuccess(Object result) {
          BaseModel delete = (BaseModel) result;
          handleDeleteResult(delete);
        }

        @Override
        public void onComplete() {

        }

        public void handleDeleteResult(BaseModel delete) {
          if (HttpUtils.isSuccess(delete.getCode())) {
            iView.onDeleteSuccess(position);
          } else {
            iView.showMessage(delete.getMessage());
          }
        }
      });
  }

  /**
   * The ids are wrapped in BatchDelteModel and sent as a JSON body. The dialog is dismissed both
   * in the result handler and in onComplete, so it closes whichever callback runs.
   */
  void batchDeleteFiles(List<Integer> ids) {
    iView.showLoading(false);
    RequestBody reqBody = RequestBody.create(
      MediaType.parse("application/json;charset=UTF-8"),
      new Gson().toJson(new BatchDelteModel(ids)));
    subscription = ApiClient.getApiService().batchDeleteFiles(reqBody)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiSubscriber(false) {
        @Override
        public void onSuccess(Object result) {
          BaseModel delete = (BaseModel) result;
          handleBatchDeleteResult(delete);
        }

        @Override
        public void onComplete() {
          iView.dismissDialog();
        }

        public void handleBatchDeleteResult(BaseModel delete) {
          iView.dismissDialog();
          if (HttpUtils.isSuccess(delete.getCode())) {
            iView.onBatchDeleteSuccess();
          } else {
            iView.showMessage(delete.getMessage());
          }
        }
      });
  }
}
