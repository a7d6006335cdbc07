/*
 * Screen where the user picks a coupon for a print job, or picks none, and returns the choice as
 * an activity result. init copies the job values from the launching intent into CouponListAdapter
 * and then asks CouponPresenter to load coupons. showCoupon, the CouponView callback, fills the
 * list, switches to the empty view when there are none and passes on the previously selected id.
 * Picking a coupon or tapping the no-coupon button finishes with RESULT_OK after 100 ms, with
 * EXTRA_COUPON_CODE saying which happened.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.CouponModel;

public class SelectCouponActivity extends BaseToolbarActivity<CouponPresenter> implements CouponListAdapter.OnCouponSelectedListener, CouponView {

    public static final String EXTRA_SELECTED_COUPON_ID = "selected_coupon_ID";

    public static final String EXTRA_COUPON_DATA = "select_coupon_data";

    public static final String EXTRA_COUPON_CODE = "select_coupon_code";

    /**
     * Sent under EXTRA_COUPON_CODE; CODE_SELECTED results also carry the coupon under
     * EXTRA_COUPON_DATA.
     */
    public final static int CODE_UNSELECTED = 0;

    public final static int CODE_SELECTED = 1;

    public final static String EXTRA_COUPON_TYPE = "select_coupon_type";

    public final static String EXTRA_COUPON_GID = "select_coupon_gid";

    public final static String EXTRA_FILE_PAGES = "file_pages";

    public final static String EXTRA_FILE_NUM = "file_num";

    public final static String EXTRA_FILE_PAGES_PER_SHEET = "file_pages_per_sheet";

    @BindView(R.id.coupon_list)
    RecyclerView couponList;

    @BindView(R.id.un_select_btn)
    ImageView unSelectBtn;  //未使用优惠券

    @BindView(R.id.empty_background)
    View emptyBackground;

    private CouponListAdapter couponAdapter;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new CouponPresenter(this, this);
    }

    @Override
    protected void init() {

        // The adapter needs these values before coupons arrive, since its sorting and enabled
        // checks read them; a missing type defaults to 1.
        int couponType = getIntent().getIntExtra(EXTRA_COUPON_TYPE, 1);
        String couponGid = getIntent().getStringExtra(EXTRA_COUPON_GID);

        couponAdapter = new CouponListAdapter(this);
        couponAdapter.setOnCouponSelectedListener(this);
        couponAdapter.setCouponType(couponType);

        couponAdapter.setFilePages(getIntent().getIntExtra(EXTRA_FILE_PAGES, 1)); //默认填充为1
        couponAdapter.setFileNum(getIntent().getIntExtra(EXTRA_FILE_NUM, 1));//默认填充为1
        couponAdapter.setGroupId(couponGid);
        couponAdapter.setPagesPerSheet(getIntent().getIntExtra(EXTRA_FILE_PAGES_PER_SHEET, 1));

        couponList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponList.setHasFixedSize(true);
        couponList.setAdapter(couponAdapter);
        // Loading starts only after the adapter is attached and configured.
        mPresenter.loadCoupons();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_coupon;
    }

    @OnClick(R.id.un_select_btn)
    void unSelect() {
        // Clearing the id and redrawing every row removes any chosen mark in the list.
        unSelectBtn.setImageResource(R.mipmap.coupon_chosen);
        couponAdapter.setSelectedCouponId(null);
        couponAdapter.notifyDataSetChanged();

        // The result is sent 100 ms later, so the changed icons are on screen briefly before
        // finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra(EXTRA_COUPON_CODE, CODE_UNSELECTED);
                setResult(RESULT_OK, i);
                finish();
            }
        }, 100);

    }

    @Override
    public void onCouponSelected(final CouponModel.DataBean couponDataBean) {
        // The no-coupon button is shown unselected once a coupon is picked from the list.
        unSelectBtn.setImageResource(R.mipmap.ic_doc_unselected);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra(EXTRA_COUPON_CODE, CODE_SELECTED);
                // The cast requires CouponModel.DataBean to implement Parcelable; otherwise it
                // fails at run time.
                i.putExtra(EXTRA_COUPON_DATA, (Parcelable) couponDataBean);
                setResult(RESULT_OK, i);
                finish();
            }
        }, 100);

    }

    @Override
    public void showCoupon(CouponModel coupons) {

        // getData must be non-null here; an empty list hides the RecyclerView and shows the empty
        // background instead.
        couponAdapter.updateCoupons(coupons.getData());

        couponList.setVisibility(coupons.getData().size() == 0 ? View.GONE : View.VISIBLE);
        emptyBackground.setVisibility(coupons.getData().size() != 0 ? View.GONE : View.VISIBLE);

        // With no previously selected coupon id in the intent, the no-coupon button starts out
        // shown as chosen.
        if (getIntent().getStringExtra(EXTRA_SELECTED_COUPON_ID) == null) {
            unSelectBtn.setImageResource(R.mipmap.coupon_chosen);

        }

        couponAdapter.setSelectedCouponId(getIntent().getStringExtra(EXTRA_SELECTED_COUPON_ID));
    }

}
