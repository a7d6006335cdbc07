/*
 * Asks the server for the latest Android version and, when its versionCode is newer than the
 * installed one, shows an update dialog. The request runs on the io scheduler and its result
 * arrives on the main thread in handleUpdate. handleUpdate first saves the service contact fields
 * and wallet badge to Remember, then compares versions. showToast marks a user-started check: it
 * decides whether the already up to date toast appears, and its inverse is handed to
 * ApiSubscriber. The returned Subscription lets the caller unsubscribe, for example when the
 * screen closes.
 */
package com.drabebex.yunprint.utils;

import com.bushijie.baselib.utils.Remember;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.model.UpdateModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新：向服务器查询安卓最新版本，versionCode 比当前新时弹出更新对话框
 */
public class UpdateUtils {

    /**
     * 旧版入口
     */
    public static Subscription check(Activity activity, boolean showToast) {
        // Passes straight through to v2Check with the same arguments.
        return v2Check(activity, showToast);
    }

    /**
     * @param context   用于弹出对话框的 Activity
     * @param showToast 用户主动检查：网络错误和已是最新版本时提示；自动检查时不提示
     */
    public static Subscription v2Check(final Context context, final boolean showToast) {
        // subscribeOn keeps the network call off the main thread. observeOn delivers onSuccess on
        // the main thread, which the toast and dialog need.
        return ApiClient.getApiService().getAndroidVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpdateModel>(!showToast) {
                    @Override
                    public void onSuccess(UpdateModel model) {
                        handleUpdate(context, model, showToast);
                    }

                    // Left empty, so nothing runs after a successful result beyond handleUpdate.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void handleUpdate(Context context, UpdateModel model, boolean showToast) {
        // A missing response, a non-success code or null data returns silently, with no toast even
        // when showToast is true.
        if (model == null || !HttpUtils.isSuccess(model.getCode()) || model.getData() == null) {
            return;
        }
        UpdateModel.UpdateBean bean = model.getData();
        // the same route carries the service contacts and the wallet badge the other screens read
        Remember.putString("TELEPHONE", bean.getTelephone());
        Remember.putString("WEICHAT", bean.getWechat());
        Remember.putString("wallet_badge", bean.getWalletBadge());
        // The comparison is strict, so equal codes count as up to date: server 12 and installed 12
        // gives the toast only when showToast is true. If getVersionCode fails it returns
        // Integer.MAX_VALUE, which no server code can exceed, so no dialog appears.
        if (bean.getVersionCode() > getVersionCode(context)) {
            showUpdateDialog(context, bean);
        } else if (showToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private static void showUpdateDialog(final Context context, final UpdateModel.UpdateBean bean) {
        // Skips the dialog when the Activity is finishing; a context that is not an Activity is
        // not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // setCancelable(!force) makes a forced update dialog ignore the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + bean.getVersion())
                .setMessage(bean.getUpdateContent())
                .setCancelable(!bean.isForceUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty URL leaves the button doing nothing beyond the dialog's own
                        // dismissal.
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
                            context.startActivity(intent);
                        }
                    }
                });
        // Only optional updates get the "later" button.
        if (!bean.isForceUpdate()) {
            builder.setNegativeButton("以后再说", null);
        }
        // getButton returns the button only after the dialog has been shown, so the override below
        // must come after show().
        AlertDialog dialog = builder.show();
        if (bean.isForceUpdate()) {
            // 强制更新：点击按钮后对话框保持显示
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                    }
                }
            });
        }
    }

    private static int getVersionCode(Context context) {
        try {
            // Reads the installed package's versionCode with no extra info flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Integer.MAX_VALUE;
        }
    }
}
