/*
 * Presenter for the print-settings screen that calls the server and reports each result to the
 * view through iView. Every network call runs on the io scheduler, and its result comes back on
 * the Android main thread, where the response code decides between a view update and showing the
 * server message. uploadFile asks for a put token by the file's name and MD5. The response either
 * shows the stored file's page info or uploads the file to Qiniu storage with the returned key and
 * token. loadFilePageCount fetches page count, data URL and resolution by the same MD5. Orders are
 * sent as a form for one order or as JSON for several. Downloads go through FileDownloader into
 * the app files folder, and downloadFiles shares completedCount and cancelled across the tasks of
 * one call.
 */
package com.drabebex.yunprint.ui.gxy.print_setting;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.FilePageCountModelGxy;
import com.drabebex.yunprint.model.FilePutTokenGxyModel;
import com.drabebex.yunprint.model.MultipleOrdersInfoModelsGxy;
import com.drabebex.yunprint.model.NearTeamGroupModelGxy;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.model.OrderResponseMultipleGxy;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrintSettingPresenter extends BasePresenter<PrintSettingView> {
    /**
     * Set to false at the start of each downloadFiles call and to true by any failed download of
     * that call; only that call's start loop reads it.
     */
    private boolean cancelled = false;

    PrintSettingPresenter(Context context, PrintSettingView view) {
        super(context, view);
    }

    /**
     * Unsubscribes only the subscription field. It holds whichever of loadNearbyTeamGroups,
     * uploadFile, loadFilePageCount or loadTeamGroups assigned it last; the order submissions and
     * downloads are never stored there, so release does not stop them.
     */
    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Requests groups near the given fix, passing longitude before latitude. A success code shows
     * the groups, any other code shows the server message, and a thrown error goes to
     * ApiSubscriber's own onError.
     */
    void loadNearbyTeamGroups(AMapLocation aMapLocation) {
        subscription = ApiClient.getInstance().getNearTeamGroups(aMapLocation.getLongitude(), aMapLocation.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NearTeamGroupModelGxy>(true) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(NearTeamGroupModelGxy model) {
                        handleNearbyTeamGroups(model);
                    }

                    public void handleNearbyTeamGroups(NearTeamGroupModelGxy model) {
                        // HttpUtils.isSuccess decides success here, while the order handlers
                        // compare the code with the string "0" directly.
                        if (HttpUtils.isSuccess(model.getCode())) {
                            iView.showNearTeamGroup(model);
                        } else {
                            iView.showMessage(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows a loading dialog and posts the order as a form to createOrder. The dialog is closed on
     * every outcome, either in onError or first thing in handleOrderResponse.
     */
    void submitOrder(OrderInfo info, LatLng location) {
        iView.showLoading(false);
        FormBody.Builder builder = new FormBody.Builder()
                .add("signature", "" + info.getSignature())
                .add("type", "" + info.getType())
                .add("fileName", info.getFileName())
                .add("num", "" + info.getNum())
                .add("startPage", "" + (info.getStartPage() - 1))
                .add("endPage", "" + (info.getEndPage() - 1))
                .add("color", "" + info.getColor())
                .add("dataUrl", "" + info.getDataUrl())
                .add("imgUrl", "")
                .add("totalPage", "" + info.getTotalSize())
                .add("printType", "" + info.getPrintType())
                .add("pagesPerSheet", "" + info.getPagesPerSheet())
                .add("paperType", "" + info.getPaperType())
                .add("gid", info.getGroupId());
        // Coordinates and the coupon are optional. They are added only when present, so otherwise
        // the form has no lat, lng or couponId keys.
        if (null != location) {
            builder.add("lat", Double.toString(location.latitude))
                    .add("lng", Double.toString(location.longitude));
        }
        if (null != info.getCouponId()) {
            builder.add("couponId", info.getCouponId());
        }
        FormBody body = builder.build();
        LogUtils.e(info.toString());
        ApiClient.getInstance().createOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderResponseModel>(false) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(OrderResponseModel orderResponseModel) {
                        handleOrderResponse(orderResponseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.dismissDialog();
                    }

                    public void handleOrderResponse(OrderResponseModel orderResponseModel) {
                        iView.dismissDialog();
                        // Success means the code is exactly "0"; any other code shows the server
                        // message.
                        if (orderResponseModel.getCode().equals("0")) {
                            iView.showOrderResult(orderResponseModel);
                        } else {
                            iView.showMessage(orderResponseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Serializes the whole model with Gson into a UTF-8 JSON body instead of a form. Loading,
     * dismissal and the "0" code check work as in submitOrder.
     */
    void submitMultipleOrders(MultipleOrdersInfoModelsGxy infos) {
        iView.showLoading(false);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(infos));
        ApiClient.getInstance().createMultipleOrders(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderResponseMultipleGxy>(false) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.dismissDialog();
                    }

                    @Override
                    public void onSuccess(OrderResponseMultipleGxy orderResponseMultipleGxy) {
                        handleMultipleOrderResponse(orderResponseMultipleGxy);
                    }

                    public void handleMultipleOrderResponse(OrderResponseMultipleGxy orderResponseMultipleGxy) {
                        iView.dismissDialog();
                        if (orderResponseMultipleGxy.getCode().equals("0")) {
                            iView.showMultipleOrderResult(orderResponseMultipleGxy);
                        } else {
                            iView.showMessage(orderResponseMultipleGxy.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts the upload flow with a loading dialog. The put-token request carries the file's name
     * and MD5, and the response says whether the server already stores the file.
     */
    void uploadFile(FileModel file) {
        iView.showLoading();
        LogUtils.e("upload file model: " + file.toString());
        FormBody body = new FormBody.Builder()
                .add("filename", file.getName())
                .add("md5", file.getFileMD5())
                .build();
        subscription = ApiClient.getInstance().getFilePutToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FilePutTokenGxyModel>(false) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.dismissDialog();
                    }

                    @Override
                    public void onSuccess(FilePutTokenGxyModel putTokenGxyModel) {
                        handleUploadToken(putTokenGxyModel);
                    }

                    public void handleUploadToken(FilePutTokenGxyModel putTokenGxyModel) {
                        // The loading dialog is closed before branching, so in the upload branch
                        // the upload dialog takes its place.
                        iView.dismissDialog();
                        LogUtils.e("put file token response: " + new Gson().toJson(putTokenGxyModel));
                        if (HttpUtils.isSuccess(putTokenGxyModel.getCode())) {
                            if (putTokenGxyModel.getData().getUploadInfo() == null) {
                                // the server already has the file, no upload needed
                                iView.showFileInfo(putTokenGxyModel.getData().getFile().getPage_count(), putTokenGxyModel.getData().getFile().getData_url());
                                // Orientation comes from the stored file's resolution, with height
                                // passed to getOrientation before width.
                                iView.showOrientation(getOrientation(putTokenGxyModel.getData().getFile().getResolution().getHeight(), putTokenGxyModel.getData().getFile().getResolution().getWidth()));
                            } else {
                                LogUtils.e("start upload file to server");
                                String token = putTokenGxyModel.getData().getUploadInfo().getToken();
                                String key = putTokenGxyModel.getData().getUploadInfo().getKey();
                                // The file is uploaded with the key and token returned by the
                                // put-token request. A failed upload closes the dialog and says so.
                                iView.showUploadDialog();
                                // Each upload gets its UploadManager from
                                // ApiClient.newUploadManager.
                                ApiClient.newUploadManager().put(file.getFile(), key, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        LogUtils.e("upload file done, resp: " + response);
                                        if (info == null || !info.isOK()) {
                                            // The SDK reports a failed upload on its network
                                            // thread, so the view is told on the main thread.
                                            Observable.just(info)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<ResponseInfo>() {
                                                        @Override
                                                        public void call(ResponseInfo failed) {
                                                            iView.dismissUploadDialog();
                                                            iView.showMessage("上传失败");
                                                        }
                                                    });
                                            return;
                                        }
                                        // On success, onUploadFinished is called straight from
                                        // this handler, without the main-thread hop used for
                                        // failure. This method does not dismiss the upload dialog
                                        // in that case.
                                        iView.onUploadFinished();
                                    }
                                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        // As in the failure case, each progress value is posted to
                                        // the main thread before the view sees it.
                                        Observable.just(percent)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Double>() {
                                                    @Override
                                                    public void call(Double value) {
                                                        // percent is treated as a fraction of the scale: 0.5
                                                        // with a scale of 100 gives 50, and the int cast
                                                        // drops any remainder.
                                                        iView.showUploadProgress((int) (value * PrintSettingActivity.UPLOAD_PROGRESS_DONE));
                                                    }
                                                });
                                    }
                                }, null));
                            }
                        } else {
                            // A failed token request only shows the server message; no upload
                            // dialog has been opened at this point.
                            iView.showMessage(putTokenGxyModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the stored file's details by MD5, the same value the put-token request sent.
     */
    void loadFilePageCount(FileModel file) {
        subscription = ApiClient.getInstance().getFilePageCount(file.getFileMD5())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FilePageCountModelGxy>(false) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(FilePageCountModelGxy filePageCountModel) {
                        handlePageCount(filePageCountModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // dismissUploadDialog runs on error and on a success code. A response with a
                        // failure code updates nothing in the view.
                        iView.dismissUploadDialog();
                    }

                    public void handlePageCount(FilePageCountModelGxy filePageCountModelGxy) {
                        LogUtils.e("get file page info resp: " + new Gson().toJson(filePageCountModelGxy));
                        if (HttpUtils.isSuccess(filePageCountModelGxy.getCode())) {
                            iView.dismissUploadDialog();
                            iView.showFileInfo(filePageCountModelGxy.getData().getPage_count(), filePageCountModelGxy.getData().getData_url());
                            // Uses the same orientation rule as the already-stored branch of
                            // uploadFile, again with height first.
                            iView.showOrientation(getOrientation(filePageCountModelGxy.getData().getResolution().getHeight(), filePageCountModelGxy.getData().getResolution().getWidth()));
                        }
                    }
                });
    }

    /**
     * Handles results like loadNearbyTeamGroups, but looks groups up by the tg string and reports
     * through the same showNearTeamGroup view method.
     */
    void loadTeamGroups(String tg) {
        subscription = ApiClient.getInstance().getTeamGroups(tg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NearTeamGroupModelGxy>(false) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(NearTeamGroupModelGxy modelGxy) {
                        handleTeamGroups(modelGxy);
                    }

                    public void handleTeamGroups(NearTeamGroupModelGxy modelGxy) {
                        if (HttpUtils.isSuccess(modelGxy.getCode())) {
                            iView.showNearTeamGroup(modelGxy);
                        } else {
                            iView.showMessage(modelGxy.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Downloads one file into the app files folder as fileName plus ".pdf", so a name already
     * ending in .pdf is saved as .pdf.pdf. Progress, pending, pause and warn events are ignored.
     */
    void downloadFile(final String downLoadUrl, final String fileName) {
        LogUtils.e("startDownLoading--->" + downLoadUrl);
        iView.showLoading();
        startDownload(downLoadUrl, new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME), fileName + ".pdf").getAbsolutePath(), new FileDownloadListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils.e(task.getPath());
                // Completion closes the loading dialog and hands the path saved in the task to the
                // view.
                iView.dismissDialog();
                iView.onDownloadSuccess(task.getPath());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                LogUtils.e("restartDownload");
                // No retry happens here. The view is asked to retry with the same URL and name and
                // the value 2000, and the loading dialog stays open.
                iView.retryDownload(downLoadUrl, fileName, 2000);
            }
        });
    }

    /**
     * Makes sure each FileModel has a local file and downloads only the missing ones. callback
     * gets true when nothing was missing or every download completed, and false from any failed
     * download.
     */
    void downloadFiles(List<FileModel> files, DownloadCallback callback) {
        List<FileModel> dirtys = new ArrayList<>();
        for (FileModel file : files) {
            // A null from FileUtils.getFileFromFolder marks the file as missing. For a found file,
            // path is set only when still null, so an existing path is kept.
            File file2 = FileUtils.getFileFromFolder(file.getRealName());
            if (null == file2) {
                dirtys.add(file);
            } else {
                if (null == file.getPath()) {
                    file.setPath(file2.getAbsolutePath());
                }
            }
        }
        // With nothing missing, the callback fires at once on the calling thread and no loading
        // dialog is shown.
        if (dirtys.size() == 0) {
            callback.onResult(true);
            return;
        }
        iView.showLoading();
        // The counter and the flag are shared by every download started below and are reset for
        // each call.
        completedCount = 0;
        cancelled = false;
        for (final FileModel file : dirtys) {
            // cancelled is set by a failed download of this call, after which this loop starts no
            // further downloads.
            if (cancelled) {
                break;
            }
            Log.i(TAG, "start download, url : " + file.getDownLoadUrl());
            // The saved name is FileUtils.getFileNameNoEx of the real name with ".pdf" appended.
            final String fileName = FileUtils.getFileNameNoEx(file.getRealName());
            final File target = new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME), fileName + ".pdf");
            startDownload(file.getDownLoadUrl(), target.getAbsolutePath(), new FileDownloadListener() {
                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // A failed download never increments completedCount, so after any failure the
                    // count cannot reach dirtys.size() and onResult(true) is not called. With
                    // three missing files, true comes only on the third completion.
                    completedCount++;
                    // path is set to the local target only once this file's download completes.
                    file.setPath(target.getAbsolutePath());
                    if (completedCount == dirtys.size()) {
                        callback.onResult(true);
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable throwable) {
                    // Every failing download calls onResult(false), so one call can report false
                    // more than once.
                    callback.onResult(false);
                    cancelled = true;
                }
            });
        }
    }

    /**
     * Builds a FileDownloader task for url that saves to the given full path (the fileName
     * parameter) and starts it at once. Results arrive only through the listener.
     */
    private void startDownload(String url, String fileName, FileDownloadListener listener) {
        FileDownloader.getImpl()
                .create(url)
                .setPath(fileName)
                .setListener(listener)
                .start();
    }

    /**
     * Returns 0 when taller than wide and 1 otherwise, so a square page gives 1. For example,
     * height 842 and width 595 give 0.
     */
    int getOrientation(double height, double width) {
        if (height > width) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Counts the completed downloads of the current downloadFiles call; it is reset to zero at the
     * start and compared with the number of missing files. It is volatile because listener
     * callbacks update it.
     */
    private volatile int completedCount = 0;

    /**
     * Receives the overall result of downloadFiles: true when every needed file is present, false
     * from a failed download.
     */
    interface DownloadCallback {
        void onResult(boolean success);
    }

}
