/*
 * Builds one card per printer group for a map list. Each card shows the group name, its terminal
 * count and a price line, and hosts a nested vertical list of that group's terminals driven by
 * TerminalAdapter. When the adapter is attached, it keeps the host RecyclerView and pushes it
 * 130dp down. A tap on the up/down control then slides that whole list between the offset and
 * zero, and expanded records which end it is at. Card width and edge margins are set in
 * onCreateViewHolder and onBindViewHolder so the first and last cards get extra outer spacing, and
 * taps on the order button post the group model to the default EventBus.
 */
package com.drabebex.yunprint.ui.gxy.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.TermGroupModel;
import com.drabebex.yunprint.utils.DisplayUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图项目item adapter
 */
public class TermGroupAdapter extends BaseQuickAdapter<TermGroupModel, BaseViewHolder> {
    /**
     * Host list captured in onAttachedToRecyclerView; the slide animation moves it and
     * appendStruckPrice reads its resources, so both need the adapter attached first.
     */
    private RecyclerView recyclerView;

    /**
     * Slide distance in pixels, 130dp converted on attach; zero until then.
     */
    private int bottomOffset;
    //是否展开
    private boolean expanded = true;

    //边框padding，单位dp
    private int edgePadding = 1;

    //item间距，单位dp
    private int itemMargin = 10;
    //打印形式 0:照片，1：证件照一寸，2证件照二寸
    private int photoType = -1;

    /**
     * True exactly when the constructor got a photoType of 0, 1 or 2; it hides the black-and-white
     * and color prices and is handed to each TerminalAdapter.
     */
    private boolean photoMode; //照片打印模式

    /**
     * Always two decimals with at least one integer digit, so 2.5 prints as "2.50" and 0.8 as
     * "0.80".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");

    /**
     * Slide duration in milliseconds, used for both directions.
     */
    private static final int ANIMATION_DURATION = 300;

    //当前的上下滑动动画
    private Animator slideAnim;

    private boolean showOrder; //是否显示tv_catete_order按钮

    /**
     * A photoType other than 0, 1 or 2 leaves photoMode false and photoType at -1, so the card
     * shows print prices and no photo price.
     */
    public TermGroupAdapter(int layoutResId, List<TermGroupModel> data, boolean showOrder, int photoType) {
        super(layoutResId, data);
        this.showOrder = showOrder;
        if (photoType == 0 || photoType == 1 || photoType == 2) {
            this.photoMode = true;
            this.photoType = photoType;
        }
    }

    public static String getGroupName(TermGroupModel model) {
        return model.getName();
    }

    /**
     * Runs on each bind and creates a fresh TerminalAdapter and LayoutManager for the nested list
     * every time, so a recycled card never keeps another group's terminals.
     */
    @Override
    protected void convert(BaseViewHolder holder, final TermGroupModel group) {
        //地图机器item
        RecyclerView rvTerminal = holder.getView(R.id.printer_location_list);
        // The text views are only filled when the card has the nested list, and each is looked up
        // first so a layout without it is skipped.
        if (holder.getView(R.id.printer_location_list) != null) {
            if (holder.getView(R.id.group_name) != null) {
                holder.setText(R.id.group_name, getGroupName(group));
            }
            if (holder.getView(R.id.printer_number) != null) {
                holder.setText(R.id.printer_number, formatTerminalCount(group));
            }
            if (holder.getView(R.id.tv_order_des) != null) {
                holder.setText(R.id.tv_order_des, buildPriceText(group));
            }
            TerminalAdapter adapter = new TerminalAdapter(R.layout.item_map_location, group.getTerminals(), photoMode);
            LinearLayoutManager lm = new LinearLayoutManager(rvTerminal.getContext());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rvTerminal.setLayoutManager(lm);
            rvTerminal.setAdapter(adapter);
        }
        // Visibility is set in both branches because cards are recycled and may carry the other
        // state.
        if (showOrder) {
            holder.getView(R.id.tv_catete_order).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_catete_order).setVisibility(View.GONE);
        }
        if (holder.getView(R.id.tv_catete_order) != null) {
            holder.getView(R.id.tv_catete_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subscribers on the default bus receive the whole TermGroupModel of the card
                    // that was tapped.
                    EventBus.getDefault().post(group);
                }
            });
        }
        //抬起时切换列表上下位置
        holder.getView(R.id.map_btn_up_and_down_rl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                // The listener is set per card, but slideAnim and expanded live on the adapter, so
                // every card's control drives the same host list and shares one state.
                if (action == MotionEvent.ACTION_UP && (slideAnim == null || !slideAnim.isRunning())) {
                    // expanded flips only in onAnimationEnd. A tap while a run is still in
                    // progress is ignored.
                    if (expanded) {
                        // With expanded true the list sits at bottomOffset; this run moves it from
                        // bottomOffset back to 0 and only then marks it not expanded.
                        ObjectAnimator shrinkAnim = ObjectAnimator.ofFloat(recyclerView, "translationY",
                                bottomOffset, 0).setDuration(
                                ANIMATION_DURATION);
                        shrinkAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                expanded = false;
                            }
                        });
                        slideAnim = shrinkAnim;
                        shrinkAnim.start();
                    } else {
                        // Reverse run from 0 down to bottomOffset, restoring the offset applied on
                        // attach.
                        ObjectAnimator expandAnim = ObjectAnimator.ofFloat(recyclerView, "translationY", 0,
                                bottomOffset).setDuration(ANIMATION_DURATION);

                        expandAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                expanded = true;
                            }
                        });
                        slideAnim = expandAnim;
                        expandAnim.start();
                    }
                }
                // Returns true for every event, so the control consumes the whole gesture,
                // including the down that precedes ACTION_UP.
                return true;
            }
        });
    }

    /**
     * Builds the price line from up to three parts. Black-and-white and color appear only outside
     * photo mode with a non-negative price, and color also needs isHasColor. In each part, a
     * discount that is non-negative and not exactly 1.0 shows the base price struck through, then
     * base times discount. For example, price 2.5 with discount 0.8 gives struck "2.50" followed
     * by "2.00元/页 ".
     */
    private SpannableStringBuilder buildPriceText(TermGroupModel group) {
        SpannableStringBuilder totalStr = new SpannableStringBuilder();
        if (group.getBlackWhitePrice() >= 0 && !photoMode) {
            totalStr.append("黑白: ");
            float blackWhitePrice = group.getBlackWhitePrice();
            String priceStr = formatPrice(blackWhitePrice);
            if (group.getBlackWhiteDiscount() >= 0 && group.getBlackWhiteDiscount() != 1.0f) {
                appendStruckPrice(totalStr, priceStr);
                priceStr = formatPrice(group.getBlackWhiteDiscount() * blackWhitePrice);
            }
            totalStr.append(priceStr + "元/页 ");
        }
        //有彩色时显示彩色价格
        if (group.getColorPringPrice() >= 0 && !photoMode && group.isHasColor()) {
            totalStr.append("彩色: ");
            float colorPringPrice = group.getColorPringPrice();
            String discountStr = formatPrice(colorPringPrice);
            if (group.getColorPringDiscount() >= 0 && group.getColorPringDiscount() != 1.0f) {
                appendStruckPrice(totalStr, discountStr);
                discountStr = formatPrice(group.getColorPringDiscount() * colorPringPrice);
            }
            totalStr.append(discountStr + "元/页 ");


        }
        //有照片的时候显示照片打印的价格
        if (group.isHasPhoto()) {
            //照片打印
            if (photoType == 0) {
                totalStr.append("照片: ");
                // The photo price is shown whatever its sign; only the discount is range-checked.
                float photoPrice = group.getPhotoPrice();
                String discountStr = formatPrice(photoPrice);
                if (group.getPhotoDiscount() >= 0 && group.getPhotoDiscount() != 1.0f) {
                    appendStruckPrice(totalStr, discountStr);
                    discountStr = formatPrice(group.getPhotoDiscount() * photoPrice);
                }
                totalStr.append(discountStr + "元/页");
            } else if (photoType == 1) { //证件照1寸
                totalStr.append("1寸照片: ");
                // Both ID photo sizes read the same identification price and discount; only the
                // label and the count suffix differ.
                float photoPrice = group.getIdentificationPrice();
                String discountStr = formatPrice(photoPrice);
                if (group.getIdentificationDiscount() >= 0 && group.getIdentificationDiscount() != 1.0f) {
                    appendStruckPrice(totalStr, discountStr);
                    discountStr = formatPrice(group.getIdentificationDiscount() * photoPrice);
                }
                totalStr.append(discountStr + "元/ 8张");
            } else if (photoType == 2) {  //证件照2寸
                totalStr.append("2寸照片: ");
                float photoPrice = group.getIdentificationPrice();
                String discountStr = formatPrice(photoPrice);
                if (group.getIdentificationDiscount() >= 0 && group.getIdentificationDiscount() != 1.0f) {
                    appendStruckPrice(totalStr, discountStr);
                    discountStr = formatPrice(group.getIdentificationDiscount() * photoPrice);
                }
                totalStr.append(discountStr + "元/ 4张");
            }
        }
        return totalStr;
    }

    /**
     * 设置删除线
     */
    private void appendStruckPrice(SpannableStringBuilder totalStr, String discountStr) {
        // Wraps the whole string in a strikethrough and a grey color span;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it, such as the discounted price,
        // unstyled.
        SpannableString sp = new SpannableString(discountStr);
        StrikethroughSpan ss = new StrikethroughSpan();
        sp.setSpan(ss, 0, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(recyclerView.getResources().getColor(R.color.text_view_gery_color));
        sp.setSpan(foregroundColorSpan, 0, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalStr.append(sp);
    }

    private String formatTerminalCount(TermGroupModel group) {
        // Counts the group's terminals, so three terminals give "3台".
        return group.getTerminals().size() + "台";
    }

    /**
     * Inflating against the parent without attaching gives the view RecyclerView.LayoutParams,
     * which the cast needs. The width is the screen width minus 2 × (1 + 10) = 22dp, leaving 11dp
     * per side.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_map_group_layout, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = DisplayUtils.getScreenWidth(view.getContext()) - DisplayUtils.dip2px((edgePadding + itemMargin) * 2, view.getContext());
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every card gets 1dp side padding. Only the first card gets a start margin and only the
        // last an end margin, each padding plus margin (11dp), and a lone card gets both. Middle
        // cards are set back to zero because a recycled view may carry an edge margin.
        int padding = DisplayUtils.dip2px(edgePadding, holder.itemView.getContext());
        int margin = DisplayUtils.dip2px(itemMargin, holder.itemView.getContext());
        holder.itemView.setPadding(padding, 0, padding, 0);
        int startMargin = 0;
        int endMargin = 0;
        if (position == 0) {
            startMargin = padding + margin;
        }
        if (position == getData().size() - 1) {
            endMargin = padding + margin;
        }
        applyMargins(holder.itemView, startMargin, 0, endMargin, 0);

    }

    /**
     * Writes margins only when one differs, since each setLayoutParams call requests a new layout.
     */
    private void applyMargins(View view, int startMargin, int topMargin, int endMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.leftMargin != startMargin
                || layoutParams.topMargin != topMargin
                || layoutParams.rightMargin != endMargin
                || layoutParams.bottomMargin != bottomMargin) {
            layoutParams.setMargins(startMargin, topMargin, endMargin, bottomMargin);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        //设置下移的距离
        bottomOffset = DisplayUtils.dip2px(130.0f, recyclerView.getContext());
        // Starts the list already shifted down by bottomOffset, matching expanded = true, so the
        // first tap slides it up to 0.
        recyclerView.setTranslationY(bottomOffset);
    }

    /**
     * True while the host list sits at the offset; it changes only when a slide finishes.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Zero before the adapter is attached.
     */
    public int getBottomOffset() {
        return bottomOffset;
    }

    /**
     * 格式化价格
     */
    private String formatPrice(float price) {
        // Rounds with DecimalFormat's default half-even mode.
        return priceFormat.format(price);
    }
}
