/*
 * Hosts the bottom tab bar and swaps fragments in flContainer. init creates one FileFragment and
 * one PersonFragment, starts the app-config request and shows the first tab. Tab taps reach
 * onViewClicked through HomeActivity_ViewBinding. It highlights the tapped icon and, for the first
 * and third tabs, runs switchFragment on a new transaction. The config request's Subscription is
 * kept so onDestroy can cancel it, and onBackPressed replaces normal back handling with a
 * two-press exit.
 */
package com.drabebex.yunprint.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.base.CommonModel;
import com.drabebex.yunprint.model.AppConfig;
import com.drabebex.yunprint.utils.DataUtils;
import com.igexin.sdk.PushService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 底部导航条包含三个页面:
 * 1.文档上传
 * 2.打印订单
 * 3.个人信息
 */
public class HomeActivity extends BaseActivity {


    @BindView(R.id.ivTab1)
    ImageView ivTab1;
    @BindView(R.id.tvTab1)
    TextView tvTab1;
    @BindView(R.id.llTab1)
    LinearLayout llTab1;
    @BindView(R.id.ivTab2)
    ImageView ivTab2;
    @BindView(R.id.tvTab2)
    TextView tvTab2;
    @BindView(R.id.llTab2)
    LinearLayout llTab2;
    @BindView(R.id.ivTab3)
    ImageView ivTab3;
    @BindView(R.id.tvTab3)
    TextView tvTab3;
    @BindView(R.id.llTab3)
    LinearLayout llTab3;

    /**
     * Time of the last back press that showed the exit hint. Zero means none yet, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime = 0;

    FileFragment fileFragment;
    PersonFragment personFragment;

    /**
     * Every fragment switchFragment may need to hide. A fragment shown in flContainer but missing
     * from this array would stay visible.
     */
    Fragment[] fragments;
    /**
     * Holds the subscription from the most recent loadAppConfig call, for onDestroy to cancel.
     */
    protected Subscription subscription;

    private static final String TAG = HomeActivity.class.getSimpleName();


    /**
     * Adds showFragment to the container the first time (recording the add on the back stack),
     * shows it, hides every array entry of another class, then commits. Because the comparison is
     * by class, an entry of showFragment's own class is left untouched. The transaction is
     * committed here, so each call needs a fresh one from beginTransaction.
     */
    public static void switchFragment(FragmentTransaction fragmentTransaction, int containerViewId, Fragment[] fragments, Fragment showFragment) {
        // This check keeps a repeated tap from adding the same fragment twice; after the first
        // add, only show and hide change.
        if (!showFragment.isAdded()) { // 先判断是否被add过
            fragmentTransaction.add(containerViewId, showFragment);
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.show(showFragment);
        Class<? extends Fragment> clazz = showFragment.getClass();

        for (int i = 0; i < fragments.length; i++) {
            if (!fragments[i].getClass().equals(clazz))
                fragmentTransaction.hide(fragments[i]);
        }
        fragmentTransaction.commit();
    }


    public void loadAppConfig() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onSuccess may touch the activity and its views.
        subscription = ApiClient.getInstance().getAppConfig(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CommonModel<AppConfig>>() {
                    @Override
                    public void onSuccess(CommonModel<AppConfig> result) {
                        com.logger.util.LogUtils.v("AppConfig  " + result.toString());
                        // Nothing is stored unless DataUtils.isSuccess accepts the response code.
                        if (DataUtils.isSuccess(HomeActivity.this, result.getCode())) {
                            Remember.putObject("APP_CONFIG", result.getData());
                            Remember.putFloat("APP_CONFIG_PRICE", (float) result.getData().getPrint().getPricePerPage());
                            // A photo price of zero or below is stored as 1. For example, 0 stores
                            // 1.0, while 0.5 stores 0.5.
                            if (result.getData().getPrint().getPricePerPhoto() > 0) {
                                Remember.putFloat("APP_CONFIG_PRICE_PIC", (float) result.getData().getPrint().getPricePerPhoto());
                            } else {
                                Remember.putFloat("APP_CONFIG_PRICE_PIC", 1);
                            }
                            Remember.putFloat("APP_CONFIG_DOUBLE_PRICE", (float) result.getData().getPrint().getPricePerDoublePage());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The second tab only changes the icons. No fragment is switched, so whichever fragment was
     * showing stays on screen.
     */
    @OnClick({R.id.llTab1, R.id.llTab2, R.id.llTab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llTab1:
                updateTabIcons(view.getId());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switchFragment(fragmentTransaction, R.id.flContainer, fragments, fileFragment);
                break;
            case R.id.llTab2:
                updateTabIcons(view.getId());
                break;
            case R.id.llTab3:
                updateTabIcons(view.getId());
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                switchFragment(fragmentTransaction, R.id.flContainer, fragments, personFragment);
                break;
        }
    }

    /**
     * Takes a tab container id, not an icon id. The matching tab gets its black icon and the other
     * two their plain ones. For example, R.id.llTab3 sets ic_file, ic_history and
     * ic_personal_black.
     */
    public void updateTabIcons(int id) {
        ivTab1.setImageResource(id == R.id.llTab1 ? R.mipmap.ic_file_black : R.mipmap.ic_file);
        ivTab2.setImageResource(id == R.id.llTab2 ? R.mipmap.ic_history_black : R.mipmap.ic_history);
        ivTab3.setImageResource(id == R.id.llTab3 ? R.mipmap.ic_personal_black : R.mipmap.ic_personal);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_tabs;
    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    protected void resetTitleBar() {

    }

    /**
     * Both fragments and the array must exist before switchFragment runs, since it hides by
     * walking fragments. The first tab is then shown and highlighted together.
     */
    @Override
    protected void init() {
        fileFragment = new FileFragment();
        personFragment = new PersonFragment();
        fragments = new Fragment[]{fileFragment, personFragment};

        // Started before the first fragment is shown; its result arrives later on the main thread.
        loadAppConfig();

        // 默认选择第一个
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switchFragment(fragmentTransaction, R.id.flContainer, fragments, fileFragment);
        updateTabIcons(R.id.llTab1);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    /**
     * 连续按两次退出页面
     */
    @Override
    public void onBackPressed() {
        // If strictly more than 2000 ms have passed since the recorded press, this shows the hint
        // and records the press; otherwise the app exits. For example, presses at 10000 and 11500
        // ms exit (1500 ms apart), while presses at 10000 and 12500 ms show the hint twice.
        // super.onBackPressed is never called, so back never pops the fragment back stack.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000 ) {
            Toast.makeText(getApplicationContext(), getString(R.string.click_angin_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            BaseApp.getInstance().AppExit(this);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent instead of the one that first
        // started the activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late config response from running onSuccess
        // against a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }


}
