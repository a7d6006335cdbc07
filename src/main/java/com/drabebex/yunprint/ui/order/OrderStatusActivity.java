/*
 * Shows a four-tab pager with one fragment per title, and while its first page is showing it
 * forces the system screen brightness to 205 in manual mode. saveBrightnessAndApply records the
 * current brightness mode and level in screenMode and screenBrightness before overriding them.
 * Leaving page 0, the back icon, the back key and onStop all write those saved values back.
 * onRestart reapplies the override only when the pager is still on page 0. init uses the bound
 * tabLayout and viewPager, so it must run after view binding.
 */
package com.drabebex.yunprint.ui.order;

import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;

public class OrderStatusActivity extends BaseActivity<OrderStatusPresenter> implements OrderStatusView {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new OrderStatusPresenter(this, this);
    }

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * The titles set the page count and the offscreen limit, and each title reaches its page's
     * fragment through the adapter.
     */
    private String[] tabTitles = {"进行中", "待支付", "已完成", "已失效"};

    /**
     * These hold the system brightness mode and level captured just before the override, and every
     * restore path writes them back. If reading a setting throws SettingNotFoundException, they
     * keep their previous values, which start at 0.
     */
    private int screenMode;
    private int screenBrightness;

    @Override
    public void init() {
        OrderStatusPagerAdapter adapter = new OrderStatusPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps all four pages alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setCurrentItem(0, false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setScrollPosition(0, (float) 0, true);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Coming back to page 0 re-reads the settings, which the move away from page 0 has
                // just restored, so the captured values are the user's own and not 205.
                if (position == 0) {
                    saveBrightnessAndApply();
                } else {
                    setScreenBrightness(screenBrightness);
                    setBrightnessMode(screenMode);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The page listener is added after setCurrentItem(0), so it never fires for the first
        // page, and the override has to be applied here.
        saveBrightnessAndApply();
    }

    /**
     * Both values must be read before anything is written, or a later restore would write the
     * override back. Automatic mode is switched to manual so the fixed level takes effect: 205 on
     * the 0–255 scale gives a window brightness of 205/255 ≈ 0.80.
     */
    private void saveBrightnessAndApply() {
        try {
            screenMode = Settings.System.getInt(
                    getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            Log.i(TAG, "screenMode = " + screenMode);
            screenBrightness = Settings.System.getInt(
                    getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Log.i(TAG, "screenBrightness = " + screenBrightness);
            if (screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                setBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            setScreenBrightness(205);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved brightness is restored before finish() so the system setting does not stay at the
     * override.
     */
    @OnClick(R.id.left_action_iv)
    public void onClick() {
        setScreenBrightness(screenBrightness);
        setBrightnessMode(screenMode);
        finish();//点击返回
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setScreenBrightness(screenBrightness);
        setBrightnessMode(screenMode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restoring in onStop also covers leaving the screen by other routes, for example starting
        // another activity or going home.
        setScreenBrightness(screenBrightness);
        setBrightnessMode(screenMode);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The override is reapplied only on page 0, which matches the rule used in onPageSelected.
        if (viewPager.getCurrentItem() == 0) {
            saveBrightnessAndApply();
        }
    }

    private void setBrightnessMode(int mode) {
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    /**
     * The brightness is written in two places: the window takes a 0–1 fraction (128 → 0.502), and
     * the system setting takes the integer level. The cast truncates any fractional part. The
     * parameter shadows the field of the same name, so only the argument is used here.
     */
    private void setScreenBrightness(float screenBrightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = screenBrightness / 255f;
        window.setAttributes(lp);
        // 保存设置的屏幕亮度值
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) screenBrightness);
    }

    @Override
    public String provideTitle() {
        return "订单状态";
    }
}
