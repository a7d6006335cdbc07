package com.drabebex.yunprint;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.server.PrintServer;
import com.drabebex.yunprint.server.Store;
import com.google.gson.Gson;

/** The print service stand-in for tests: one per Robolectric sandbox, which the app's ApiClient is pointed at. */
public final class Server {

    private static PrintServer server;

    private Server() {
    }

    public static synchronized PrintServer get() {
        if (server == null) {
            try {
                server = PrintServer.start(0, System.out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server.pointAppHere();
    }

    /** Lets the phone run (main looper, network threads) until the condition holds; false after 5 s. */
    public static boolean until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** A user of the server, signed in on the phone as the login screen does it. */
    public static Store.User signedIn(String tel) {
        Store.User user = get().store().signUp(tel);
        UserInfo info = new Gson().fromJson(new Gson().toJson(user.info()), UserInfo.class);
        Remember.putString("ACCESS_TOKEN", info.getAccessToken());
        Remember.putObject("userinfo", info);
        Remember.putBoolean("is_login", true);
        Remember.putBoolean("APP_FIRST_START", false);
        return user;
    }
}
