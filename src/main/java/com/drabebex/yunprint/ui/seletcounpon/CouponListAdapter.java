/*
 * Lists coupons in a RecyclerView, usable ones first, and lets the user pick one usable coupon.
 * The job values from the setters and setCouponType feed CouponModel.DataBean.isEnable both when
 * updateCoupons sorts the list and when each row is bound, so they should be set before
 * updateCoupons. onBindViewHolder fills a row by coupon type and capability, fades
 * usable-state-off coupons, and marks the row whose id equals selectedCouponId. A tap on a usable
 * row swaps the check icons and passes the coupon to the OnCouponSelectedListener.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponViewHolder> {

    private static final int TYPE_RMB = 1;

    private static final int TYPE_PERCENTAGE = 2;

    private Context context;

    private List<CouponModel.DataBean> coupons;

    /**
     * Compared with each coupon's get_id while binding; null means no row shows as chosen.
     */
    private String selectedCouponId;

    private int couponType;

    private String groupId;

    private int filePages;

    private int pagesPerSheet;

    private int fileNum;

    /**
     * Integer division happens before the multiply: a 1080 px screen gives 120 * 4 = 480, a 1000
     * px screen gives 111 * 4 = 444.
     */
    private int itemWidth;

    OnCouponSelectedListener listener;

    /**
     * The check icon of the last bound row that matched selectedCouponId, reset to unchosen when
     * another row is tapped.
     */
    ImageView selectedIv;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getFilePages() {
        return filePages;
    }

    public void setFilePages(int filePages) {
        this.filePages = filePages;
    }

    public int getPagesPerSheet() {
        return pagesPerSheet;
    }

    public void setPagesPerSheet(int pagesPerSheet) {
        this.pagesPerSheet = pagesPerSheet;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    CouponListAdapter(Context context) {
        this.context = context;
        itemWidth = DisplayUtils.getScreenWidth(context) / 9 * 4;
    }

    /**
     * Splits the list into usable and unusable coupons and joins them usable-first, keeping the
     * incoming order inside each group; the capacity 5 is only an initial size.
     */
    void updateCoupons(List<CouponModel.DataBean> coupons) {
        int enableCouponSize = 5;
        List<CouponModel.DataBean> enableCoupon = new ArrayList<>(enableCouponSize);
        List<CouponModel.DataBean> disableCoupons = new ArrayList<>(enableCouponSize);
        for (CouponModel.DataBean coupon : coupons) {
            if (coupon.isEnable(groupId, fileNum, filePages, pagesPerSheet, couponType)) {
                enableCoupon.add(coupon);
            } else {
                disableCoupons.add(coupon);
            }
        }
        List<CouponModel.DataBean> newCouponList = new ArrayList<>(enableCoupon.size() + disableCoupons.size());
        newCouponList.addAll(enableCoupon);
        newCouponList.addAll(disableCoupons);

        this.coupons = newCouponList;
        // The whole list is redrawn because any position may have moved after the reorder.
        notifyDataSetChanged();
    }

    void setSelectedCouponId(String selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    public void setOnCouponSelectedListener(OnCouponSelectedListener l) {
        this.listener = l;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.coupon_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder couponViewHolder, final int i) {
        final CouponModel.DataBean coupon = coupons.get(i);

        boolean isCouponSelected = selectedCouponId != null && selectedCouponId.equals(coupon.get_id());

        boolean enable = coupon.isEnable(groupId, fileNum, filePages, pagesPerSheet, couponType);
        switch (coupon.getType()) {

            case TYPE_RMB:
                couponViewHolder.unit.setText(context.getString(R.string.unit_page));
                couponViewHolder.count.setText(String.valueOf((int) coupon.getAmount()));
                couponViewHolder.couponTitle.setText(coupon.getDesc());

                break;
            case TYPE_PERCENTAGE:
                couponViewHolder.unit.setText(context.getString(R.string.unit_discount));
                // The percentage amount times ten is truncated to an int, so 0.75 shows as 7.
                couponViewHolder.count.setText(String.valueOf((int) (coupon.getAmount()*10)));
                couponViewHolder.couponTitle.setText(coupon.getDesc());
                break;
        }

        // Capability 1 or 2 gets the document colours and background, 4 the photo ones; other
        // values leave the row's previous styling.
        switch (coupon.getCouponCapability()){
            case 1:
            case 2:
                couponViewHolder.unit.setTextColor(context.getResources().getColor(R.color.coupon_pink_doc));
                couponViewHolder.couponTitle.setTextColor(context.getResources().getColor(R.color.text_primary));
                couponViewHolder.dueTime.setTextColor(context.getResources().getColor(R.color.text_primary));

                couponViewHolder.count.setTextColor(context.getResources().getColor(R.color.coupon_pink_doc));
                couponViewHolder.itemView.setBackgroundResource(R.mipmap.coupon_doc_bg);
                break;

            case 4:
                couponViewHolder.unit.setTextColor(context.getResources().getColor(R.color.coupon_pink_picture));
                couponViewHolder.couponTitle.setTextColor(context.getResources().getColor(R.color.text_primary));

                couponViewHolder.count.setTextColor(context.getResources().getColor(R.color.coupon_pink_picture));
                couponViewHolder.dueTime.setTextColor(context.getResources().getColor(R.color.text_primary));

                couponViewHolder.itemView.setBackgroundResource(R.mipmap.coupon_photo_bg);
                break;
        }
        // Start and end timestamps are both formatted with TimeUtils mode 2 into the due_time
        // string, with a space before the start date.
        couponViewHolder.dueTime.setText(context.getString(R.string.due_time, " " + TimeUtils.timeStamp2String(
                coupon.getStartDate(), 2), TimeUtils.timeStamp2String(coupon.getEndDate(), 2)));

        if (!TextUtils.isEmpty(coupon.getUseNote())) {
            couponViewHolder.unUsableTv.setText(coupon.getUseNote());
            couponViewHolder.unUsableTv.getLayoutParams().width = itemWidth;
        }

        if (coupon.getMinimum() == 0) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a minimum
            // applies.
            couponViewHolder.minimumTv.setVisibility(View.INVISIBLE);
        } else {
            couponViewHolder.minimumTv.setVisibility(View.VISIBLE);
            couponViewHolder.minimumTv.setText(context.getString(R.string.minimum, coupon.getMinimum()));
        }

        // Only the bound row matching the selected id is remembered; unmatched rows leave
        // selectedIv as it was.
        if(isCouponSelected){
            selectedIv = couponViewHolder.chooseIv;
        }

        if(enable){
            couponViewHolder.itemView.setAlpha(1F);
            couponViewHolder.chooseIv.setVisibility(View.VISIBLE);
            couponViewHolder.chooseIv.setImageResource(isCouponSelected?R.mipmap.coupon_chosen:R.mipmap.coupon_unchosen);
        }else{
            // Unusable coupons are half transparent, cannot show a check icon, use black figures
            // and swap to the greyed background for their capability.
            couponViewHolder.itemView.setAlpha(0.5F);
            couponViewHolder.chooseIv.setVisibility(View.INVISIBLE);
            couponViewHolder.count.setTextColor(Color.parseColor("#000000"));
            couponViewHolder.unit.setTextColor(Color.parseColor("#000000"));
            switch (coupon.getCouponCapability()){
                case 1:
                case 2:
                    couponViewHolder.itemView.setBackgroundResource(R.mipmap.uncoupon_doc_bg);
                    break;

                case 4:
                    couponViewHolder.itemView.setBackgroundResource(R.mipmap.uncoupon_photo_bg);
                    break;
            }
        }
        // enable is captured at bind time, so taps on unusable rows do nothing; the listener is
        // told only after the icons are swapped.
        couponViewHolder.itemView.setOnClickListener(view -> {
            if (!enable) {
                return;
            }
            if (selectedIv != null) {
                selectedIv.setImageResource(R.mipmap.coupon_unchosen);
            }
            couponViewHolder.chooseIv.setImageResource(R.mipmap.coupon_chosen);
            if (listener != null) {
                listener.onCouponSelected(coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first updateCoupons the list is null and the adapter reports no rows.
        return coupons == null ? 0 : coupons.size();
    }

    void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class and must match
     * the ids in coupon_item.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.due_time)
        TextView dueTime;
        @BindView(R.id.coupon_title)
        TextView couponTitle;
        @BindView(R.id.unusable_tv)
        TextView unUsableTv;
        @BindView(R.id.minimum_tv)
        TextView minimumTv;
        @BindView(R.id.choose_iv)
        ImageView chooseIv;

        CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    interface OnCouponSelectedListener {
        void onCouponSelected(CouponModel.DataBean couponDataBean);
    }
}
