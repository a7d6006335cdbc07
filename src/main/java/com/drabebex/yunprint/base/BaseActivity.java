/*
 * Base screen for activities that use a custom title bar. onCreate sets the layout, registers with
 * EventBus and with BaseApp's activity list, binds ButterKnife views, and then calls the subclass
 * hooks initPresenter, init and initTitleBar in that order. The title bar is wired only when the
 * layout contains an app_bar view. onDestroy undoes each setup step: it dismisses the loading
 * dialog, releases the presenter, unbinds views, removes the activity from BaseApp and unregisters
 * from EventBus.
 */
package com.drabebex.yunprint.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is the presenter type; subclasses assign mPresenter in initPresenter, and onDestroy releases
 * it only when it is non-null.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    public T mPresenter;
    protected String TAG = this.getClass().getSimpleName();

    protected ImageView leftActionIv;

    protected TextView leftTitleTv;

    protected TextView centerTitleTv;

    protected ImageView rightActionIv;

    protected TextView rightTitleTv;

    protected RelativeLayout wholeRLayout;

    public Activity mActivity;

    Dialog dialog;

    Unbinder unbinder;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        mActivity = this;
        // 注册事件
        EventBus.getDefault().register(this);
        //添加Activity
        BaseApp.getInstance().addActivity(this);

        // Binding happens before the subclass hooks, so injected views are already set when
        // initPresenter and init run.
        unbinder = ButterKnife.bind(this);
        initPresenter(savedInstanceState);
        init();
        // The title-bar fields stay null until this call, so init must not touch them; per-screen
        // changes to the bar belong in resetTitleBar.
        initTitleBar();
    }

    protected void initTitleBar() {
        // Layouts without app_bar skip this step and leave every title-bar field null; when
        // app_bar exists, left_action_iv and left_title_tv must also exist, because they are
        // dereferenced without a check.
        if (findViewById(R.id.app_bar) == null) return;
        leftActionIv = (ImageView) findViewById(R.id.left_action_iv);
        leftTitleTv = (TextView) findViewById(R.id.left_title_tv);
        centerTitleTv = (TextView) findViewById(R.id.center_title_tv);
        rightActionIv = (ImageView) findViewById(R.id.right_action_iv);
        rightTitleTv = (TextView) findViewById(R.id.right_title_tv);
        wholeRLayout = (RelativeLayout) findViewById(R.id.app_bar);


        leftActionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through BaseApp's helper rather than calling finish directly.
                BaseApp.getInstance().backArrowFinish(mActivity);
            }
        });
        leftTitleTv.setText(provideTitle());
        resetTitleBar();
    }


    protected abstract int provideContentViewId();

    protected abstract void initPresenter(Bundle savedInstanceState);

    protected abstract void init();

    public abstract String provideTitle();

    protected abstract void resetTitleBar();

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        //解除绑定
        if (mPresenter != null)
            mPresenter.release();
        unbinder.unbind();
        BaseApp.getInstance().removeActivity(this);
        // 摧毁事件
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }


    @Subscribe
    public void onEvent(BaseEvent event) {

    }


    public void showMessage(String message) {
        // Null or empty text is dropped silently; the resource-id overload below has no such
        // check.
        if (!TextUtils.isEmpty(message))
           Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        Toast.makeText(mActivity,resId,Toast.LENGTH_SHORT).show();
    }

    /**
     * Any dialog that is still showing is dismissed before the field is overwritten, so it is not
     * left on screen without a reference; this overload cannot be cancelled by the user.
     */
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

    /**
     * The dialog is only hidden; the field keeps its reference until the next showLoading replaces
     * it.
     */
    public void dismissDialog() {
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }


}
