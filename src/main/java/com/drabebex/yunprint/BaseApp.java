/*
 * Starts the app-wide services when the process starts and keeps a plain list of live activities,
 * so screens can close them one by one, by class, all but one, or all at once. Remember has to be
 * set up here before any screen reads preferences. The finishing helpers take activities out of
 * the list as they finish them, so a later removal of the same activity finds nothing left to
 * remove. The last two helpers check for another installed app by package name and open one of its
 * screens.
 */
package com.drabebex.yunprint;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Application class (declared in the manifest as .BaseApp). It keeps the stack of open activities,
 * which the base activities add themselves to in onCreate and remove in onDestroy, and offers the
 * finishing and app-launching helpers the screens call through getInstance().
 */
public class BaseApp extends Application {

    private static final String PREFERENCES_NAME = "yunprint";

    private static BaseApp instance;

    /**
     * Open activities, oldest first.
     */
    private final List<Activity> activityList = new ArrayList<>();

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance() returns this object from here on; before
        // onCreate runs it returns null.
        instance = this;
        // 本地存储
        Remember.init(this, PREFERENCES_NAME);
        // 文件下载
        FileDownloader.setup(this);
        // 相册图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Guards against duplicates, so an activity added twice is listed once and a single
        // removal clears it.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 返回键/左上角返回：结束当前Activity
     */
    public void backArrowFinish(Activity activity) {
        if (activity == null) {
            return;
        }
        activityList.remove(activity);
        activity.finish();
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because the body removes from activityList; removing from the list
        // being iterated would throw ConcurrentModificationException. The match is on the exact
        // class, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass().equals(cls)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束除指定类名以外的所有Activity
     */
    public void finishActivityExcept(Class<?> cls) {
        // With the list [Home, A, B, Home] and cls Home, A and B are finished and both Home
        // entries stay.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.getClass().equals(cls)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束除传入的Activity以外的所有Activity；传入的Activity由调用方自己结束
     */
    public void finishAllActivity(Activity current) {
        for (Activity activity : new ArrayList<>(activityList)) {
            // Compared by identity; passing null finishes every listed activity.
            if (activity != current) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 回到首页：首页以外的Activity全部结束，首页不在堆栈中时重新打开首页
     */
    public void backHomeActivity(Activity activity) {
        // Unlike finishActivityExcept, this check uses instanceof, so a subclass of HomeActivity
        // also counts as open.
        boolean homeOpen = false;
        for (Activity a : activityList) {
            if (a instanceof HomeActivity) {
                homeOpen = true;
            }
        }
        // The home screen is started while the calling activity is still alive, so its context can
        // still launch it.
        if (!homeOpen) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
        finishActivityExcept(HomeActivity.class);
    }

    /**
     * 退出应用：结束所有Activity
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        // Cleared once after the loop; the finished activities' own removals then find nothing to
        // remove.
        activityList.clear();
    }

    /**
     * 判断其他应用是否已安装
     */
    public boolean checkExistence(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false; flag 0 asks for no extra details.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开其他应用的指定界面
     *
     * @param packageName 应用包名
     * @param className   界面类名
     */
    public void startOthers(Context context, String packageName, String className) {
        // ACTION_MAIN with CATEGORY_LAUNCHER plus an explicit component opens that exact screen.
        // NEW_TASK lets a context that is not an activity start it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
