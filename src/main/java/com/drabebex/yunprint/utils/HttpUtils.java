package com.drabebex.yunprint.utils;

import com.google.gson.Gson;

/**
 * Helpers for the API's responses. Every response carries a string code: "0" is success (the
 * screens that compare by hand use getCode().equals("0") too), CODE_AUTH_FAILED means the
 * session is no longer valid (the account logged in elsewhere or the token expired), and
 * ApiSubscriber then logs out and opens the login screen. Any other code is a failure whose
 * message the screens show.
 */
public class HttpUtils {

    public static final String CODE_SUCCESS = "0";

    public static final String CODE_AUTH_FAILED = "401";

    private static final Gson gson = new Gson();

    private HttpUtils() {
    }

    /**
     * A null code is no success.
     */
    public static boolean isSuccess(String code) {
        return CODE_SUCCESS.equals(code);
    }

    public static boolean isAuthFailed(String code) {
        return CODE_AUTH_FAILED.equals(code);
    }

    /**
     * Parses a JSON text (e.g. a push message) into classOfT.
     */
    public static <T> T toObject(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
