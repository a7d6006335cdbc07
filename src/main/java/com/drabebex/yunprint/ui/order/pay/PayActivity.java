/*
 * Payment screen for either an existing print order or a recharge started from the printing list,
 * chosen by a boolean intent extra. init fills the order labels, starts an expiry countdown and
 * asks the presenter for the wallet balance. Taps on the method icons set payType and the selected
 * states, and the pay button hands off to PayPresenter. Ping++ results come back through
 * onActivityResult into handlePayResult, and wallet payment reports through onPaySuccess. Both
 * order routes then load the order detail and open OrderDetailActivity, while the recharge path
 * returns RESULT_OK to its caller and finishes.
 */
package com.drabebex.yunprint.ui.order.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.PayModel;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.ui.gxy.recharge.RechargeActivity;
import com.drabebex.yunprint.ui.order.detail.OrderDetailActivity;
import com.drabebex.yunprint.ui.qrcode.RechargeOrderInfo;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.UIUtils;
import com.drabebex.yunprint.widget.TimeCountDownTextView;
import com.pingplusplus.android.Pingpp;

import java.io.Serializable;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity<PayPresenter> implements PayView {

    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;//订单号
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;//支付价格
    @BindView(R.id.tv_file_title)
    TextView mTvFileTitle;//打印标题
    @BindView(R.id.tv_pay_num)
    TextView mTvPayNum;//打印份数
    @BindView(R.id.iv_ali)
    ImageView mIvAli;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.btn_order_pay)
    Button mBtnOrderPay;
    @BindView(R.id.tv_pay_time)
    TextView mPayText;

    @BindView(R.id.wallet_pay_im)
    ImageView walletPayIm;

    @BindView(R.id.wallet_pay_card_view)
    CardView walletPayCardView;

    @BindView(R.id.recharge_bt)
    Button rechargeButton;

    public static final String EXTRA_ORDER_MODEL = "ordermodel";
    public static final String EXTRA_CHARGE_BODY_IDS = "charge_body_ids";
    public static final String EXTRA_CHARGE_TERMINAL_ID = "charge_body_terminal_id";
    public static final String EXTRA_FROM_PRINTING_LIST = "from_printing_list";
    boolean fromPrintingList;//判断是否是直接作为充值,直接打印的入口
    OrderInfo orderInfo;
    /**
     * Stays 0.00 in the recharge path, so the balance check in updateWalletView passes for any
     * balance of zero or more.
     */
    double realPrice = 0.00;
    int orderId = 0;//订单ID
    int payType = 0;//支付方式，0支付宝，10微信，-1钱包
    Dialog loadingDialog;
    TimeCountDownTextView countDownView;
    RechargeOrderInfo rechargeOrderInfo;
    long remainingTime;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new PayPresenter(this, this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // The extra defaults to false, so an intent without it is treated as an order payment and
        // must then carry an OrderInfo under extra_orderinfo.
        fromPrintingList = intent.getBooleanExtra(EXTRA_FROM_PRINTING_LIST,false);
        //如果是直接充值。直接开始该Activity

        if(fromPrintingList){
            // Recharge path: the terminal id and body ids are wrapped for the later submitRecharge
            // call, and no order fields or labels are filled.
            rechargeOrderInfo = new RechargeOrderInfo(intent.getStringExtra(EXTRA_CHARGE_TERMINAL_ID),
                    intent.getIntArrayExtra(EXTRA_CHARGE_BODY_IDS));

            remainingTime = DataUtils.getTime();
        }else {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra(
                    "extra_orderinfo");
            orderId = orderInfo.getId();
            mTvFileTitle.setText(orderInfo.getFileName());
            realPrice = orderInfo.getRealPrice();
            mTvPayPrice.setText("￥" + realPrice);
            mTvPayNum.setText(orderInfo.getNum() + "份");
            mTvOrderCode.setText("订单号：" + orderId);
            // Remaining time is creation time plus DataUtils.getTime() minus now; for example a
            // creation time of 1,000,000, a getTime of 900,000 and a current time of 1,500,000
            // leave 400,000 for the countdown.
            remainingTime = orderInfo.getCreateAt() + DataUtils.getTime() - System.currentTimeMillis();
        }

        // The ali icon starts selected, which matches payType's initial value of 0.
        mIvAli.setSelected(true);
        mIvWeixin.setSelected(false);
        countDownView = (TimeCountDownTextView) findViewById(R.id.tv_order_create_time);
        countDownView.setCountDownTimes(remainingTime);
        // When the countdown ends, the timer is hidden and the button and hint text switch to the
        // expired wording in grey; any exception here is printed instead of escaping the callback.
        countDownView.setOnCountDownFinishListener(new TimeCountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                try {
                    countDownView.setVisibility(View.GONE);
                    mBtnOrderPay.setEnabled(true);
                    mBtnOrderPay.setText("订单已失效");
                    mPayText.setText("超过支付时间，订单已失效");
                    mBtnOrderPay.setTextColor(getResources().getColor(
                            R.color.grey_400));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        countDownView.startCountDown();
        refreshWallet();
    }

    @OnClick({R.id.alipay, R.id.weixin_pay, R.id.btn_order_pay, R.id.wallet_pay_im,R.id.recharge_bt,
              R.id.iv_back})
    public void onClick(View view) {
        // The three method taps keep exactly one icon selected. The pay button reads payType for
        // recharges but reads the wallet icon's selected state for orders.
        switch (view.getId()) {
            case R.id.alipay:
                payType = 0;
                mIvAli.setSelected(true);
                mIvWeixin.setSelected(false);
                walletPayIm.setSelected(false);
                break;
            case R.id.weixin_pay:
                payType = 10;
                mIvAli.setSelected(false);
                mIvWeixin.setSelected(true);
                walletPayIm.setSelected(false);
                break;
            case R.id.iv_back:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,R.style.AppDialogTheme);
                builder.setCancelable(true);
                builder.setTitle("提示");
                builder.setMessage("确定要退出支付吗？");
                builder.setPositiveButton("暂不支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.wallet_pay_im:
                payType = -1;
                mIvAli.setSelected(false);
                mIvWeixin.setSelected(false);
                walletPayIm.setSelected(true);
                break;
            case R.id.recharge_bt :
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                // Coming back from the recharge screen with RESULT_OK reloads the balance in
                // onActivityResult, which can make wallet payment available.
                startActivityForResult(rechargeIntent,RECHARGE_REQUEST_CODE);
                break;
            case R.id.btn_order_pay:
                // In the recharge path payType is copied into the request and the reply goes to
                // startPingpp; the return keeps the order branches below from running.
                if(fromPrintingList){
                    com.logger.util.LogUtils.i(TAG,"recharge");
                    rechargeOrderInfo.setPayType(payType);
                    mPresenter.requestRecharge(rechargeOrderInfo);
                    return;
                }
                // For orders the wallet icon's selection, not payType, picks the route, so a
                // wallet preselected by updateWalletView is used even while payType is still 0.
                if(walletPayIm.isSelected()){
                    mPresenter.payByWallet(orderId);
                }else {
                    mPresenter.requestPayment(orderId + "", payType + "");
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_order;
    }

    @Override
    public String provideTitle() {
        return "支付订单";
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownView.stopCountDown();
    }

    private static final int RECHARGE_REQUEST_CODE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 支付页面返回处理 */
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Ping++ returns its outcome in the pay_result, error_msg and extra_msg extras of the
            // returned intent.
            handlePayResult(data.getExtras().getString("pay_result"),
                    data.getExtras().getString("error_msg"),
                    data.getExtras().getString("extra_msg"));
        }

        if(requestCode == RECHARGE_REQUEST_CODE){
            refreshWallet();
        }
    }

    /**
     * 处理支付结果
     */
    public void handlePayResult(String result, String errorMsg, String extraMsg) {
        // success ends differently per path: orders fetch the fresh order detail, which then
        // navigates away, while recharges report RESULT_OK to the caller. fail, cancel and invalid
        // only show a message, and any other value is ignored.
        if (result.equals("success")) {
            showMessage("支付成功!");
            if(!fromPrintingList){
                mPresenter.loadOrderDetail(orderInfo);
                return;
            }else{
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (result.equals("fail")) {
            showMessage("支付失败!");
        } else if (result.equals("cancel")) {
            showMessage("支付取消!");
        } else if (result.equals("invalid")) {
            showMessage("invalid !");
        }
    }

    @Override
    public void startPingpp(PayModel payModel) {
        // The server's payment data is passed to Ping++ as a string; Ping++ runs the payment flow
        // and reports back through onActivityResult.
        Pingpp.createPayment(this, payModel.getData().toString());
    }

    @Override
    public void showLoading() {
        // One dialog is created lazily and reused for every later show.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = UIUtils.showLoading(mActivity);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void updateWalletView(WalletValueModel model) {
        // Example: a realPrice of 5.0 against a balance of 3.2 greys the wallet card and shows the
        // recharge button. A balance of 5.0 or more offers the wallet and preselects it.
        if(realPrice > model.getData().getBalance()){//余额不足,不显示钱包支付
            walletPayCardView.setBackgroundColor(Color.parseColor("#66939393"));
            rechargeButton.setVisibility(View.VISIBLE);
            walletPayIm.setVisibility(View.GONE);
        }else{
            walletPayCardView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            rechargeButton.setVisibility(View.GONE);
            walletPayIm.setVisibility(View.VISIBLE);
            walletPayIm.setSelected(true);
            mIvWeixin.setSelected(false);
            mIvAli.setSelected(false);
        }
    }

    private void refreshWallet(){
        // Clearing the selection before the balance arrives stops a hidden wallet icon from
        // staying selected when the new balance is too low, because the low-balance branch does
        // not deselect it.
        walletPayIm.setSelected(false);
        mPresenter.loadWalletBalance();
    }

    @Override
    public void jumpToOrderDetail(OrderInfo orderInfo) {
        // Passes the freshly loaded order to the detail screen and closes this one, so back does
        // not return to payment.
        startActivity(new Intent(this,OrderDetailActivity.class).putExtra("extra_orderinfo", (Serializable) orderInfo));
        finish();
    }

    @Override
    public void onPaySuccess() {
        showMessage("支付成功!");
        // Reached only from wallet payment, which runs only in the order path, so orderInfo is
        // always set here.
        mPresenter.loadOrderDetail(orderInfo);
    }
}
