/*
 * Renders each coupon as a card whose background and colours come from its capability, whose value
 * and unit come from its type, and which also shows dates, minimum spend, a note and a new badge.
 * Coupons whose start time has not passed are redrawn dimmed with their own backgrounds. The
 * adapter reads the list the activity passes in, so it shows the activity's changes once
 * notifyDataSetChanged is called.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.TimeUtils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private Context context;
    private List<CouponModel.DataBean> coupons;
    /**
     * Set to four ninths of the screen width, divided first so the result is truncated: a
     * 1080-pixel screen gives 1080 / 9 = 120, then 120 * 4 = 480.
     */
    private int itemWidth;

    public CouponAdapter(Context context, List<CouponModel.DataBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        this.itemWidth = (DisplayUtils.getScreenWidth(context) / 9) * 4;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gxy_item_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        CouponModel.DataBean coupon = coupons.get(position);
        // The start date is compared with currentTimeMillis, so it is in milliseconds; the end
        // date plays no part in this check.
        boolean isValid = System.currentTimeMillis() >= coupon.getStartDate();
        if (coupon.getMinimum() == 0){
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when there is no minimum.
            holder.minimumText.setVisibility(View.INVISIBLE);
        }else {
            holder.minimumText.setVisibility(View.VISIBLE);
            holder.minimumText.setText(context.getString(R.string.minimum, coupon.getMinimum()));
        }
        // Type 1 shows the amount with the unit 面; type 2 shows it times ten with 折; any other
        // type skips this block and leaves the text and colours already on the recycled holder.
        switch (coupon.getType()) {
            case 1:
                // Capabilities 1 and 2 get the doc background with colour #FF5E3A; every other
                // value gets the photo background with #FF2A68.
                switch (coupon.getCouponCapability()) {
                    case 1:
                    case 2:
                        holder.wholeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_doc_bg));
                        holder.unit.setTextColor(Color.parseColor("#FF5E3A"));
                        holder.value.setTextColor(Color.parseColor("#FF5E3A"));
                        holder.minimumText.setTextColor(Color.parseColor("#FF5E3A"));
                        break;
                    default:
                        holder.wholeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_photo_bg));
                        holder.unit.setTextColor(Color.parseColor("#FF2A68"));
                        holder.value.setTextColor(Color.parseColor("#FF2A68"));
                        holder.minimumText.setTextColor(Color.parseColor("#FF2A68"));
                        break;
                }
                holder.typeName.setText(coupon.getDesc());
                holder.unit.setText("面");
                // The cast truncates, so an amount of 3.9 is shown as 3.
                holder.value.setText((int) coupon.getAmount() + "");
                break;
            case 2:
                switch (coupon.getCouponCapability()) {
                    case 1:
                    case 2:
                        holder.wholeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_doc_bg));
                        holder.unit.setTextColor(Color.parseColor("#FF5E3A"));
                        holder.value.setTextColor(Color.parseColor("#FF5E3A"));
                        holder.minimumText.setTextColor(Color.parseColor("#FF5E3A"));
                        break;
                    default:
                        holder.wholeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_photo_bg));
                        holder.unit.setTextColor(Color.parseColor("#FF2A68"));
                        holder.value.setTextColor(Color.parseColor("#FF2A68"));
                        holder.minimumText.setTextColor(Color.parseColor("#FF2A68"));
                        break;
                }
                holder.typeName.setText(coupon.getDesc());
                holder.unit.setText("折");
                // Multiplying by ten before truncating turns an amount of 0.75 into 7.5 and then
                // 7.
                holder.value.setText((int) (coupon.getAmount() * 10) + "");
                break;
            default:
                break;
        }
        // Both ends of the range are formatted by TimeUtils with the same style argument and
        // joined after the prefix 有效期.
        String startDate = TimeUtils.timeStamp2String(coupon.getStartDate(), 2);
        String endDate = TimeUtils.timeStamp2String(coupon.getEndDate(), 2);
        holder.deadline.setText("有效期 "
                + startDate
                + " - " + endDate);

        // The note and its width are set only when the note is non-empty; otherwise the holder
        // keeps whatever it showed before.
        if (!TextUtils.isEmpty(coupon.getUseNote())) {
            holder.unusableText.setText(coupon.getUseNote());
            holder.unusableText.getLayoutParams().width = itemWidth;
        }
        if (coupon.isNew()) holder.newIcon.setVisibility(View.VISIBLE);
        else holder.newIcon.setVisibility(View.GONE);
        // Coupons whose start date has not come yet are shown dimmed
        if (!isValid){
            holder.wholeLayout.setAlpha(0.5f);
            holder.unit.setTextColor(Color.parseColor("#000000"));
            holder.value.setTextColor(Color.parseColor("#000000"));
            switch (coupon.getCouponCapability()) {
                case 1:
                case 2:
                    holder.wholeLayout.setBackground(context.getResources().getDrawable(R.mipmap.uncoupon_doc_bg));
                    break;
                default:
                    holder.wholeLayout.setBackground(context.getResources().getDrawable(R.mipmap.uncoupon_photo_bg));
                    break;
            }
        }else {
            // The alpha is reset here because holders are reused, and one dimmed earlier would
            // otherwise stay faded.
            holder.wholeLayout.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        // Logs the list size every time the RecyclerView asks for the count.
        com.logger.util.LogUtils.e(coupons.size());
        return coupons.size();
    }

    /**
     * Looks up the child views once per inflated card so that onBindViewHolder can set them
     * directly.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        TextView deadline;
        TextView value;
        TextView unit;
        RelativeLayout wholeLayout;
        TextView unusableText;
        TextView minimumText;
        ImageView newIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            newIcon = itemView.findViewById(R.id.is_new_iv);
            typeName = itemView.findViewById(R.id.type_name_tv);
            deadline = itemView.findViewById(R.id.deadline_tv);
            value = itemView.findViewById(R.id.value_tv);
            unit = itemView.findViewById(R.id.unit_tv);
            wholeLayout = itemView.findViewById(R.id.whole_layout);
            unusableText = itemView.findViewById(R.id.unusable_tv);
            minimumText = itemView.findViewById(R.id.minimum_tv);
        }
    }
}
