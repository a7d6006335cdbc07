/*
 * Shows the user's coupons and lets them redeem a code for a new one. init wires the adapter to
 * the shared coupons list and asks the presenter to load. The presenter answers through
 * showCoupons, which refills that list in place and flags the just-redeemed coupon before
 * refreshList picks between the list and the empty state. Redeeming runs in steps: a tap on
 * exchange_coupon_click_tv reveals the input, the finish button sends the code, and
 * onExchangeSuccess stores the new coupon id and reloads so the next showCoupons can mark it.
 * Statistics events are sent on resume, pause, entry and back.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.CouponExchangeModelGxy;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseToolbarActivity<CouponPresenter> implements CouponView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.exchange_coupon_layout)
    LinearLayout exchangeCouponLayout;
    @BindView(R.id.exchange_coupon_click_tv)
    TextView exchangeCouponClickTv;
    @BindView(R.id.empty_state_layout)
    RelativeLayout emptyStateLayout;
    @BindView(R.id.exchange_coupon_et)
    EditText exchangeCouponEt;

    CouponAdapter couponAdapter;
    /**
     * The adapter holds this same list object, so it must only be changed in place (clear and
     * addAll); assigning a new list would leave the adapter drawing the old one.
     */
    List<CouponModel.DataBean> coupons = new ArrayList<>();

    /**
     * Null until a redeem succeeds; it then stays set, so every later reload on this screen keeps
     * marking that coupon as new.
     */
    String newCouponId;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new CouponPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_coupon;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getCOUPON(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getCOUPON(), false);
    }

    @Override
    protected void init() {
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getCOUPON_ENTER(), this);
        // The redeem input and the empty state both start hidden; the input is revealed by a click
        // and the empty state by refreshList once data arrives.
        exchangeCouponLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);
        couponAdapter = new CouponAdapter(this, coupons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(couponAdapter);
        // The request is asynchronous; the list stays empty until the presenter calls showCoupons.
        mPresenter.loadCoupons();
    }

    @Override
    public void showCoupons(CouponModel couponModel) {
        // The whole response is cached through DataUtils before the visible list is rebuilt from
        // it.
        DataUtils.putCouponModel(couponModel);
        coupons.clear();
        coupons.addAll(couponModel.getData());
        // Mark the coupon that was just redeemed as new
        for (CouponModel.DataBean coupon : coupons) {
            // The null check on get_id avoids calling equals on null; while newCouponId is still
            // null, equals returns false, so no coupon is flagged.
            if (coupon.get_id() != null && coupon.get_id().equals(newCouponId)) {
                coupon.setNew(true);
            }
        }
        refreshList();
    }

    @Override
    public void onExchangeSuccess(CouponExchangeModelGxy couponExchangeModelGxy) {
        exchangeCouponEt.setText("");
        exchangeCouponLayout.setVisibility(View.GONE);
        exchangeCouponClickTv.setVisibility(View.VISIBLE);
        // The id is stored before the reload so that the showCoupons call it triggers can match
        // and flag the redeemed coupon.
        newCouponId = couponExchangeModelGxy.getData().get_id();
        mPresenter.loadCoupons();
        hideKeyboard();
    }

    /**
     * Only a focused view supplies the window token needed to close the soft keyboard; with no
     * focus the call is skipped.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * With zero coupons the empty state replaces the list and the adapter is not notified;
     * otherwise the list is shown and fully rebound.
     */
    private void refreshList() {
        if (coupons.size() == 0) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler serves three ids; exchange_coupon_layout has no case in the switch, so clicks on
     * it have no effect here.
     */
    @OnClick({R.id.exchange_coupon_layout, R.id.exchange_coupon_click_tv, R.id.exchange_coupon_finish_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reveals the input and hides the link that opened it; onExchangeSuccess reverses
            // both.
            case R.id.exchange_coupon_click_tv:
                exchangeCouponLayout.setVisibility(View.VISIBLE);
                exchangeCouponClickTv.setVisibility(View.GONE);
                break;
            case R.id.exchange_coupon_finish_tv:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getCOUPON_REDEEM_CLICK(), this);
                String exchangeCouponStr = exchangeCouponEt.getText().toString();
                // An empty code shows a message and sends no request; any non-empty text,
                // including spaces, goes to the presenter.
                if (TextUtils.isEmpty(exchangeCouponStr)) {
                    showMessage("优惠码不能为空");
                    break;
                } else {
                    mPresenter.exchangeCoupon(exchangeCouponStr);
                    break;
                }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the how_get_item entry is handled here, by opening HowGetActivity; any other item
        // falls back to the base class.
        if (item.getItemId() == R.id.how_get_item) {
            startActivity(new Intent(this, HowGetActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.how_get_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back-click event is sent after the default back handling has run.
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getCOUPON_BACK_CLICK(), this);
    }
}
