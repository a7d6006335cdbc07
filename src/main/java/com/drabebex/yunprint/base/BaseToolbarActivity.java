/*
 * Base activity for screens whose layout must contain an AppBarLayout app_bar and a Toolbar
 * toolbar; onCreate throws if either is missing. Setup order is: set the layout, find the bars,
 * register with EventBus and BaseApp, bind views, initPresenter, install the toolbar as the action
 * bar, init, and finally enable the up arrow if backEnable allows it. The up arrow is routed to
 * onBackPressed. Umeng page statistics use the class name as the page name. onDestroy dismisses
 * both the loading dialog and the alert dialog, releases the presenter and undoes every
 * registration.
 */
package com.drabebex.yunprint.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.utils.UIUtils;
import com.logger.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseToolbarActivity<T extends BasePresenter> extends AppCompatActivity{


    protected String TAG = this.getClass().getSimpleName();

    public T mPresenter;

    Unbinder unbinder;

    protected Toolbar mToolbar;
    protected AppBarLayout mAppBar;


    /**
     * Override this to return false to hide the up arrow; it is read once, after init, in
     * onCreate.
     */
    public boolean backEnable() {
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将布局View绑定上
        setContentView(provideContentViewId());
        LogUtils.e("onCreate");
        // 从布局中获取toolbar
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        //布局中必须包含一个id为toolbar的toolbar
        if (mAppBar == null || mToolbar == null) {
            throw new IllegalStateException("The subclass of BaseToolbarActivity must contain a toolbar.");
        }

        // 注册事件
        EventBus.getDefault().register(this);

        //添加Activity
        BaseApp.getInstance().addActivity(this);

        unbinder = ButterKnife.bind(this);
        // 初始化Presenter(用于MVP)
        initPresenter(savedInstanceState);
        //使toolbar起作用
        setSupportActionBar(mToolbar);
        init();
        //能够返回
        if (backEnable()) {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; it behaves like the system back key, and returning
        // true consumes the click.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * layout View
     */
    protected abstract int provideContentViewId();

    /**
     * 初始化 P层（如果不需要，忽略）
     */
    protected abstract void initPresenter(Bundle savedInstanceState);

    protected abstract void init();

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onResume(this);
        // TAG is the subclass's simple name, so each screen is reported as its own page; onPageEnd
        // in onPause closes it in reverse order.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        dismissDialog();
        // The alert dialog from showAlertDialog is closed as well, so it is not left attached to a
        // destroyed activity.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        // P 与 V断开联系
        if (mPresenter != null)
            mPresenter.release();
        unbinder.unbind();
        //remove Activity
        BaseApp.getInstance().removeActivity(this);
        // 摧毁事件
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(BaseEvent event) {

    }


    /**
     * Only one loading dialog is tracked; each showLoading call replaces this reference.
     */
    public Dialog dialog;

    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        Toast.makeText(this,resId,Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = UIUtils.showLoading(this, false);
        dialog.show();
    }

    public void showLoading(boolean cancelable) {
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = UIUtils.showLoading(this, cancelable);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * 设置 appBar 的透明度
     */
    protected void setAppBarAlpha(float alpha) {
        // mAppBar is non-null here because onCreate throws without it; alpha runs from 0
        // (transparent) to 1 (opaque).
        mAppBar.setAlpha(alpha);
    }

    /**
     * 设置 appBar 的背景图
     */
    protected void setAppBarBackgroud(Drawable drawable) {
        mAppBar.setBackground(drawable);
    }

    AlertDialog alertDialog;

    /**
     * The positive button is always added; the negative button is added only when negativeText is
     * non-null. builder.show() builds and displays the dialog, and only the most recently shown
     * one is kept for onDestroy to dismiss.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener positiveListener, @NonNull String positiveText, @Nullable DialogInterface.OnClickListener negativeListener, @Nullable String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        alertDialog = builder.show();
    }

}
