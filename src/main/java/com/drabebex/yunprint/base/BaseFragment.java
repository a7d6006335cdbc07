/*
 * Fragment counterpart of the base activity. onCreateView inflates the subclass layout, binds
 * ButterKnife to it, registers with EventBus if needed, and then runs initPresenter, init and
 * initTitleBar. EventBus registration follows the visible lifetime: onStart registers and onStop
 * unregisters, so events arrive only while the fragment is started. The title bar is wired only
 * when the inflated view contains title_bar.
 */
package com.drabebex.yunprint.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.utils.UIUtils;
import com.logger.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {


    /**
     * Presenter
     */
    protected T mPresenter;

    private String TAG = this.getClass().getSimpleName();

    private Unbinder unbinder;

    public View contentView;

    Dialog dialog;

    /**
     * subclass override this method set layout view.
     */
    protected abstract int provideViewLayoutId();

    protected abstract void initPresenter();

    protected abstract void init();


    protected abstract String getTitle();


    protected abstract void resetTitleBar();




    protected ImageView rightActionIv;

    protected TextView rightTitleTv;

    protected ImageView leftActionIv;

    protected TextView leftTitleTv;

    protected RelativeLayout titleBarRLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreate");
        contentView = inflater.inflate(provideViewLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The guard matters because onStart registers again later, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initPresenter();
        init();
        // initTitleBar reads contentView, so it must run after the inflation above.
        initTitleBar();
        return contentView;
    }

    protected void initTitleBar() {
        // Without a title_bar view the fields stay null; with one, left_title_tv must exist
        // because it is used without a check.
        if (contentView.findViewById(R.id.title_bar) == null) return;
        rightActionIv = (ImageView) contentView.findViewById(R.id.right_action_iv);
        rightTitleTv = (TextView) contentView.findViewById(R.id.right_title_tv);
        leftActionIv = (ImageView) contentView.findViewById(R.id.left_action_iv);
        leftTitleTv = (TextView) contentView.findViewById(R.id.left_title_tv);
        titleBarRLayout = (RelativeLayout) contentView.findViewById(R.id.title_bar);

        // Unlike the activity version, no back click handler is attached to the left icon here.
        leftTitleTv.setText(getTitle());

        resetTitleBar();
    }

    @Override
    public void onDestroyView() {
        LogUtils.e(TAG, "onDestroyView");
        super.onDestroyView();

        // Views injected by ButterKnife are cleared here; the presenter is not released anywhere
        // in this class.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        LogUtils.e(TAG, "onStart");
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        LogUtils.e(TAG, "onStop");
        // onStart always leaves the fragment registered, so this unconditional unregister matches
        // it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestroy");
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(BaseEvent event) {
    }


    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId) {
        Toast.makeText(getActivity(),resId,Toast.LENGTH_SHORT).show();
    }

    /**
     * Relies on getActivity, so it is only valid while the fragment is attached.
     */
    public void showLoading() {
        dismissDialog();
        dialog = UIUtils.showLoading(getActivity(), false);
        dialog.show();
    }

    public void showLoading(boolean cancelable) {
        dismissDialog();
        dialog = UIUtils.showLoading(getActivity(), cancelable);
        dialog.show();
    }

    /**
     * Unlike the activities, this dismisses without first checking isShowing.
     */
    public void dismissDialog() {
        if (dialog!=null){
            dialog.dismiss();
        }
    }



}
