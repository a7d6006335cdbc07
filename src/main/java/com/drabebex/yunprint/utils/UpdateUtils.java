package com.drabebex.yunprint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.model.UpdateModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新：向服务器查询安卓最新版本，比当前 versionName 新时弹出更新对话框
 */
public class UpdateUtils {

    /**
     * 旧版入口
     */
    public static Subscription check(Activity activity, boolean showToast) {
        return v2Check(activity, showToast);
    }

    /**
     * @param context   用于弹出对话框的 Activity
     * @param showToast 用户主动检查：网络错误和已是最新版本时提示；自动检查时不提示
     */
    public static Subscription v2Check(final Context context, final boolean showToast) {
        return ApiClient.getApiService().getAndroidVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpdateModel>(!showToast) {
                    @Override
                    public void onSuccess(UpdateModel model) {
                        handleUpdate(context, model, showToast);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void handleUpdate(Context context, UpdateModel model, boolean showToast) {
        if (model == null || !HttpUtils.isSuccess(model.getCode()) || model.getData() == null) {
            return;
        }
        UpdateModel.UpdateBean bean = model.getData();
        String current = getVersionName(context);
        if (compareVersion(bean.getVersion(), current) > 0) {
            showUpdateDialog(context, bean);
        } else if (showToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private static void showUpdateDialog(final Context context, final UpdateModel.UpdateBean bean) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + bean.getVersion())
                .setMessage(bean.getUpdateContent())
                .setCancelable(!bean.isForceUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
                            context.startActivity(intent);
                        }
                    }
                });
        if (!bean.isForceUpdate()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 逐段比较版本号，如 "1.7.2" 与 "v1.7"。
     *
     * @return 正数表示 v1 较新，0 表示相同，负数表示 v2 较新
     */
    static int compareVersion(String v1, String v2) {
        String[] p1 = splitVersion(v1);
        String[] p2 = splitVersion(v2);
        int length = Math.max(p1.length, p2.length);
        for (int i = 0; i < length; i++) {
            long n1 = i < p1.length ? parsePart(p1[i]) : 0;
            long n2 = i < p2.length ? parsePart(p2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static String[] splitVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return new String[0];
        }
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1);
        }
        return v.split("\\.");
    }

    private static long parsePart(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (c < '0' || c > '9') {
                break;
            }
            digits.append(c);
        }
        if (digits.length() == 0) {
            return 0;
        }
        return Long.parseLong(digits.toString());
    }
}
