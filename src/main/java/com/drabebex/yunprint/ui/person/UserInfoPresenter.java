/*
 * Runs the user profile screen: it uploads a new avatar image to Qiniu cloud storage, edits the
 * nickname through a dialog, and posts profile fields to the server. uploadAvatar first fetches an
 * upload token from the API, then hands the file, a generated key and the token data to
 * uploadFile. When the upload progress reaches 100%, the view shows the image at the token's
 * domain plus the key. updateNickname and updateAvatar post a form, cache the returned user data
 * under "userinfo" in Remember, and notify the view. Each API request replaces the shared
 * subscription field, and release() cancels only that latest one.
 */
package com.drabebex.yunprint.ui.person;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.FileTokenInfo;
import com.drabebex.yunprint.model.FileTokenModel;
import com.drabebex.yunprint.model.UserModelGxy;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import okhttp3.FormBody;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(Context context, UserInfoView iView) {
        super(context, iView);
    }


    /**
     * toke 向七牛云上传图片
     */
    public void uploadAvatar(Uri avatarUri) {
        // The loading indicator is hidden by dismissDialog, either on a token or upload failure or
        // when the upload progress reaches 100%.
        iView.showLoading();

        LogUtils.e(avatarUri.getPath());
        // The Uri's path is used directly as a local file path, so the Uri must point at a file on
        // disk.
        final File file = new File(avatarUri.getPath());
        // A random UUID keeps object names unique in storage while keeping the original extension,
        // e.g. a file "me.png" is stored as "<uuid>.png".
        final String key = UUID.randomUUID() + "." + FileUtils.getFileExtension(file);
        // The token request runs on the IO scheduler and its callbacks are delivered on the main
        // thread, so they can touch the view directly.
        subscription = ApiClient.getApiService()
                .getPublicToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.dismissDialog();
                        iView.showMessage(R.string.network_error);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so the response is cast to
                        // FileTokenModel. Any other type fails here with a ClassCastException.
                        onTokenReceived((FileTokenModel) o);
                    }

                    private void onTokenReceived(FileTokenModel model) {
                        // The token data carries both the upload token used by put and the domain
                        // used to build the final image URL.
                        uploadFile(file, key, model.getData());
                    }
                });


    }

    /**
     * 向七牛云上传图片
     *
     * @param key       文件名
     * @param tokenInfo 七牛的token
     */
    public void uploadFile(File file, String key, final FileTokenInfo tokenInfo) {
        // A fresh UploadManager is created for every upload and is not kept by the presenter.
        final UploadManager uploadManager = ApiClient.newUploadManager();
        // The completion handler logs and reports a failed upload. On success the screen is
        // updated from the progress callback instead.
        uploadManager.put(file, key, tokenInfo.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.e("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                // A null info is treated like any non-OK response, so the user sees the network
                // error message.
                if (info == null || !info.isOK()) {
                    iView.dismissDialog();
                    iView.showMessage(R.string.network_error);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The UploadOptions that wrap this handler pass no extra params, no MIME type and
                // no cancellation signal, and turn off the CRC check. Progress is the only extra
                // behaviour added.
                LogUtils.i("qiniu", key + ": " + percent);
                // Only an exact 1.0 counts as finished. The avatar URL is the plain concatenation
                // domain + key with no separator added, e.g. domain "D/" and key "K.png" give
                // "D/K.png".
                if (percent == 1.0) {          //图片上传完毕
                    iView.dismissDialog();  //  隐藏进度条
                    showAvatar(tokenInfo.getDomain() + key);   //  显示头像

                }
            }
        }, null));
    }


    public void showAvatarPicker() {
        iView.showAvatarDialog();
    }

    /**
     * 显示头像
     */
    public void showAvatar(String avatarUrl) {
        // Only displays the image. The server-side avatar field is changed separately through
        // updateAvatar.
        iView.showAvatar(avatarUrl);
    }

    /**
     * 更新昵称
     */
    public void updateNickname(String nickname) {
        // The nickname is sent as the single form field "nickname". An empty string is still sent,
        // because the dialog does not check for it.
        FormBody requestBody = new FormBody.Builder().add("nickname", nickname).build();
        subscription = ApiClient.getApiService()
                .updateUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object response) {
                        // onSuccess delivers Object, so it is cast to UserModelGxy before
                        // handling.
                        handleUserInfo((UserModelGxy) response);
                    }

                    private void handleUserInfo(UserModelGxy response) {
                        LogUtils.e(response.toString());
                        // A success code makes the cached "userinfo" object the server's returned
                        // data, so later reads from Remember see the new profile. Any other code
                        // shows the server's message instead.
                        if (HttpUtils.isSuccess(response.getCode())) {
                            Remember.putObject("userinfo", response.getData());
                            iView.onSaveSuccess();
                        } else {
                            iView.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void release() {
        // Only the most recently assigned subscription is cancelled. Earlier requests whose
        // reference was overwritten, and the Qiniu upload itself, are not tracked here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * 编辑昵称的对话框
     */
    public void showEditNicknameDialog() {
        // AlertDialog needs a context that can show windows, i.e. an Activity, so the presenter
        // must be built with one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The layout is inflated with no parent because the dialog supplies its own container
        // through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_nickname, null);
        final EditText editText = (EditText) view.findViewById(R.id.edt_nickname);
        builder.setTitle(null).
                setView(view).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before sending, so surrounding spaces never reach
                        // the server.
                        updateNickname(editText.getText().toString().trim());
                        dialog.dismiss();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            // The neutral button needs no action: AlertDialog dismisses itself after any button
            // click.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    public void updateAvatar(String imageUrl) {
        // The image URL is posted as the "avatar" form field.
        FormBody requestBody = new FormBody.Builder().add("avatar", imageUrl).build();
        subscription = ApiClient.getApiService()
                .updateUserInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object response) {
                        handleUserInfo((UserModelGxy) response);
                    }

                    private void handleUserInfo(UserModelGxy response) {
                        LogUtils.e(response.toString());
                        // Unlike updateNickname, this hides the dialog before checking the result
                        // code, so the loading state ends on both success and server error.
                        iView.dismissDialog();
                        if (HttpUtils.isSuccess(response.getCode())) {
                            Remember.putObject("userinfo", response.getData());
                            iView.onSaveSuccess();
                        } else {
                            iView.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
