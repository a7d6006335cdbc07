/*
 * Prepares an ID photo, uploads it and submits the matching order, reporting results through an
 * IdentificationPhotoView. uploadPhoto decodes a downscaled copy of the picture on a worker
 * thread, crops its centre, saves it as a PNG and posts it as a multipart form. On success the
 * view receives the server's key. submitOrder posts a model serialised as JSON and hands the
 * response to the view. Both requests store their handle in the shared subscription field, so
 * release cancels only the request that started last.
 */
package com.drabebex.yunprint.ui.gxy.identification_photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.IdentificationOrderSubmitModelGxy;
import com.drabebex.yunprint.model.IdentificationPhotoUploadModelGxy;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.HttpUtils;
import com.drabebex.yunprint.utils.TimeUtils;
import com.google.gson.Gson;
import com.logger.util.LogUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentificationPhotoPresenter extends BasePresenter<IdentificationPhotoView> {

    /**
     * Allowed gap between the decoded width/height ratio and 5/7 (about 0.714) before any crop
     * happens; ratios from about 0.684 to 0.744 are kept whole.
     */
    private float aspectTolerance = 0.03f;

    public IdentificationPhotoPresenter(Context context, IdentificationPhotoView iChooseNumberView) {
        super(context, iChooseNumberView);
    }


    void uploadPhoto(final String path, final int sizes) {
        // The loading dialog is shown on the caller's thread; every outcome below (the file fails,
        // the request errors or the server replies) dismisses it.
        iView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = loadAndCropPhoto(path);
                if (file == null || !file.exists()) {
                    // View calls must run on the main thread, so the failure is posted to the main
                    // looper rather than shown from this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            iView.dismissDialog();
                            iView.showMessage("上传失败请重试");
                        }
                    });
                    return;
                }

                MultipartBody multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("thePhoto", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                        .addFormDataPart("sizes", String.valueOf(sizes))
                        .build();

                // The subscription is made from the worker thread, but the network call runs on
                // the IO scheduler and results arrive on the main thread, so the callbacks below
                // may touch the view.
                subscription = ApiClient.getApiService().uploadIdentificationPhoto(multipartBody)
                        .subscribeOn(Schedulers.io())   //请求在新的线程中执行 (生产者线程)
                        .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI (消费者)
                        .subscribe(new ApiSubscriber(false) {
                            @Override
                            public void onSuccess(Object model) {
                                IdentificationPhotoUploadModelGxy uploadModel = (IdentificationPhotoUploadModelGxy) model;
                                handleUploadResult(uploadModel);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                iView.dismissDialog();
                            }

                            @Override
                            public void onComplete() {
                            }

                            public void handleUploadResult(IdentificationPhotoUploadModelGxy uploadModel) {
                                iView.dismissDialog();
                                // The key is passed on only for a success code; otherwise the
                                // server's message is shown and no key is delivered.
                                if (HttpUtils.isSuccess(uploadModel.getCode())) {
                                    iView.showUploadedKey(uploadModel.getData().getKey());
                                } else {
                                    iView.showMessage(uploadModel.getMessage());
                                }
                            }

                        });
            }
        }).start();
    }

    /**
     * Shows no loading dialog itself, yet dismisses one on success and on error, so a dialog the
     * caller opened before this call is closed either way.
     */
    void submitOrder(IdentificationOrderSubmitModelGxy submitModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(submitModel));
        subscription = ApiClient.getApiService().submitIdentificationOrder(requestBody).subscribeOn(Schedulers.io())   //请求在新的线程中执行 (生产者线程)
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI (消费者)
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object model) {
                        OrderResponseModel orderResponseModel = (OrderResponseModel) model;
                        handleOrderResult(orderResponseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleOrderResult(OrderResponseModel orderResponseModel) {
                        iView.dismissDialog();
                        LogUtils.e(orderResponseModel.toString());
                        LogUtils.e(orderResponseModel.getMessage());
                        LogUtils.e(orderResponseModel.getCode());
                        if (HttpUtils.isSuccess(orderResponseModel.getCode())) {
                            iView.showOrderResult(orderResponseModel);
                        } else {
                            iView.showMessage(orderResponseModel.getMessage());
                        }
                    }

                });
    }

    /**
     * Returns the saved PNG, or null when the first full decode yields no bitmap or the file
     * cannot be written.
     */
    private File loadAndCropPhoto(String path) {
        File file;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, which gives
        // the size needed to pick a sample factor.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Example: a 2052x2876 photo gives ratios 4 and 4, so it decodes at 513x719; the loop
        // below does not run, and its ratio is within tolerance, so no crop follows.
        options.inSampleSize = calculateInSampleSize(options, 513, 719);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // While both sides are still above these limits, the sample factor grows by one and the
        // file is decoded again; the loop stops once either side is within its limit.
        while (bitmap.getWidth() > 713 && bitmap.getHeight() > 879) {
            options.inSampleSize++;
            bitmap = BitmapFactory.decodeFile(path, options);
        }

        LogUtils.e("123asdBitmapWidth", bitmap.getWidth() + "");
        LogUtils.e("123asdBitmapHeight", bitmap.getHeight() + "");

        // crop the centre to a 5:7 (width:height) ratio
        float aspect = ((float) bitmap.getWidth() / (float) bitmap.getHeight()) - ((float) 5 / (float) 7);
        // Too tall: keeps the full width and a centred band whose height is width*7/5; a 500x800
        // bitmap becomes 500x700, starting at y=50.
        if (aspect < -aspectTolerance) {
            bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth() * 7 / 5) / 2,
                    bitmap.getWidth(), bitmap.getWidth() * 7 / 5);
        } else if (aspect > aspectTolerance) {
            // Too wide: keeps the full height and a centred band whose width is height*5/7; a
            // 600x700 bitmap becomes 500x700, starting at x=50.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight() * 5 / 7) / 2, 0,
                    bitmap.getHeight() * 5 / 7, bitmap.getHeight());
        }

        file = saveBitmap(bitmap, "证件照" + TimeUtils.timeStamp2String(System.currentTimeMillis(), 0) + ".png");
        return file;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, or 1 when the image already fits;
     * a 3000-wide, 4000-high image gives 6 and 6, so 6.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @Override
    public void release() {
        // The null check covers a presenter released before any request was made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private File saveBitmap(Bitmap bitmap, String saveName) {
        String filePath = FileUtil.getRootPath();
        File file = new File(filePath);

        if (!file.exists()) {
            file.mkdir();
        }

        File fileP = new File(filePath + saveName);

        BufferedOutputStream bos = null;
        try {

            /*
             * to save image
             */
            bos = new BufferedOutputStream(new FileOutputStream(fileP));

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            return fileP;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached only when creating or writing the stream threw; uploadPhoto treats null as a
        // failed upload.
        return null;

    }

}
