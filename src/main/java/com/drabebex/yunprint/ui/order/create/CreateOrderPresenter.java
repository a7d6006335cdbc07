/*
 * Creates print orders for the create-order screen in two stages. First, uploadFileAndCreate
 * requests an upload token for a random object name, uploads the file through Qiniu storage,
 * stores the returned key as the order's data URL and hands the order back through
 * showUploadedOrder. Second, createOrder posts the order's fields as a form and, from the reply,
 * either shows the order or prepares a payment popup. Both network calls run on an IO thread and
 * report on the main thread. Each call replaces the shared subscription, so release cancels only
 * the most recent request.
 */
package com.drabebex.yunprint.ui.order.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.FileTokenModel;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.pay.PayPopup;
import com.drabebex.yunprint.ui.feedback.FeedbackActivity;
import com.drabebex.yunprint.utils.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import okhttp3.FormBody;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CreateOrderPresenter extends BasePresenter<CreateOrderView> implements
    PayPopup.OnPaySuccessListener {

  /**
   * Created on the first reply that needs payment and reused afterwards; while it is null,
   * handlePayResult ignores results.
   */
  private PayPopup payHelper;

  CreateOrderPresenter(Context context, CreateOrderView view) {
    super(context, view);
  }

  @Override
  public void release() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  /**
   * Copies the order's fields into a form body. The "" + concatenation turns the numeric values
   * into text, fileName is passed as is, and imgUrl is always sent empty.
   */
  void createOrder(final OrderInfo orderInfo) {

    FormBody body = new FormBody.Builder()
        .add("userId", "" + orderInfo.getUserId())
        .add("signature", "" + orderInfo.getSignature())
        .add("type", "" + orderInfo.getType())
        .add("fileName", orderInfo.getFileName())
        .add("num", "" + orderInfo.getNum())
        .add("startPage", "" + orderInfo.getStartPage())
        .add("endPage", "" + orderInfo.getEndPage())
        .add("color", "" + orderInfo.getColor())
        .add("dataUrl", "" + orderInfo.getDataUrl())
        .add("imgUrl", "")
        .add("totalPage", "" + orderInfo.getTotalSize())
        .add("paperType", "" + orderInfo.getPaperType())
        .add("printType", "" + orderInfo.getPrintType())
        .build();

    com.logger.util.LogUtils.e(orderInfo.toString());
    iView.showLoading();
    // The loading dialog shown above is dismissed in onComplete, and also in the payment branch of
    // the reply handler.
    subscription = ApiClient.getApiService().createOrder(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber(false) {
          @Override
          public void onSuccess(Object model) {
            handleOrderResponse((OrderResponseModel) model);
          }

          @Override
          public void onComplete() {
            iView.dismissDialog();
          }

          public void handleOrderResponse(OrderResponseModel model) {
            com.logger.util.LogUtils.e(model.toString());
            // A reply without data leaves orderInfo unchanged and shows nothing.
            if (model.getData() != null) {
              // The server's copies, id, status, file name, print code and real price overwrite
              // the local values, so later screens see what the server recorded.
              orderInfo.setNum(model.getData().getNum());

              //更新id和状态
              orderInfo.setId(model.getData().getId());
              orderInfo.setStatus(model.getData().getStatus());
              orderInfo.setFileName(model.getData().getFileName());
              orderInfo.setPrintCode(model.getData().getPrintCode());

              // The order is shown directly when nothing is due or the status is 2. For example, a
              // real price of 0.0 with status 1 goes to showOrder, while 3.5 with status 1 takes
              // the payment branch.
              orderInfo.setRealPrice(model.getData().getRealPrice());

              //是否支付
              if (model.getData().getRealPrice() == 0.0 || model.getData().getStatus() == 2) {
                iView.showOrder(orderInfo);
              } else {
                iView.dismissDialog();
                // The reply's lessFree value is persisted through Remember under the key LESSFREE.
                Remember.putInt("LESSFREE", model.getData().getLessFree());
                // The popup is built once from the presenter's context, which must be an Activity
                // for the cast to succeed, and this presenter is registered for its success
                // callback.
                if (payHelper == null) {
                  payHelper = new PayPopup((Activity) context);
                  payHelper.setOnPaySuccessListener(CreateOrderPresenter.this);
                }
              }
            }
          }
        });
  }

  /**
   * 处理支付结果
   */
  void handlePayResult(int requestCode, int resultCode, Intent data) {
    // Passes an activity result on to the payment popup; results arriving before any popup exists
    // are dropped.
    if (payHelper != null) {
      payHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  void uploadFileAndCreate(final FileModel fileModel, final OrderInfo orderInfo) {
    iView.showLoading();
    final File file = fileModel.getFile();
    // The object name is a random UUID plus the file's extension: a file whose extension is pdf is
    // stored under a fresh UUID followed by .pdf, so repeated uploads of one file get different
    // keys.
    final String objectName =
        UUID.randomUUID() + "." + FileUtils.getFileExtension(file);
    // The same name is sent with the token request and used again as the upload key below.
    subscription = ApiClient.getApiService().getSecretToken(objectName)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber(false) {
          @Override
          public void onSuccess(Object model) {
            handleFileToken((FileTokenModel) model);
          }

          @Override
          public void onComplete() {

          }

          public void handleFileToken(FileTokenModel model) {
            com.logger.util.LogUtils.e(model.toString());
            UploadManager uploadManager = ApiClient.newUploadManager();
            uploadManager.put(file, objectName, model.getData().getToken(),
                new UpCompletionHandler() {
                  @Override
                  public void complete(String key, ResponseInfo info, JSONObject res) {
                    com.logger.util.LogUtils.e("upload Complete");
                    // A null info is handled the same way as a response that is not OK.
                    if (info == null || !info.isOK()) {
                      // The SDK reports a failed upload on its network thread, so the view is told
                      // on the main thread.
                      Observable.just(info)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Action1<ResponseInfo>() {
                            @Override
                            public void call(ResponseInfo failed) {
                              iView.dismissDialog();
                              iView.showMessage("上传失败");
                            }
                          });
                      return;
                    }
                    // On success, the key reported by the upload becomes the order's data URL. The
                    // loading dialog is not dismissed on this path, so closing it is left to the
                    // view.
                    orderInfo.setDataUrl(key);
                    iView.showUploadedOrder(orderInfo);
                  }
                }, null);
          }
        });
  }

  public void openFeedback() {
    context.startActivity(new Intent(context, FeedbackActivity.class));
  }

  /**
   * Only shows a confirmation message; no order state is changed here.
   */
  @Override
  public void onPaySuccess(String payChannel) {
    iView.showMessage("支付成功");
  }
}
