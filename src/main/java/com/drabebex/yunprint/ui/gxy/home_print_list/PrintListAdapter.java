/*
 * RecyclerView adapter for the pending print orders, kept as one flat list in which neighbouring
 * orders with the same group name form a visual group. bindItem compares each order with the
 * orders before and after it to decide whether to show the group header and which rounded
 * background to use. It then fills the file details according to the order type. Clicks on three
 * views of each row are forwarded, together with the row's holder, to the ItemClickListener, which
 * is HomePrintListActivity in this package. The activity also reads and changes the live orders
 * list through getOrders.
 */
package com.drabebex.yunprint.ui.gxy.home_print_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.GroupedOrderListModelGxy;
import com.drabebex.yunprint.utils.FileUtils;
import com.logger.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintListAdapter extends RecyclerView.Adapter {
    /**
     * Receives every row click. Despite the field name, the activity passes itself here.
     */
    ItemClickListener presenter;
    /**
     * The only storage for rows. addOrders appends to it and the activity removes from it
     * directly, so getItemCount always reflects both.
     */
    private List<GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean> orders = new ArrayList<>();
    private Context context;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createItem is the only place holders are created.
        bindItem(((ItemViewHolder) viewHolder), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItem(viewGroup, i);
    }

    public PrintListAdapter(Context ctx, ItemClickListener presenter) {
        context = ctx;
        this.presenter = presenter;
    }

    public ItemViewHolder createItem(ViewGroup viewGroup, int position) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gxy_item_custorm_file_manager, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Chooses the background from the group names of the previous and next orders. A group start
     * uses the top background and a group end uses the bottom background. Rows that are neither
     * use the middle one, and rows that are both use the single-item background. Example with
     * group names A, A, B: row 0 gets the top background; row 1 gets middle and is then replaced
     * by bottom because B follows; row 2 starts B and is also the last row, so flag reaches 2.
     */
    public void bindItem(final ItemViewHolder holder, int position) {
        LogUtils.e(Thread.currentThread());
        GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean order = orders.get(position);
        // flag reaches 2 when the item is both first and last of its group
        int flag = 0;
        // The first row has no previous order to compare with, so it always starts a group.
        if (position == 0) {
            //表明第一个，要显示头部
            holder.showHidingLayout.setVisibility(View.VISIBLE);
            holder.wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.printing_list_up_bg));
            flag = 1;
        } else {
            GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean formerOrder = orders.get(position - 1);
            if (order.getGroupName().equals(formerOrder.getGroupName())) {
                holder.showHidingLayout.setVisibility(View.GONE);
                holder.wholeLayout.setBackgroundResource(R.drawable.printing_list_middle_bg);
            } else {
                holder.showHidingLayout.setVisibility(View.VISIBLE);
                holder.wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.printing_list_up_bg));
                flag = 1;
            }
        }
        // The last row has no next order, so it always ends a group.
        if (position < getItemCount() - 1) {
            GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean latterOrder = orders.get(position + 1);
            if (!latterOrder.getGroupName().equals(order.getGroupName())) {
                holder.wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.printing_list_bottom_bg));
                flag += 1;
            }
        } else {
            holder.wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.printing_list_bottom_bg));
            flag += 1;
        }
        if (flag == 2) {
            holder.wholeLayout.setBackground(context.getResources().getDrawable(R.drawable.printing_list_bg));
        }

        // Holders are reused, so a refund button left out by an earlier row is hidden here.
        holder.refundTv.setVisibility(View.GONE);
        holder.groupNameTv.setText(order.getGroupName());
        holder.fileNameTv.setText(order.getFileName());

        // Photo and ID-photo orders hide the copies, pages-per-sheet, page-range and duplex
        // fields, which apply only to documents.
        if (order.getType()==4) {
            Glide.with(context).load(R.mipmap.file_pic).into(holder.formatIv);
            holder.sizeTv.setText("5寸");
            holder.colorTv.setText("照片");
            holder.colorTv.setBackground(context.getResources().getDrawable(R.mipmap.printlist_caise));
            holder.fileNumTv.setVisibility(View.GONE);
            holder.pagesPerSheetTv.setVisibility(View.GONE);
            holder.pagesTv.setVisibility(View.GONE);
            holder.singleDoubleTv.setVisibility(View.GONE);
        }else if(order.getType()==8){
            Glide.with(context).load(R.mipmap.file_pic).into(holder.formatIv);
            // Only inch values 1 and 2 set a size label here.
            if(order.getInch()==1) {
                holder.sizeTv.setText("1寸");
            }else if(order.getInch()==2){
                holder.sizeTv.setText("2寸");
            }
            holder.colorTv.setText("证件照");
            holder.colorTv.setBackground(context.getResources().getDrawable(R.mipmap.printlist_caise));
            holder.fileNumTv.setVisibility(View.GONE);
            holder.pagesPerSheetTv.setVisibility(View.GONE);
            holder.pagesTv.setVisibility(View.GONE);
            holder.singleDoubleTv.setVisibility(View.GONE);
        }
        else {
            // These fields are shown again because a reused holder may have had them hidden by a
            // photo row.
            holder.fileNumTv.setVisibility(View.VISIBLE);
            holder.pagesPerSheetTv.setVisibility(View.VISIBLE);
            holder.pagesTv.setVisibility(View.VISIBLE);
            holder.singleDoubleTv.setVisibility(View.VISIBLE);
            String name = order.getFileName();
            String extName = FileUtils.getFileExtension(name);
            // Only these extensions choose an icon. A null or unlisted extension leaves formatIv
            // empty.
            Glide.with(context).load((Integer) null).into(holder.formatIv);
            if (extName != null) {
                switch (extName) {
                    case "doc":
                    case "docx":
                        Glide.with(context).load(R.mipmap.file_word).into(holder.formatIv);
                        break;
                    case "ppt":
                    case "pptx":
                        Glide.with(context).load(R.mipmap.file_ppt).into(holder.formatIv);
                        break;
                    case "xls":
                    case "xlsx":
                        Glide.with(context).load(R.mipmap.file_xls).into(holder.formatIv);
                        break;
                    case "pdf":
                        Glide.with(context).load(R.mipmap.file_pdf).into(holder.formatIv);
                        break;
                }
            }
            holder.fileNumTv.setText(order.getNum() + "份");
            holder.pagesPerSheetTv.setText("每版" + order.getPagesPerSheet() + "页");
            // Page numbers are shown one-based by adding 1. Example: startPage 0, endPage 9 and
            // totalPage 10 give the all-pages label, while startPage 2 and endPage 4 give "3-5页".
            if (order.getEndPage() - order.getStartPage() + 1 == order.getTotalPage()) {
                holder.pagesTv.setText("全部页面");
            } else {
                int start = order.getStartPage() + 1;
                int end = order.getEndPage() + 1;
                holder.pagesTv.setText(start + "-" + end + "页");
            }

            // printType 1 is labelled single-sided and every other value double-sided.
            if (order.getPrintType() == 1) {
                holder.singleDoubleTv.setText("单面");
            } else {
                holder.singleDoubleTv.setText("双面");
            }
            // Inside this branch the type is neither 4 nor 8. Only type 2 gets the colour label;
            // every other type is shown as black and white.
            if (order.getType() == 2) {
                holder.colorTv.setText("彩色");
                holder.colorTv.setBackground(context.getResources().getDrawable(R.mipmap.printlist_caise));
            } else {
                holder.colorTv.setText("黑白");
                holder.colorTv.setBackground(context.getResources().getDrawable(R.drawable.gxy_bg_f4f4f4_with_radius));
            }
            holder.sizeTv.setText("A4");
        }

        // One listener serves all three views. The activity tells them apart by view id and reads
        // the holder's current adapter position when it needs one.
        View.OnClickListener onClickListener = v -> presenter.onItemClick(v, holder);
        holder.operateIv.setOnClickListener(onClickListener);
        holder.refundTv.setOnClickListener(onClickListener);
        holder.wholeLayout.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Appends without clearing, so calling it twice with the same orders shows each of them twice.
     * The full refresh rebinds every row, so the group edges are recomputed.
     */
    public void addOrders(List<GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list. Callers that change it must notify the adapter themselves,
     * as removeItem does.
     */
    public List<GroupedOrderListModelGxy.DataBean.GroupsBean.OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout showHidingLayout;
        TextView refundTv;
        ImageView operateIv;
        LinearLayout wholeLayout;
        RelativeLayout slideLayout;
        TextView groupNameTv;
        TextView fileNameTv;
        ImageView formatIv;
        TextView colorTv;
        TextView pagesPerSheetTv;
        TextView sizeTv;
        TextView fileNumTv;
        TextView pagesTv;
        TextView singleDoubleTv;


        ItemViewHolder(View view) {
            super(view);
            showHidingLayout = (LinearLayout) view.findViewById(R.id.show_hiding_layout);
            slideLayout = (RelativeLayout) view.findViewById(R.id.slide_rl_layout);
            groupNameTv = (TextView) view.findViewById(R.id.group_name_tv);
            fileNameTv = (TextView) view.findViewById(R.id.file_name_tv);
            formatIv = (ImageView) view.findViewById(R.id.format_iv);
            colorTv = (TextView) view.findViewById(R.id.color_tv);
            sizeTv = (TextView) view.findViewById(R.id.size_tv);
            pagesTv = (TextView) view.findViewById(R.id.pages_tv);
            singleDoubleTv = (TextView) view.findViewById(R.id.single_double_tv);
            wholeLayout = (LinearLayout) view.findViewById(R.id.whole_layout);
            refundTv = (TextView) view.findViewById(R.id.refund_tv);
            operateIv = (ImageView) view.findViewById(R.id.operate_iv);
            pagesPerSheetTv = (TextView) view.findViewById(R.id.page_persheet_tv);
            fileNumTv = (TextView) view.findViewById(R.id.file_num_tv);
        }
    }

    interface ItemClickListener {
        void onItemClick(View view, ItemViewHolder viewHolder);
    }
}
