/*
 * Turns a local file into a PDF by uploading it for remote conversion, waiting for the conversion,
 * then downloading and opening the result. upload gets an upload token and download URL for a
 * random key, sends the file with the Qiniu UploadManager, and passes the returned persistentId to
 * getTransformedStatus. getTransformedStatus asks for the conversion status; once the first item
 * has a key, downloadFile fetches the PDF with FileDownloader and gives its local path to the
 * view. downloadUrl and fileName are set in upload and read later, so upload must run first on the
 * same presenter. Each retry is handed to one of the view's delay methods with the original
 * arguments and a delay in milliseconds.
 */
package com.drabebex.yunprint.ui.reader;

import android.content.Context;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.FileTokenModel;
import com.drabebex.yunprint.model.TransformedStatusModel;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtil;
import com.logger.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReaderPresenter extends BasePresenter<IReaderView> {

    /**
     * Set from the token response in upload and read only when the conversion status reports a
     * key, as the source of the PDF download.
     */
    private String downloadUrl;
    /**
     * Base name of the uploaded file, set in upload; downloadFile appends ".pdf" to it for the
     * local target file.
     */
    private String fileName;

    ReaderPresenter(Context context, IReaderView iView) {
        super(context, iView);
    }

    void upload(final String filePath) {
        iView.showLoading();
        fileName = DataUtils.getFileName(filePath);
        String suffix = DataUtils.getSuffixFromPath(filePath);
        final File file = new File(filePath);
        // A fresh UUID keeps storage keys unique even for files with the same name; with suffix
        // "docx" the key is the UUID followed by ".docx".
        final String key = UUID.randomUUID() + "." + suffix;
        LogUtils.d(filePath);
        LogUtils.d(fileName);
        LogUtils.d(suffix);
        LogUtils.d(key);
        // Only the latest request is held here, so release can cancel only the most recent one.
        subscription = ApiClient.getFileApi()
                .getSecretToken(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FileTokenModel>() {
                    @Override
                    public void onSuccess(FileTokenModel fileTokenModel) {
                        LogUtils.d(fileTokenModel.toString());
                        String token = fileTokenModel.getData().getToken();
                        downloadUrl = fileTokenModel.getData().getDownloadurl();
                        UploadManager uploadManager = ApiClient.newUploadManager();
                        // The final null passes no extra upload options; complete runs once the
                        // upload finishes or fails.
                        uploadManager.put(file, key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                LogUtils.d("upload Complete");
                                LogUtils.d(response);
                                try {
                                    LogUtils.d(response.getString("persistentId"));
                                    // If response is null or has no persistentId, the call throws
                                    // and the catch restarts the whole upload after 1000 ms, which
                                    // builds a new key and token.
                                    getTransformedStatus(response.getString("persistentId"));
                                } catch (Exception e) {
                                    iView.delayForUploadingRequest(filePath, 1000);
                                }
                            }
                        }, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Polls once per call; a pending result asks the view to call again after 2000 ms, so repeated
     * checks go through the view, not a loop here.
     */
    void getTransformedStatus(final String persistendId) {
        LogUtils.d("getTransformedStatus:");
        subscription = ApiClient.getStatusApi()
                .getTransformedStatus(persistendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TransformedStatusModel>() {
                    @Override
                    public void onSuccess(TransformedStatusModel transformedStatusModel) {
                        LogUtils.d(transformedStatusModel);
                        // no key yet means the conversion is still running, so ask again later
                        if (transformedStatusModel.getItems().get(0).getKey() == null){
                            iView.delayForTransFormedRequest(persistendId, 2000);
                        }else {
                            downloadFile(downloadUrl, fileName);
                        }
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The file is saved as DOWNLOAD_DIR/fileName.pdf, so "report" is written to report.pdf in that
     * directory.
     */
    void downloadFile(String DownLoadUrl, String fileName) {
        iView.showLoading();
        startDownload(
                DownLoadUrl,
                new File(FileUtil.getFilePath(AppConstants.DOWNLOAD_DIR), fileName + ".pdf").getAbsolutePath(),
                new  FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.d(task.getPath());
                        // The loading dialog is dismissed before the path is handed to the view to
                        // open.
                        iView.dismissDialog();
                        iView.openPdfPath(task.getPath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.d("restartDownload");
                        // Every download error schedules the same URL and name again after 2000
                        // ms, with no limit on attempts.
                        iView.delayForDownloadRequest(DownLoadUrl, fileName, 2000);

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }
        );
    }



    /**
     * Builds a FileDownloader task for url and filePath and starts it; the method returns at once
     * and results arrive only through the listener.
     */
    private void startDownload(String url, String filePath, FileDownloadListener fileDownloadListener) {
        LogUtils.d("startDownloading");
        FileDownloader.getImpl()
                .create(url)
                .setPath(filePath)
                .setListener(fileDownloadListener)
                .start();

    }

    @Override
    public void release() {
        // The null check covers release running before any request has been made.
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }
}
