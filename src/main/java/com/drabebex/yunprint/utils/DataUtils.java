package com.drabebex.yunprint.utils;

import android.content.Context;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.UserInfo;

import java.util.regex.Pattern;

/**
 * The logged-in user's data kept in Remember, plus small helpers for file names and phone
 * numbers. The session is the UserInfo under "userinfo" with the flag "is_login" (SplashActivity
 * and the login screen use the same keys), and the access token under "ACCESS_TOKEN", which
 * ApiClient sends with every request.
 */
public class DataUtils {

    private static final String KEY_USER_INFO = "userinfo";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_WALLET_BALANCE = "wallet_balance";
    private static final String KEY_COUPON_MODEL = "coupon_model";
    private static final String KEY_USER_EVER_PAYED = "user_ever_payed";
    private static final String KEY_GUIDE_COVER_SHOWED = "guide_cover_showed";
    private static final String KEY_PICTURE_GUIDE_SHOWED = "picture_guide_showed";
    private static final String KEY_ALIAS_OPERATION_RESULT = "alias_operation_result";

    /**
     * 订单支付（取件码）的有效时长：15分钟
     */
    private static final long ORDER_VALID_TIME = 15 * 60 * 1000L;

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private DataUtils() {
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserInfo getUserInfo() {
        return Remember.getObject(KEY_USER_INFO, UserInfo.class);
    }

    /**
     * 退出登录：清除用户信息、登录状态和令牌
     */
    public static void logOut() {
        Remember.putObject(KEY_USER_INFO, null);
        Remember.putBoolean(KEY_IS_LOGIN, false);
        Remember.remove(KEY_ACCESS_TOKEN);
        Remember.remove(KEY_TOKEN);
        // the next user's push alias is set again
        Remember.putBoolean(KEY_ALIAS_OPERATION_RESULT, false);
    }

    public static boolean isSuccess(Context context, String code) {
        return HttpUtils.isSuccess(code);
    }

    public static boolean isPhoneNum(String phoneNumber) {
        return phoneNumber != null && PHONE_PATTERN.matcher(phoneNumber).matches();
    }

    public static void putWalletBalance(float balance) {
        Remember.putFloat(KEY_WALLET_BALANCE, balance);
    }

    public static float getWalletBalance() {
        return Remember.getFloat(KEY_WALLET_BALANCE, 0f);
    }

    public static void putCouponModel(CouponModel couponModel) {
        Remember.putObject(KEY_COUPON_MODEL, couponModel);
    }

    /**
     * The user's coupons as last fetched, or null before the first fetch.
     */
    public static CouponModel getCouponModel() {
        return Remember.getObject(KEY_COUPON_MODEL, CouponModel.class);
    }

    public static void putUserEverPayed(boolean payed) {
        Remember.putBoolean(KEY_USER_EVER_PAYED, payed);
    }

    public static void putGuideCoverShowed(boolean showed) {
        Remember.putBoolean(KEY_GUIDE_COVER_SHOWED, showed);
    }

    /**
     * 首页引导蒙层：用户付过款且还没看过时显示一次
     */
    public static boolean times2ShowGuideCover() {
        return Remember.getBoolean(KEY_USER_EVER_PAYED, false)
                && !Remember.getBoolean(KEY_GUIDE_COVER_SHOWED, false);
    }

    /**
     * 照片打印的引导：第一次查询时返回false，之后都返回true
     */
    public static boolean isPictureGuideShowed() {
        boolean showed = Remember.getBoolean(KEY_PICTURE_GUIDE_SHOWED, false);
        if (!showed) {
            Remember.putBoolean(KEY_PICTURE_GUIDE_SHOWED, true);
        }
        return showed;
    }

    public static boolean getAliasOperationResult() {
        return Remember.getBoolean(KEY_ALIAS_OPERATION_RESULT, false);
    }

    public static void setAliasOperationResult(boolean result) {
        Remember.putBoolean(KEY_ALIAS_OPERATION_RESULT, result);
    }

    /**
     * 订单从创建起的有效时长（毫秒）
     */
    public static long getTime() {
        return ORDER_VALID_TIME;
    }

    /**
     * 由路径取文件名（不含扩展名），如 "/a/b/report.docx" 得到 "report"
     */
    public static String getFileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return getFileNameNoEx(name);
    }

    /**
     * 去掉文件名的扩展名，如 "report.docx" 得到 "report"；没有扩展名时原样返回
     */
    public static String getFileNameNoEx(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot > 0) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }

    /**
     * 由路径取扩展名（不含点），如 "/a/b/report.docx" 得到 "docx"；没有扩展名时为 ""
     */
    public static String getSuffixFromPath(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(dot + 1);
    }
}
