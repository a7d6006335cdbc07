/*
 * Shows the wallet balance and lets the user open a recharge screen or a transaction-details
 * screen. The presenter loads the balance in init and delivers it back through showWalletValue.
 * The details screen opens either from a tap or from a quick upward swipe, which onTouchEvent
 * recognises from the down and up coordinates and a VelocityTracker shared across the DOWN, MOVE
 * and UP events of one gesture. A recharge that returns RESULT_OK triggers a delayed reload of the
 * balance.
 */
package com.drabebex.yunprint.ui.gxy.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.gxy.recharge.RechargeActivity;
import com.drabebex.yunprint.ui.gxy.transaction_detail.TransactionsDetailActivity;

public class WalletActivity extends BaseToolbarActivity<WalletPresenter> implements WalletView {


    /**
     * Request code for the recharge launch, matched in onActivityResult to decide when to reload
     * the balance.
     */
    private static final int REQUEST_CODE_RECHARGE = 0;

    /**
     * Recorded on ACTION_DOWN and compared with the up coordinates on ACTION_UP to judge the swipe
     * direction.
     */
    float downX;
    float downY;
    float upX, upY;
    private static final int FLING_VELOCITY_THRESHOLD = 100;

    /**
     * Obtained on the first ACTION_DOWN and cleared on later ones; recycled and set to null once
     * an upward gesture has been checked.
     */
    VelocityTracker velocityTracker;
    @BindView(R.id.whole_layout)
    RelativeLayout wholeLinearLayout;
    @BindView(R.id.wallet_value_tv)
    TextView walletValueTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_wallet;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new WalletPresenter(this, this);
    }

    @OnClick({R.id.recharge_tv, R.id.go_transaction_detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_tv:

                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                // Started for a result so that onActivityResult can refresh the balance when the
                // recharge returns RESULT_OK.
                startActivityForResult(rechargeIntent, REQUEST_CODE_RECHARGE);
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getWALLET_RECHARGE(),this);
                break;
            case R.id.go_transaction_detail_layout:
                Intent intent = new Intent(WalletActivity.this, TransactionsDetailActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getWALLET_DETAILS(),this);
                break;
        }
    }


    @Override
    protected void init() {
        // First balance load; the result comes back through showWalletValue.
        mPresenter.loadWalletValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                if (velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else
                    velocityTracker.clear();

                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                upX = event.getX();
                // Example: down at (100,500) and up at (110,300) gives dy=-200 and |dx|=10, so the
                // velocity check runs; down at (100,500) and up at (300,450) gives dy=-50 and
                // |dx|=200, so the gesture is ignored.
                if (upY - downY > 0 || Math.abs(upY - downY) < Math.abs(upX - downX)) {
                    // downward or mostly horizontal swipe: ignored
                } else {
                    velocityTracker.addMovement(event);//加入到velocityTracker实例中
                    // Velocity is in pixels per 700 ms, so the threshold of 100 is about 143 px/s;
                    // only an upward (negative) Y velocity beyond it opens the details screen.
                    velocityTracker.computeCurrentVelocity(700);//初始化velocity的单位
                    if (velocityTracker.getYVelocity() < -FLING_VELOCITY_THRESHOLD) {
                        Intent intent = new Intent(WalletActivity.this, TransactionsDetailActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    }
                    try {
                        // Released after each checked upward gesture, so the next ACTION_DOWN
                        // obtains a fresh tracker.
                        velocityTracker.recycle();
                        velocityTracker = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);//加入到velocityTracker实例中
                break;
        }


        // Returning true consumes every event, so the activity keeps receiving the MOVE and UP
        // events of the gesture.
        return true;
    }

    /**
     * 获取钱包金额
     *
     * @param walletValue
     */
    @Override
    public void showWalletValue(WalletValueModel walletValue) {

        com.logger.util.LogUtils.e(walletValue.getData().getBalance());
        // Concatenating with "" passes a String to setText whatever type getBalance returns.
        walletValueTv.setText(walletValue.getData().getBalance() + "");
    }

    public void refreshDelayed(int time) {
        // The Handler is bound to the calling thread's Looper, so a call from the main thread runs
        // the reload there after time milliseconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPresenter.loadWalletValue();
            }
        }, time);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                   // Reloads the balance 500 ms after a successful recharge rather than at once.
                   refreshDelayed(500);
                    break;
            }
        }

    }
}
