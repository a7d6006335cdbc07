/*
 * Runs a full-screen payment popup for three kinds of purchase: print orders (one or several
 * files), wallet recharges and mall orders. A show method stores the order and its price, then
 * fetches the wallet balance and a sales hint. If the balance covers the price, payment goes
 * through the wallet at once; otherwise the popup appears so the user can pick wallet, WeChat or
 * Alipay, choose a coupon, or recharge. Channel payments hand a server charge to Ping++, whose
 * result comes back through onActivityResult, as do coupon and recharge results. Network calls run
 * on the io scheduler and answer on the main thread, sharing state through payPrice, payChannel
 * and selectedCoupon.
 */
package com.drabebex.yunprint.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.MallOrderResponseModel;
import com.drabebex.yunprint.model.MallPayModel;
import com.drabebex.yunprint.model.MultiplePayModel;
import com.drabebex.yunprint.model.MultipleWalletPayModel;
import com.drabebex.yunprint.model.OrderInfoPayModelGxy;
import com.drabebex.yunprint.model.PayModel;
import com.drabebex.yunprint.model.SaleConfigModel;
import com.drabebex.yunprint.model.WalletPayModel;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.ClickEventV2;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.rodom.ui.WalletActivity;
import com.drabebex.yunprint.ui.qrcode.RechargeOrderInfo;
import com.drabebex.yunprint.ui.seletcounpon.SelectCouponActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.pingplusplus.android.Pingpp;

import okhttp3.FormBody;

import java.math.BigDecimal;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click handler for every row and button in the inflated layout and as the
 * PopupWindow's dismiss listener, so all UI events come back into this one object.
 */
public class PayPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = "a";
    /**
     * selectAliPay stores this value, 0, in payChannel, and handlePayResult reports channel 0 as
     * an Alipay purchase; the wallet is marked by -1 and WeChat by 10.
     */
    public static final int PAY_CHANNEL_WALLET = 0;
    public static final int PAY_CHANNEL_OTHER = 1;

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them, and any other
     * code reaching it is handled as a Ping++ payment result.
     */
    private static final int REQUEST_WALLET_RECHARGE = 0x0FED;
    public static final int REQUEST_SELECT_COUPON = 0x0FEE;
    private Activity activity;
    /**
     * Created once in initView and reused by every show call on this object.
     */
    private PopupWindow popupWindow;
    private View couponView;
    private TextView couponTipsText;
    private TextView payTipsText;
    private View closeView;
    private View wechatPayView;
    private ImageView wechatPayIcon;
    private View aliPayView;
    private ImageView aliPayIcon;
    private View balancePayView;
    private TextView balancePayText;
    private ImageView balancePayIcon;
    private TextView payButton;
    private TextView encourageRechargeHint;
    private TextView rechargeDiscountHint;

    /**
     * Text for the coupon row when no coupon is chosen; picked once in initView from the cached
     * coupon list, so it does not follow later changes to that list.
     */
    private String unselectedText;
    private View arrowView;
    private TextView extraNotEnoughText;
    /**
     * Coupon used by calculatePrice and sent to the server as couponId; taken from the order in
     * showOrderPay, then replaced or cleared by the coupon selector result.
     */
    private CouponModel.DataBean selectedCoupon;

    /**
     * pay() checks isMallOrder before isOrderMode, so a mall order (both true) never reaches the
     * print-order branches; isOrderMode false means a wallet recharge.
     */
    private boolean isOrderMode = true;
    private boolean isMallOrder = false;
    /**
     * orderPrice is the price before any coupon; payPrice is the amount to pay, recomputed by
     * calculatePrice before most displays and before every order payment.
     */
    private double payPrice;
    private double orderPrice;
    /**
     * -1 means wallet. initView sets it through selectBalancePay, the row handlers change it, and
     * a sufficient balance resets it to -1 just before paying.
     */
    private int payChannel = -1;

    private OrderInfoPayModelGxy orderInfo;
    private MallOrderResponseModel mallOrderResponse;
    private RechargeOrderInfo rechargeOrderInfo;
    private OnPayDismissListener dismissListener;
    private OnPaySuccessListener paySuccessListener;
    /**
     * This holds only the most recent request other than the wallet balance one, which is kept in
     * balanceSubscription; release() and onDismiss() cancel both.
     */
    private Subscription subscription;
    /**
     * Kept apart from subscription so that a new balance fetch cancels only the previous balance
     * fetch.
     */
    private Subscription balanceSubscription;
    /**
     * Set only by the mall channel payment, so handlePayResult can pass the mall result page to
     * the listener after Ping++ reports success.
     */
    private String payResultUrl;

    /**
     * Builds the whole view tree and PopupWindow at once, but nothing appears until a show
     * method's balance request finds the balance short.
     */
    public PayPopup(@NonNull Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * The order's own coupon is applied before the price is computed, and payPrice is ready before
     * loadSaleConfig sends it. Whether the popup appears or the wallet pays straight away is
     * decided later, in loadWalletBalance.
     */
    public void showOrderPay(@NonNull OrderInfoPayModelGxy order){
        isOrderMode = true;
        isMallOrder = false;

        this.selectedCoupon = order.getCoupon();
        orderInfo = order;
        orderPrice = order.getTotalPrice();
        payPrice = calculatePrice();

        loadWalletBalance();
        loadSaleConfig();
    }

    /**
     * Recharges take no coupon, so the price is the given total and the coupon row is dimmed and
     * made unclickable.
     */
    public void showRechargePay(@NonNull RechargeOrderInfo rechargeOrder, float totalPrice) {
        isOrderMode = false;
        isMallOrder = false;
        orderPrice = totalPrice;
        payPrice = orderPrice;
        rechargeOrderInfo = rechargeOrder;

        couponTipsText.setText(activity.getString(R.string.coupon_used_text));
        disableCoupon();
        loadWalletBalance();
        loadSaleConfig();

    }

    public void showMallOrderPay(@NotNull MallOrderResponseModel mallOrderResponseModel){
        isOrderMode = true;
        isMallOrder = true;
        mallOrderResponse = mallOrderResponseModel;
        disableCoupon();
        // The total is a string of whole cents: Integer.valueOf then division by 100.0 turns
        // "1250" into 12.5. A non-numeric total throws NumberFormatException here.
        orderPrice = Integer.valueOf(mallOrderResponseModel.getData().getTotal()) / 100.0;
        payPrice = orderPrice;

        loadWalletBalance();
        loadSaleConfig();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void setOnPaySuccessListener(OnPaySuccessListener paySuccessListener){
        this.paySuccessListener = paySuccessListener;
    }

    /**
     * The host activity has to call this, because the recharge, coupon and Ping++ screens are
     * started from that activity. Any result other than RESULT_OK is dropped; a cancelled coupon
     * choice therefore leaves the current coupon unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "on result");
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_WALLET_RECHARGE:
                loadWalletBalance();
                break;
            case REQUEST_SELECT_COUPON:
                handleCouponResult(data);
                break;
            default:
                //handle pay result
                handlePayResult(data);
        }
    }

    /**
     * Dispatches on view id; the coupon row stops reaching here once disableCoupon makes it
     * unclickable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                popupWindow.dismiss();
                break;
            case R.id.wechat_pay:
                selectWechatPay();
                break;
            case R.id.ali_pay:
                selectAliPay();
                break;
            case R.id.drabebex_balance_pay:
                selectBalancePay();
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.coupon:
                openCouponSelector();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels pending network callbacks so none touches the views after the host has gone; the
     * popup's visibility is left as it is.
     */
    public void release(){
        if (subscription != null){
            subscription.unsubscribe();
        }
        if (balanceSubscription != null) balanceSubscription.unsubscribe();
    }

    //region private functions
    private void initView(){
        // payPrice is still 0 here, so the tip shows a zero price until showPopup or a coupon
        // result rewrites it.
        View v = activity.getLayoutInflater().inflate(R.layout.layout_pay_pop_window, null);

        closeView = v.findViewById(R.id.close);
        payTipsText = (TextView) v.findViewById(R.id.pay_tips);
        wechatPayIcon = (ImageView) v.findViewById(R.id.wechat_pay_btn);
        aliPayIcon = (ImageView) v.findViewById(R.id.ali_pay_btn);
        balancePayText = (TextView) v.findViewById(R.id.drabebex_balance_pay_text);
        balancePayIcon = (ImageView) v.findViewById(R.id.drabebex_balance_pay_btn);

        wechatPayView = v.findViewById(R.id.wechat_pay);
        aliPayView = v.findViewById(R.id.ali_pay);
        balancePayView = v.findViewById(R.id.drabebex_balance_pay);

        payButton = (TextView) v.findViewById(R.id.btn_pay);
        couponView = v.findViewById(R.id.coupon);
        couponTipsText = (TextView) v.findViewById(R.id.coupon_tips);

        encourageRechargeHint = (TextView) v.findViewById(R.id.encourage_recharge_hint);
        rechargeDiscountHint = (TextView) v.findViewById(R.id.recharge_discount_hint);

        LogUtils.i(TAG,"coupon: "+DataUtils.getCouponModel());

        // A missing or empty cached coupon list shows the no-coupon text instead of the
        // not-selected text.
        if (DataUtils.getCouponModel() != null  && DataUtils.getCouponModel().getData() != null && DataUtils.getCouponModel().getData().size() != 0) {
            this.unselectedText = activity.getString(R.string.unselected);
        } else {
            this.unselectedText = activity.getString(R.string.no_price_off_ticket);
        }

        couponTipsText.setText(unselectedText);

        arrowView = v.findViewById(R.id.right_arrow);
        extraNotEnoughText = (TextView) v.findViewById(R.id.extra_not_enough);
        balancePayText.setText(activity.getString(R.string.drabebex_balance_pay, formatPrice(DataUtils.getWalletBalance())));
        String tip = activity.getString(R.string.pay_tips, formatPrice(payPrice));
        // The span covers the price, which is expected to end one character before the end of the
        // tip. For a 12-character tip and price "0.00" (4 characters), it runs from 7 to 11.
        payTipsText.setText(highlightPrice(formatPrice(payPrice), tip, tip.length() - formatPrice(payPrice).length() - 1, tip.length() - 1));

        closeView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        wechatPayView.setOnClickListener(this);
        balancePayView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        couponView.setOnClickListener(this);

        // Wallet is the default channel; this also sends the wallet click statistic once for each
        // popup built.
        selectBalancePay();

        // Focusable, so it takes key events; dismissal from any source ends in onDismiss.
        popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popUpDownAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.update();

    }

    /**
     * Refreshes the balance text, price tip and button before showing. The button offers a
     * recharge only when the wallet is selected and the balance is strictly below the price, with
     * no one-cent allowance, unlike selectBalancePay. The host window stays at half alpha until
     * onDismiss restores it.
     */
    private void showPopup() {
        balancePayText.setText(activity.getString(R.string.drabebex_balance_pay, formatPrice(DataUtils.getWalletBalance())));

        payPrice = calculatePrice();
        String tip = activity.getString(R.string.pay_tips, formatPrice(payPrice));
        payTipsText.setText(highlightPrice(formatPrice(payPrice), tip, tip.length() - formatPrice(payPrice).length() - 1, tip.length() - 1));
        if (payChannel == -1 && payPrice > DataUtils.getWalletBalance()) {
            payButton.setText(activity.getString(R.string.charge_wallet));
        } else {
            payButton.setText(activity.getString(R.string.confirm_pay_money, formatPrice(payPrice)));
        }
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        StatisticHelperKt.sendPageEvent(activity, PageEvent.Companion.getPAY_STAY(),true);
    }

    /**
     * Changes the alpha of the whole activity window, which is what dims the screen behind the
     * popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Stores 0 in payChannel and always shows the confirm text, because a third-party channel does
     * not depend on the wallet balance. The recharge encouragement hint is shown while a
     * non-wallet channel is chosen.
     */
    private void selectAliPay() {
        payPrice = calculatePrice();
        payChannel = PAY_CHANNEL_WALLET;
        wechatPayIcon.setImageResource(R.mipmap.ic_doc_unselected);
        StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_ALIPAY(), activity);
        aliPayIcon.setImageResource(R.mipmap.ic_doc_selected);
        payButton.setText(activity.getString(R.string.confirm_pay_money, formatPrice(payPrice)));
        balancePayIcon.setImageResource(R.mipmap.ic_doc_unselected);

        encourageRechargeHint.setVisibility(View.VISIBLE);
    }

    /**
     * Same as selectAliPay, but stores 10, which is later sent as payType.
     */
    private void selectWechatPay() {
        payPrice = calculatePrice();
        payChannel = 10;
        wechatPayIcon.setImageResource(R.mipmap.ic_doc_selected);
        StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_WECHAT(), activity);
        aliPayIcon.setImageResource(R.mipmap.ic_doc_unselected);
        payButton.setText(activity.getString(R.string.confirm_pay_money, formatPrice(payPrice)));
        balancePayIcon.setImageResource(R.mipmap.ic_doc_unselected);

        encourageRechargeHint.setVisibility(View.VISIBLE);
    }

    /**
     * Stores -1 for the wallet. A shortage above 0.009 turns the button into a recharge prompt; a
     * price of 5.00 with a balance of 4.995 leaves a 0.005 shortage, so the button still confirms.
     */
    private void selectBalancePay() {
        payPrice = calculatePrice();
        payChannel = -1;
        wechatPayIcon.setImageResource(R.mipmap.ic_doc_unselected);
        aliPayIcon.setImageResource(R.mipmap.ic_doc_unselected);
        balancePayIcon.setImageResource(R.mipmap.ic_doc_selected);
        StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_DORA_WALLET(), activity);
        payButton.setText(payPrice - DataUtils.getWalletBalance() > 0.009 ?
                activity.getString(R.string.charge_wallet) : activity.getString(R.string.confirm_pay_money, formatPrice(payPrice)));
        encourageRechargeHint.setVisibility(View.INVISIBLE);
    }


    /**
     * Routes by order kind: mall first, then multi-file or single print order, then recharge. Each
     * route reads payChannel and selectedCoupon as they stand at the moment of the tap.
     */
    private void pay() {
        if (isMallOrder) {
            payMallOrder(mallOrderResponse.getData().getMallOrderId(), payChannel);
        }else if (isOrderMode) {
            if (orderInfo.isMultipleFile()) payMultipleOrders(orderInfo.getOrderIds(), payChannel);
            else payOrder(orderInfo.getOrderId(), payChannel);
        } else {
            payRecharge();
        }
    }

    /**
     * If the wallet is chosen and short, the recharge screen opens instead of calling the server.
     * Otherwise the chosen channel is written into the recharge order before it is submitted.
     */
    private void payRecharge() {
        if (payChannel == -1 && payPrice - DataUtils.getWalletBalance() > 0.009) {
            goRecharge();
            return;
        }

        StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_PAYNOW(), activity);
        rechargeOrderInfo.setPayType(payChannel);
        LogUtils.i(TAG,"recharge info: "+new GsonBuilder().create().toJson(rechargeOrderInfo));
        subscription = ApiClient.getApiService().submitRecharge(rechargeOrderInfo).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriber<PayModel>(false) {
                    @Override
                    public void onSuccess(PayModel payModel) {
                        handlePayModel(payModel);
                    }

                    // Non-null data is a charge handed to Ping++, whose outcome returns through
                    // onActivityResult. Null data means the server completed the recharge itself,
                    // and the popup then closes only if a success listener is set.
                    public void handlePayModel(PayModel payModel) {
                        Log.i(TAG, "on code: " + payModel.getCode() + " message: " + payModel.getMessage() + " data: " + payModel.getData());
                        if (HttpUtils.isSuccess(payModel.getCode())) {
                            if (payModel.getData() != null) {
                                Pingpp.createPayment(activity, payModel.getData().toString());
                            } else if (paySuccessListener != null){
                                StatisticHelperKt.onPurchaseEvent(payPrice,"wallet-pay","recharge");
                                paySuccessListener.onPaySuccess(null);
                                dismiss();
                            }
                        } else {
                            showToast(R.string.printing_failed_try_again);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The wallet route is taken for the wallet channel and for any price under one cent. A coupon
     * that brings a 3.00 order to 0.00 is therefore settled through the wallet endpoint even when
     * Alipay or WeChat was chosen. With a non-negative balance, 0.00 minus the balance is not
     * above 0.009, so no recharge is asked for.
     */
    private void payOrder(int orderId, int payType) {

        payPrice = calculatePrice();
        if(payType == -1 || payPrice < 0.009) {
            if (payPrice - DataUtils.getWalletBalance() > 0.009) {
                goRecharge();
                return;
            }

            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_AUTOPAY(), activity);

            // the coupon chosen (at order time or in this popup) is named, so the server takes it off
            FormBody.Builder form = new FormBody.Builder();
            if (selectedCoupon != null) form.add("couponId", selectedCoupon.get_id());
            FormBody body = form.build();

            subscription = ApiClient.getApiService().payByWallet(orderId, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<WalletPayModel>(false) {
                        @Override
                        public void onSuccess(WalletPayModel walletPayModel) {
                            handleWalletPayModel(walletPayModel);
                        }

                        // The popup closes before the listener is told, and closes even when there
                        // is no listener; purchase statistics are sent only when one is set.
                        public void handleWalletPayModel(WalletPayModel walletPayModel) {
                            if (!HttpUtils.isSuccess(walletPayModel.getCode())) {
                                showToast(R.string.pay_failed);
                                return;
                            }
                            dismiss();
                            if (paySuccessListener != null){

                                StatisticHelperKt.onPurchaseEvent(payPrice, "wallet-pay", "order-pay");
                                paySuccessListener.onPaySuccess(null);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {

            // Channel route: payType carries payChannel (0 or 10 from the row handlers), and the
            // coupon id is added when a coupon is chosen.
            FormBody.Builder form = new FormBody.Builder()
                    .add("payType",""+payType);
            if (selectedCoupon != null) form.add("couponId", selectedCoupon.get_id());
            FormBody body = form.build();
            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_PAYNOW(), activity);
            subscription = ApiClient.getApiService().payOrder(orderId+"",body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PayModel>(false) {
                        @Override
                        public void onSuccess(PayModel payModel) {
                            handlePayModel(payModel);
                        }

                        // A returned charge goes to Ping++; a null charge is taken as already
                        // paid, and the popup is closed only when a listener is set.
                        public void handlePayModel(PayModel payModel) {
                            LogUtils.e(payModel);
                            if (HttpUtils.isSuccess(payModel.getCode())) {
                                if (payModel.getData() != null) {
                                    //charge
                                    Pingpp.createPayment(activity, payModel.getData().toString());

                                } else if (paySuccessListener != null) {
                                    StatisticHelperKt.onPurchaseEvent(payPrice, "wallet-pay", "order-pay");
                                    paySuccessListener.onPaySuccess(null);
                                    dismiss();
                                }
                            } else {
                                showToast(R.string.pay_failed);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }


    }


    /**
     * Same decision as payOrder, but without coupon fields. calculatePrice falls back to
     * orderPrice when orderInfo or selectedCoupon is null.
     */
    private void payMallOrder(final String mallId, int payType){
        payPrice = calculatePrice();
        if(payType == -1 || payPrice < 0.009) {
            if (payPrice - DataUtils.getWalletBalance() > 0.009) {
                goRecharge();
                return;
            }
            FormBody body = new FormBody.Builder().add("mallId", mallId).build();
            subscription = ApiClient.getApiService().walletPayMallOrder(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<MallPayModel>(false) {
                        @Override
                        public void onSuccess(MallPayModel mallPayModel) {
                            handleMallPayModel(mallPayModel);
                        }

                        // A success without data counts as a failure here, because the result page
                        // URL comes from that data. The listener gets that URL followed by "?id="
                        // and the mall id.
                        public void handleMallPayModel(MallPayModel mallPayModel) {
                            if (!HttpUtils.isSuccess(mallPayModel.getCode()) || mallPayModel.getData() == null) {
                                showToast(R.string.pay_failed);
                                return;
                            }
                            dismiss();
                            if (paySuccessListener != null) {
                                paySuccessListener.onPaySuccess(mallPayModel.getData().getUrl() + "?id=" + mallId);
                            }
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            FormBody body = new FormBody.Builder().add("mallId",mallId).add("payType", ""+payType).build();
            subscription = ApiClient.getApiService().payMallOrder(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PayModel>(false) {
                        @Override
                        public void onSuccess(PayModel payModel) {
                            handlePayModel(payModel);
                        }

                        public void handlePayModel(PayModel payModel) {
                            LogUtils.e(payModel);
                            if (HttpUtils.isSuccess(payModel.getCode())) {
                                if (payModel.getData() != null) {
                                    //charge
                                    payResultUrl = payModel.getUrl() + "?id=" + mallId;
                                    Pingpp.createPayment(activity, payModel.getData().toString());

                                } else if (paySuccessListener != null) {
                                    paySuccessListener.onPaySuccess(null);
                                    dismiss();
                                }
                            } else {
                                showToast(R.string.pay_failed);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

    }


    private void payMultipleOrdersIgnored(int[] orderIds, int payType) {

    }


    /**
     * Same decision as payOrder, but the order ids and the coupon go into a model object instead
     * of a form.
     */
    private void payMultipleOrders(int[] orderIds, int payType){

        payPrice = calculatePrice();
        LogUtils.e(payPrice);
        if (payType == -1 || payPrice < 0.009) {
            if (payPrice - DataUtils.getWalletBalance() > 0.009) {
                goRecharge();
                return;
            }

            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_AUTOPAY(), activity);


            // the coupon chosen is named, as for a single order
            MultipleWalletPayModel model = new MultipleWalletPayModel(orderIds);
            if (selectedCoupon != null) model.setCouponId(selectedCoupon.get_id());
            subscription = ApiClient.getApiService().walletPayMultipleOrders(model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<WalletPayModel>(false) {
                        @Override
                        public void onSuccess(WalletPayModel walletPayModel) {
                            handleWalletPayModel(walletPayModel);
                        }

                        public void handleWalletPayModel(WalletPayModel walletPayModel) {
                            if (!HttpUtils.isSuccess(walletPayModel.getCode())) {
                                showToast(R.string.pay_failed);
                                return;
                            }
                            dismiss();
                            if (paySuccessListener != null){

                                StatisticHelperKt.onPurchaseEvent(payPrice,"wallet-pay","order-pay");
                                paySuccessListener.onPaySuccess(null);

                            }
                        }
                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_PAYNOW(), activity);
            MultiplePayModel model = new MultiplePayModel(orderIds, payType);
            if (selectedCoupon != null) model.setCouponId(selectedCoupon.get_id());
            subscription = ApiClient.getApiService().payMultipleOrders(model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PayModel>(false) {
                        @Override
                        public void onSuccess(PayModel payModel) {
                            handlePayModel(payModel);
                        }

                        public void handlePayModel(PayModel payModel) {

                            if (HttpUtils.isSuccess(payModel.getCode())) {
                                if (payModel.getData() != null) {
                                    //charge
                                    Pingpp.createPayment(activity, payModel.getData().toString());

                                } else if (paySuccessListener != null) {
                                    StatisticHelperKt.onPurchaseEvent(payPrice,"wallet-pay","order-pay");
                                    paySuccessListener.onPaySuccess(null);
                                    dismiss();
                                }
                            } else {
                                showToast(R.string.pay_failed);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Opens the wallet screen. When it returns RESULT_OK, the balance is fetched again, and if it
     * now covers the price the payment starts without another tap. The recharge click statistic is
     * sent only in order mode; the pickup one is always sent.
     */
    private void goRecharge() {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivityForResult(intent, REQUEST_WALLET_RECHARGE);
        if (isOrderMode) {
            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_RECHARGE(), activity);
        }
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPICKUP_PAY_RECHARGE(), activity);
    }

    /**
     * Reads orderInfo, so it serves print orders; the coupon row is made unclickable for recharges
     * and mall orders. The type sent is 4 for picture orders, 2 when getColor() returns 2, and 1
     * otherwise, along with the current coupon id if there is one.
     */
    private void openCouponSelector() {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        if (selectedCoupon != null) {
            intent.putExtra("selected_coupon_ID", selectedCoupon.get_id());
        }
        int couponType = 1;
        if (orderInfo.isPictureOrder()) couponType = 4;
        else if (orderInfo.getColor() == 2) couponType = 2;
        intent.putExtra("select_coupon_type", couponType);
        intent.putExtra(SelectCouponActivity.EXTRA_COUPON_GID, orderInfo.getGroupId());
        intent.putExtra(SelectCouponActivity.EXTRA_FILE_PAGES, orderInfo.getTotalPages());
        intent.putExtra(SelectCouponActivity.EXTRA_FILE_NUM, orderInfo.getPrintCount());
        intent.putExtra(SelectCouponActivity.EXTRA_FILE_PAGES_PER_SHEET, orderInfo.getPagePerSheet());
        activity.startActivityForResult(intent, REQUEST_SELECT_COUPON);
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPAY_COUPON_CLICK(), activity);
    }

    /**
     * Cancels any earlier balance request first, so only the newest reply acts. A failure code
     * only shows a toast, and the popup is then not shown. On success the balance is cached
     * through DataUtils and compared with payPrice. With price 8.00 and balance 10.00, the
     * difference is -2.00, so the wallet is forced as channel and pay() runs without the popup.
     * With balance 5.00, the popup appears with the shortage note.
     */
    private void loadWalletBalance(){
        if (balanceSubscription != null) balanceSubscription.unsubscribe();
        balanceSubscription = ApiClient.getApiService().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WalletValueModel>(false) {
                    @Override
                    public void onSuccess(WalletValueModel walletValueModel) {
                        handleWalletValue(walletValueModel);
                    }

                    public void handleWalletValue(WalletValueModel walletValueModel) {
                        if (!HttpUtils.isSuccess(walletValueModel.getCode())) {
                            showToast(R.string.network_error);
                        } else {
                            LogUtils.i(TAG,"get wallet: "+walletValueModel.getData().getBalance()+" price: "+payPrice);
                            DataUtils.putWalletBalance(walletValueModel.getData().getBalance());
                            if (payPrice - DataUtils.getWalletBalance() <= 0.009) {
                                extraNotEnoughText.setVisibility(View.GONE);
                                payChannel = -1;
                                LogUtils.i(TAG,"confirm pay, channel: "+payChannel);
                                pay();
                            } else {
                                extraNotEnoughText.setVisibility(View.VISIBLE);
                                showPopup();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the Ping++ result from the intent extras, so data must carry extras. A null result
     * string returns with no toast and no status update.
     */
    private void handlePayResult(Intent data){
        /**
         * 支付成功：success
         * 支付失败：fail
         * 支付取消：cancel
         * 支付无效：invalid
         */
        String result = data.getExtras().getString("pay_result");
        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
        String extraMsg = data.getExtras().getString("extra_msg");
        if (result == null) return;
        switch (result) {
            case "success":
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_CALLBACK_SUCCESS(), activity);
                // The purchase label is ali-pay for channel 0 and wechat-pay for any other
                // channel. Statistics and the listener run only when a listener is set, but the
                // popup closes either way.
                if (paySuccessListener != null) {
                    String dataType = "wallet-pay";
                    if (payChannel != 0) dataType = "wechat-pay";
                    else dataType = "ali-pay";

                    String actionType = "";
                    if (!isOrderMode){
                        actionType = "recharge";
                    }else{
                        actionType = "order-pay";
                    }
                    StatisticHelperKt.onPurchaseEvent(payPrice, dataType, actionType);

                    if (payResultUrl != null && !payResultUrl.isEmpty()){
                        paySuccessListener.onPaySuccess(payResultUrl);
                    }else {
                        paySuccessListener.onPaySuccess(null);
                    }
                }
                dismiss();
                break;
            // Fail and invalid send status 1 for a print order and cancel sends 0; in all three
            // cases the popup stays open.
            case "fail":
                showToast(R.string.pay_failed);
                updateOrderStatus(1);
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getPAY_CALLBACK_FAIL(), activity);
                break;
            case "cancel":
                showToast(R.string.pay_cancel);
                updateOrderStatus(0);
                break;
            case "invalid":
                showToast(R.string.pay_invalid);
                updateOrderStatus(1);
                break;
        }
    }

    //region handle coupon selector result
    private void handleCouponResult(Intent data){
        // select_coupon_code 1 means a coupon came back in select_coupon_data, and any other value
        // clears the coupon. Both branches recompute the price and refresh the tip, the shortage
        // note and the button, so all of them match the new coupon.
        LogUtils.i(TAG,"select coupon result: "+data.toString());
        int option = data.getIntExtra("select_coupon_code", 0);


        if (option == 1) {
            CouponModel.DataBean coupon = data.getParcelableExtra("select_coupon_data");


            //handle coupon selected
            selectedCoupon = coupon;
            couponTipsText.setText(coupon.getDesc());
            couponTipsText.setBackground(activity.getResources().getDrawable(R.mipmap.pay_coupon_bg));
            arrowView.setVisibility(View.GONE);
            couponTipsText.setTextColor(activity.getResources().getColor(R.color.white));

            payPrice = calculatePrice();
            String tip = activity.getString(R.string.pay_tips, formatPrice(payPrice));
            payTipsText.setText(highlightPrice(formatPrice(payPrice), tip, tip.length() - formatPrice(payPrice).length() - 1, tip.length() - 1));

            extraNotEnoughText.setVisibility(payPrice - DataUtils.getWalletBalance() > 0.009 ? View.VISIBLE : View.GONE);
            payButton.setText(payPrice - DataUtils.getWalletBalance() > 0.009 && payChannel == -1 ?
                    activity.getString(R.string.charge_wallet) : activity.getString(R.string.confirm_pay_money, formatPrice(payPrice)));
        } else {
            selectedCoupon = null;
            couponTipsText.setText(unselectedText);
            couponTipsText.setBackground(activity.getResources().getDrawable(R.color.transparent));
            couponTipsText.setTextColor(Color.argb(255, 99, 99, 99));
            arrowView.setVisibility(View.VISIBLE);

            payPrice = calculatePrice();
            String tip = activity.getString(R.string.pay_tips, formatPrice(payPrice));
            payTipsText.setText(highlightPrice(formatPrice(payPrice), tip, tip.length() - formatPrice(payPrice).length() - 1, tip.length() - 1));
            extraNotEnoughText.setVisibility(payPrice - DataUtils.getWalletBalance() > 0.009 ? View.VISIBLE : View.GONE);
            payButton.setText(payPrice - DataUtils.getWalletBalance() > 0.009 && payChannel == -1 ?
                    activity.getString(R.string.charge_wallet) : activity.getString(R.string.confirm_pay_money, formatPrice(payPrice)));
        }
    }
    //endregion

    private void disableCoupon(){
        // Dims the coupon row and makes it unclickable; nothing in this class re-enables it, so it
        // stays that way for later show calls on the same popup.
        couponView.setAlpha(0.5f);
        arrowView.setVisibility(View.GONE);
        couponView.setClickable(false);
    }

    /**
     * Also writes payPrice when a coupon applies. Type 1 passes the amount, truncated to int, to
     * getPriceByFreePage. Any other type multiplies the total by the amount, so 0.8 on 10.00 gives
     * 8.00. Without orderInfo or a coupon, the stored orderPrice is returned.
     */
    private double calculatePrice(){
        if (orderInfo != null && selectedCoupon != null) {
            if (selectedCoupon.getType() == 1) payPrice = orderInfo.getPriceByFreePage((int) selectedCoupon.getAmount());
            else payPrice = orderInfo.getTotalPrice() * selectedCoupon.getAmount();
            return payPrice;
        } else return orderPrice;
    }

    private void showToast(int res){
        Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rounds half up to two places and formats with Locale.US, so the decimal mark is always a
     * dot: 3.456 gives "3.46". new BigDecimal(double) keeps the exact binary value, so 2.675,
     * stored slightly below that, gives "2.67".
     */
    private String formatPrice(double price) {
        BigDecimal b = new BigDecimal(price);
        double p = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format(Locale.US, "%.2f", p);
    }

    /**
     * Runs on every dismissal, whether from dismiss(), the close button or outside the window. It
     * restores the window alpha that showPopup lowered, informs the dismiss listener and ends the
     * page-stay statistic.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
        // This cancels the latest request and the wallet balance request; earlier ones are not tracked.
        if (subscription != null) subscription.unsubscribe();
        if (balanceSubscription != null) balanceSubscription.unsubscribe();
        if (dismissListener != null) dismissListener.onDismiss();
        StatisticHelperKt.sendPageEvent(activity, PageEvent.Companion.getPAY_STAY(),false);
    }

    public void setOnDismissListener(OnPayDismissListener listener){
        this.dismissListener = listener;
    }

    /**
     * Applies only to print orders and sends the status for orderInfo.getOrderId(); the reply is
     * only logged. It replaces subscription, so a later dismissal cancels it if it is still
     * pending.
     */
    private void updateOrderStatus(int status){
        if(isOrderMode && !isMallOrder) {
            FormBody body = new FormBody.Builder()
                    .add("status", "" + status)
                    .build();
            subscription = ApiClient.getApiService().updateOrder(orderInfo.getOrderId(), "status", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PayModel>(true) {
                        @Override
                        public void onSuccess(PayModel payModel) {
                            handlePayModel(payModel);
                        }

                        public void handlePayModel(PayModel payModel) {
                            LogUtils.i(TAG, "model : " + payModel.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Colours tip from start to end with the money colour. Only the indices decide where the span
     * goes, and the callers compute them.
     */
    private SpannableStringBuilder highlightPrice(String price, String tip, int start, int end){
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_tag_money));
        builder.setSpan(greenSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Sends the current payPrice, so the show methods compute it first. The request runs alongside
     * the balance request and is held in subscription, which a later pay call overwrites.
     */
    private void loadSaleConfig(){
        LogUtils.i(TAG,"real price: "+payPrice);
        subscription = ApiClient.getApiService().getSaleConfig(payPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SaleConfigModel>(false) {
                    @Override
                    public void onSuccess(SaleConfigModel saleConfigModel) {
                        handleSaleConfig(saleConfigModel);
                    }

                    public void handleSaleConfig(SaleConfigModel saleConfigModel) {
                        if (HttpUtils.isSuccess(saleConfigModel.getCode())) {
                            showSaleHint(saleConfigModel.getData());
                        } else {
                            Toast.makeText(activity, saleConfigModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The discount figure is located inside its own text with indexOf, and that position sets the
     * coloured span. The encouragement hint becomes visible only when a non-wallet channel is
     * chosen, but its text is always updated.
     */
    private void showSaleHint(SaleConfigModel.SaleConfigModelBean data){

        rechargeDiscountHint.setVisibility(View.VISIBLE);
        rechargeDiscountHint.setText(data.getWalletSaleText());

        int startIndex = data.getWalletSalePriceText().indexOf(data.getWalletSalePrice());
        LogUtils.i(TAG, "start index: "+startIndex);
        LogUtils.i(TAG, "discount amount: "+data.getWalletSalePrice());

        if(payChannel != -1) {
            encourageRechargeHint.setVisibility(View.VISIBLE);
        }
        encourageRechargeHint.setText(highlightPrice(data.getWalletSalePrice(), data.getWalletSalePriceText(), startIndex, startIndex + data.getWalletSalePrice().length()));
    }
    //endregion

    public interface OnPaySuccessListener{
        /**
         * Receives the mall result URL for mall payments and null in all other cases.
         */
        void onPaySuccess(String resultUrl);
    }

    /**
     * Called from onDismiss after every dismissal, whether or not payment succeeded.
     */
    public interface OnPayDismissListener {
        void onDismiss();
    }

}
