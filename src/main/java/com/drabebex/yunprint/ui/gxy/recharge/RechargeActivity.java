/*
 * Lets the user pick one of four server-supplied top-up amounts and a payment method, then pays
 * through Pingpp. init highlights the first payment selector and asks the presenter for options.
 * showCashRechargeOptions fills the four amount and bonus labels and preselects the first option.
 * The pay button sends selectedAmount and payType to the presenter, whose showWalletCharge
 * callback hands the returned charge to Pingpp.createPayment. The outcome arrives in
 * onActivityResult, and handlePayResult reports it, finishing with RESULT_OK on success.
 */
package com.drabebex.yunprint.ui.gxy.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.CashRechargeGxyModel;
import com.drabebex.yunprint.model.WalletChargeModel;
import com.drabebex.yunprint.ui.person.AgreementActivity;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseToolbarActivity<RechargePresenter> implements RechargeMvpView {

    @BindView(R.id.recharge_rl1)
    RelativeLayout rechargeRl1;
    @BindView(R.id.recharge_rl2)
    RelativeLayout rechargeRl2;
    @BindView(R.id.recharge_rl3)
    RelativeLayout rechargeRl3;
    @BindView(R.id.recharge_rl4)
    RelativeLayout rechargeRl4;
    @BindView(R.id.wechat_select_iv)
    ImageView weChatSelectIv;
    @BindView(R.id.alipay_select_iv)
    ImageView aliPaySelectIv;
    @BindView(R.id.recharge_value_tv1)
    TextView rechargeValueTv1;
    @BindView(R.id.recharge_value_tv2)
    TextView rechargeValueTv2;
    @BindView(R.id.recharge_value_tv3)
    TextView rechargeValueTv3;
    @BindView(R.id.recharge_value_tv4)
    TextView rechargeValueTv4;
    @BindView(R.id.git_value_tv1)
    TextView gitValueTv1;
    @BindView(R.id.git_value_tv2)
    TextView gitValueTv2;
    @BindView(R.id.git_value_tv3)
    TextView gitValueTv3;
    @BindView(R.id.git_value_tv4)
    TextView gitValueTv4;
    /**
     * Holds the four option layouts in screen order, so index 0 to 3 matches rechargeOptions;
     * selectRechargeOption relies on that order.
     */
    ArrayList<RelativeLayout> rechargeLayouts = new ArrayList<>();
    /**
     * selectedAmount is the chosen option's charge and stays 0 until options load; payType uses 10
     * for the weChatSelectIv choice and 0 for aliPaySelectIv, starting at 10 to match init.
     */
    int selectedAmount;
    //     alipay或者wechat
    int payType = 10;
    /**
     * Filled by showCashRechargeOptions; clicks are handled only while it holds exactly four
     * entries.
     */
    List<CashRechargeGxyModel.CashRecharge> rechargeOptions = new ArrayList<>();

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new RechargePresenter(this, this);
    }

    @Override
    protected void init() {
        // The order of these adds fixes which layout each option index maps to.
        rechargeLayouts.add(rechargeRl1);
        rechargeLayouts.add(rechargeRl2);
        rechargeLayouts.add(rechargeRl3);
        rechargeLayouts.add(rechargeRl4);
        // The initial highlight agrees with payType's starting value of 10.
        weChatSelectIv.setSelected(true);
        aliPaySelectIv.setSelected(false);
        mPresenter.loadRechargeOptions();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_recharge;
    }

    @OnClick({R.id.recharge_rl1, R.id.recharge_rl2, R.id.recharge_rl3, R.id.recharge_rl4,
            R.id.recharge_go_tv, R.id.wechat_select_iv, R.id.alipay_select_iv, R.id.recharge_agreement_tv})
    public void onViewClicked(View view) {
        // Until four options arrive every click is ignored, including the payment selectors and
        // the agreement link, so the pay button never fires before an amount has been preselected.
        if (rechargeOptions.size() != 4)
            return;
        switch (view.getId()) {
            case R.id.recharge_go_tv:
                // Amount and type go as strings; for example, a charge of 50 with the first
                // selector gives "50" and "10".
                mPresenter.createCharge(String.valueOf(selectedAmount), payType + "");
                break;
            case R.id.recharge_rl1:
                selectRechargeOption(0);
                selectedAmount = rechargeOptions.get(0).getCharge();
                break;
            case R.id.recharge_rl2:
                selectRechargeOption(1);
                selectedAmount = rechargeOptions.get(1).getCharge();
                break;
            case R.id.recharge_rl3:
                selectRechargeOption(2);
                selectedAmount = rechargeOptions.get(2).getCharge();
                break;
            case R.id.recharge_rl4:
                selectRechargeOption(3);
                selectedAmount = rechargeOptions.get(3).getCharge();
                break;
            case R.id.wechat_select_iv:
                // Tapping the method that is already chosen changes nothing.
                if (payType != 10) {
                    payType = 10;
                    weChatSelectIv.setSelected(true);
                    aliPaySelectIv.setSelected(false);
                }
                break;
            case R.id.alipay_select_iv:
                if (payType != 0) {
                    payType = 0;
                    weChatSelectIv.setSelected(false);
                    aliPaySelectIv.setSelected(true);
                }
                break;
            case R.id.recharge_agreement_tv:
                // The agreement screen gets its title through the "title" extra.
                startActivity(new Intent(this, AgreementActivity.class).putExtra("title", getString(R.string.recharge_agreement)));
                break;
        }
    }

    /**
     * Clears all four layouts and then selects one, so exactly one stays highlighted; selectPos
     * must be 0 to 3.
     */
    private void selectRechargeOption(int selectPos) {
        for (RelativeLayout relativeLayout : rechargeLayouts) {
            relativeLayout.setSelected(false);
        }
        rechargeLayouts.get(selectPos).setSelected(true);
    }

    /**
     * Only Pingpp's payment request code with RESULT_OK is read; other request codes and result
     * codes are ignored. The outcome comes in the pay_result, error_msg and extra_msg extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                handlePayResult(result, errorMsg, extraMsg);
            }
        }
    }

    /**
     * Maps the pay_result string to a toast. Only "success" sets RESULT_OK and closes the screen;
     * any other value, including unknown ones, keeps the user here. errorMsg and extraMsg are
     * accepted but never shown.
     */
    public void handlePayResult(String result, String errorMsg, String extraMsg) {
        if (result.equals("success")) {
            showMessage("支付成功!");
            setResult(RESULT_OK);
            finish();
        } else if (result.equals("fail")) {
            showMessage("支付失败!");
        } else if (result.equals("cancel")) {
            showMessage("支付取消!");
        } else if (result.equals("invalid")) {
            showMessage("invalid !");
        }
    }

    @Override
    public void showWalletCharge(WalletChargeModel model) {
        // The string form of the charge data is what Pingpp.createPayment receives; its result
        // returns through onActivityResult.
        Pingpp.createPayment(this, model.getData().toString());
    }

    @Override
    public void showCashRechargeOptions(CashRechargeGxyModel model) {
        // A list of any size other than four is dropped, which keeps the four fixed labels and the
        // click handling consistent.
        if (model.getData().getOptions().size() != 4)
            return;
        for (CashRechargeGxyModel.CashRecharge cashRecharge : model.getData().getOptions()) {
            rechargeOptions.add(cashRecharge);
        }
        // Example: an option with charge 50 and cashback 5 shows "充50元" and "送5元".
        rechargeValueTv1.setText("充" + rechargeOptions.get(0).getCharge() + "元");
        rechargeValueTv2.setText("充" + rechargeOptions.get(1).getCharge() + "元");
        rechargeValueTv3.setText("充" + rechargeOptions.get(2).getCharge() + "元");
        rechargeValueTv4.setText("充" + rechargeOptions.get(3).getCharge() + "元");
        gitValueTv1.setText("送" + rechargeOptions.get(0).getCashback() + "元");
        gitValueTv2.setText("送" + rechargeOptions.get(1).getCashback() + "元");
        gitValueTv3.setText("送" + rechargeOptions.get(2).getCashback() + "元");
        gitValueTv4.setText("送" + rechargeOptions.get(3).getCashback() + "元");
        // The first option is preselected, so the pay button has an amount straight away.
        selectRechargeOption(0);
        selectedAmount = rechargeOptions.get(0).getCharge();
    }

}
