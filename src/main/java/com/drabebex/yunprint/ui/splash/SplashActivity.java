/*
 * Decides where the app goes at launch. A first start opens WelcomeActivity; otherwise a
 * MSG_GO_NEXT message runs the routing in the handler. A logged-out user, or one whose stored
 * access token is empty, is sent to NewLoginActivity, while a logged-in user triggers an ad-config
 * request that ends in AdActivity or HomeActivity. On API 25 and above it also publishes up to
 * four launcher shortcuts, and onDestroy drops pending messages, cancels the ad request and marks
 * the first start as done.
 */
package com.drabebex.yunprint.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.model.AdConfig;
import com.drabebex.yunprint.model.AdConfigModel;
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity;
import com.drabebex.yunprint.rodom.share.ShareActivity;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.drabebex.yunprint.ui.gxy.home.HomeSecondFileActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.ui.qrcode.ScanQRCodeActivity;
import com.drabebex.yunprint.ui.welcome.AdActivity;
import com.drabebex.yunprint.ui.welcome.WelcomeActivity;
import com.drabebex.yunprint.utils.BaseUtils;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends Activity {

    /**
     * Message code that starts the routing step; onCreate sends it directly and scheduleNext sends
     * it after one second.
     */
    private static final int MSG_GO_NEXT = 1000;

    /**
     * Kept so that onDestroy can cancel the ad-config call; without it, a late reply could start
     * an activity from a destroyed screen.
     */
    private Subscription adConfigSubscription;

    /**
     * Shortcut slot indexes matched by the switch in updateShortcuts; slot n gets the shortcut id
     * "id" + n.
     */
    private static final int LEVEL_0 = 0;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;


    /**
     * The anonymous handler holds the activity, and onDestroy removes its callbacks and messages
     * so none of them runs afterwards.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GO_NEXT) {
                // Both the login flag and a non-empty access token are required; a flag without a
                // token is treated as a stale login.
                if (Remember.getBoolean("is_login", false)) {
                    String accessToken = DataUtils.getUserInfo().getAccessToken();
                    if (BaseUtils.isEmpty(accessToken)) {
                        // Clearing the stored user info and the flag keeps the next launch from
                        // taking this branch again.
                        Remember.putObject("userinfo", null);
                        Remember.putBoolean("is_login", false);
                        startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
                        finish();
                    } else {
                        // Read once before the request, so the callback compares against the time
                        // stored at launch.
                        final long lastShowTime = Remember.getLong("APP_AD_CONFIG_LAST_SHOW_TIME", 0L);
                        adConfigSubscription = ApiClient.getApiService().getAdConfig()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .timeout(3000, TimeUnit.MILLISECONDS)
                                .subscribe(new Observer<AdConfigModel>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onNext(AdConfigModel adConfigModel) {
                                        handleAdConfig(adConfigModel);
                                    }

                                    public void handleAdConfig(AdConfigModel adConfigModel) {
                                        boolean needJumpToAdActivity = false;
                                        if (HttpUtils.isSuccess(adConfigModel.getCode())) {
                                            AdConfig adConfig = adConfigModel.getData();
                                            long now = System.currentTimeMillis();
                                            // Unless the ad is shown every time, show it at most once per day
                                            if (adConfig.getEvery() || lastShowTime == 0 || !isSameDay(new Date(now), new Date(lastShowTime))) {
                                                needJumpToAdActivity = true;
                                            }
                                            // Both window bounds are inclusive. For example, with
                                            // every false and the last show yesterday, the daily
                                            // check passes, and the ad then opens only if now lies
                                            // between startAt and endAt; otherwise the user goes
                                            // home.
                                            if (needJumpToAdActivity && now >= adConfig.getStartAt() && now <= adConfig.getEndAt()) {
                                                // The show time is stored only when the ad actually
                                                // opens, so a launch outside the ad window does not
                                                // use up that day's showing.
                                                Remember.putLong("APP_AD_CONFIG_LAST_SHOW_TIME", now);
                                                Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                                                intent.putExtra("ad_can_skip", adConfig.getCanSkip());
                                                intent.putExtra("ad_show_time", adConfig.getShowTime());
                                                intent.putExtra("ad_image_url", adConfig.getAdImgUrl());
                                                intent.putExtra("ad_click_url", adConfig.getAdUrl());
                                                startActivity(intent);
                                                SplashActivity.this.finish();
                                                // Returning skips the HomeActivity step below, which
                                                // is reached on a non-success code, a same-day
                                                // repeat or a time outside the window.
                                                return;
                                            }
                                        }
                                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                                        finish();
                                    }
                                });
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Saved as the package's versionName prefixed with "v".
            Remember.putString("APP_VERSION",
                    "v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            // The flag defaults to true and onDestroy sets it false, so the welcome screen opens
            // until this activity has been destroyed once.
            if (Remember.getBoolean("APP_FIRST_START", true)) {
                openWelcome();
            } else {
                handler.sendEmptyMessage(MSG_GO_NEXT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry only loses the version string; launch routing still
            // proceeds.
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_GO_NEXT);
        }

        // Runs after routing has started or finish has been requested, so the shortcuts are
        // refreshed on every launch.
        updateShortcuts();
    }

    private void openWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Delays the routing step by one second instead of running it at once.
     */
    public void scheduleNext() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_GO_NEXT);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable, including a delayed one posted
        // by scheduleNext.
        handler.removeCallbacksAndMessages(null);
        if (adConfigSubscription != null) {
            adConfigSubscription.unsubscribe();
        }
        // Clearing the flag here covers both the welcome path and the normal path, since each one
        // ends by finishing this activity.
        Remember.putBoolean("APP_FIRST_START", false);
    }

    private void updateShortcuts() {
        // ShortcutManager exists only from API 25, so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
        // The loop stops at the launcher's per-activity limit. With a limit of 2, only the share
        // and picture-printing shortcuts are built, and indexes above 3 fall to default and add
        // nothing.
        for (int index = 0; index < shortcutManager.getMaxShortcutCountPerActivity(); index++) {
            switch (index) {
                case LEVEL_0: {
                    Intent firstShortcut = new Intent(this, ShareActivity.class);
                    firstShortcut.setAction(Intent.ACTION_VIEW);
                    ShortcutInfo shortcutInfo = new ShortcutInfo
                            .Builder(this, "id" + index)
                            .setShortLabel(getString(R.string.app_shortcut_share_dora))
                            .setLongLabel(getString(R.string.app_shortcut_share_dora))
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_share_black))
                            .setIntent(firstShortcut)
                            .build();
                    // add(index, ...) works because the list size equals index at each step, with
                    // slots filling in order from 0.
                    shortcutInfoList.add(index, shortcutInfo);

                    break;
                }
                case LEVEL_1: {
                    Intent secondShortcut = new Intent(this, PrintPictureSettingActivity.class);
                    secondShortcut.setAction(Intent.ACTION_VIEW);
                    ShortcutInfo shortcutInfo1 = new ShortcutInfo
                            .Builder(this, "id" + index)
                            .setShortLabel(getString(R.string.print_picture))
                            .setLongLabel(getString(R.string.print_picture))
                            .setIcon(Icon.createWithResource(this, R.drawable.app_shortcut_open_document))
                            .setIntent(secondShortcut)
                            .build();
                    shortcutInfoList.add(index, shortcutInfo1);
                    break;
                }
                case LEVEL_2: {
                    Intent thirdShortcut = new Intent(this, HomeSecondFileActivity.class);
                    thirdShortcut.setAction(Intent.ACTION_VIEW);
                    ShortcutInfo shortcutInfo2 = new ShortcutInfo
                            .Builder(this, "id" + index)
                            .setShortLabel(getString(R.string.print_document))
                            .setLongLabel(getString(R.string.print_document))
                            .setIcon(Icon.createWithResource(this, R.drawable.app_shortcut_print_file))
                            .setIntent(thirdShortcut)
                            .build();
                    shortcutInfoList.add(index, shortcutInfo2);
                    break;
                }
                case LEVEL_3: {
                    Intent fourthShortcut = new Intent(this, ScanQRCodeActivity.class);
                    fourthShortcut.setAction(Intent.ACTION_VIEW);
                    ShortcutInfo shortcutInfo3 = new ShortcutInfo
                            .Builder(this, "id" + index)
                            .setShortLabel(getString(R.string.app_shortcut_scan_qrcode))
                            .setLongLabel(getString(R.string.app_shortcut_scan_qrcode))
                            .setIcon(Icon.createWithResource(this, R.drawable.app_shortcut_scan_qrcode))
                            .setIntent(fourthShortcut)
                            .build();
                    shortcutInfoList.add(index, shortcutInfo3);

                    break;
                }

                default:
                    break;
            }
        }
        // Replaces any dynamic shortcuts published before with this list.
        shortcutManager.setDynamicShortcuts(shortcutInfoList);
    }

    /**
     * Compares year, month and day of month in the device's default calendar and time zone, so
     * 23:59 and 00:01 the next day count as different days although they are two minutes apart.
     */
    private boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
