/*
 * Lists one group of device orders under a title row and tracks which rows are selected. Row 0 is
 * the title and row i shows order i-1; selectedFlags and printableFlags share that order index.
 * Click listeners in this package change selectedFlags, selectedCount and selectAll directly and
 * report each row change to OnItemSelectListener, which the presenter uses to keep its totals.
 * setData must run before the RecyclerView asks for rows, because the item count and binding read
 * the group.
 */
package com.drabebex.yunprint.ui.qrcode.printing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.DeviceOrderListModel;
import com.drabebex.yunprint.model.DeviceOrderModel;
import com.drabebex.yunprint.model.PrintingOrderModel;
import com.drabebex.yunprint.utils.FileUtils;

import java.util.List;
import java.util.Locale;

public class PrintingOrderAdapter extends RecyclerView.Adapter implements SelectAllListener {
    Context context;
    DeviceOrderModel orderModel;
    /**
     * Indexed by order, not by adapter position; setData resets every entry to false.
     */
    boolean[] selectedFlags;
    OnItemSelectListener listener;
    SelectAllCallback selectAllCallback;
    /**
     * True when every printable row is selected; drawn as the title row's icon.
     */
    boolean selectAll = false;
    /**
     * Number of selected rows, compared with printableCount to decide selectAll.
     */
    int selectedCount = 0;
    /**
     * Whether each order's type fits printTypeMask; unprintable rows cannot be clicked into
     * selection and select-all skips them.
     */
    private boolean[] printableFlags;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Bit mask of supported order types; 1 until setData replaces it.
     */
    private int printTypeMask = 1;

    public PrintingOrderAdapter(Context context, OnItemSelectListener listener, SelectAllCallback selectAllCallback) {
        this.context = context;
        this.listener = listener;
        this.selectAllCallback = selectAllCallback;
    }

    /**
     * Shows the first group of the device's orders, with the printer's type mask.
     */
    public void setData(DeviceOrderListModel orderList) {
        setData(orderList.getGroups().get(0), orderList.getGroups().get(0).getDeviceSupportPrintType());
    }

    /**
     * Replaces the group, resets the selected flags to false and computes the printable flags from
     * the type mask, both sized to the order count. Earlier selections are dropped without telling
     * the listener.
     */
    void setData(DeviceOrderModel orderModel, int printTypeMask) {
        this.orderModel = orderModel;
        this.printTypeMask = printTypeMask;
        selectedFlags = new boolean[orderModel.getOrders().size()];
        printableFlags = new boolean[orderModel.getOrders().size()];
        for (int i = 0; i < printableFlags.length; i++) {
            int type = orderModel.getOrders().get(i).getType();
            // An order fits when all its type bits lie in the mask: with mask 3, type 2 gives 2 &
            // 3 = 2 and is printable, while type 8 gives 0 and is not.
            printableFlags[i] = (type & printTypeMask) == type;
        }

        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * selectedCount is set to the number of orders actually selected, since selectAllItems skips
     * orders whose printable flag is false.
     */
    @Override
    public void setSelectAll(boolean all) {
        selectAll = all;
        if (selectAll) {
            selectAllItems();
            // Counted after selectAllItems, which keeps earlier selections and reports only rows
            // it newly selects.
            selectedCount = 0;
            for (boolean flag : selectedFlags) {
                if (flag) {
                    selectedCount++;
                }
            }
        } else {
            // Reset before deselectAllItems, which reports each selected printable row as
            // deselected.
            selectedCount = 0;
            deselectAllItems();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the group set by setData, so setData must run before the list is laid out.
        int size = orderModel.getOrders().size();
        return size + 1;  // add one for title
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type from getItemViewType picks the layout, and the holder gets the same type to
        // find its views.
        View v = LayoutInflater.from(context)
                .inflate(viewType == TYPE_TITLE ? R.layout.layout_printing_title
                        : R.layout.layout_printing_item, parent, false);
        return new PrintingViewHolder(v, viewType);
    }

    /**
     * Holds either the title views or the item views, depending on the type it was built with; the
     * other set stays null, and isTitle tells onBindViewHolder which to fill.
     */
    class PrintingViewHolder extends RecyclerView.ViewHolder {
        boolean isTitle = false;
        ImageView thumbnail;
        TextView nameView;
        TextView titleView;
        TextView suggestView;
        TextView countView;
        TextView typeView;
        TextView sizeView;
        TextView optionView;
        TextView rangeView;
        ImageView selectButton;
        TextView pagesView;

        PrintingViewHolder(View itemView, int viewType) {
            super(itemView);
            initViews(viewType);
        }

        void initViews(int viewType) {
            if (viewType == TYPE_ITEM) {
                thumbnail = itemView.findViewById(R.id.doc_thumbnail);
                nameView = itemView.findViewById(R.id.doc_name);
                countView = itemView.findViewById(R.id.printing_count);
                typeView = itemView.findViewById(R.id.printing_type);
                sizeView = itemView.findViewById(R.id.printing_size);
                optionView = itemView.findViewById(R.id.printing_option);
                rangeView = itemView.findViewById(R.id.printing_range);
                pagesView = itemView.findViewById(R.id.page_per_sheet);
            } else {
                titleView = itemView.findViewById(R.id.name);
                suggestView = itemView.findViewById(R.id.print_suggest_text);
                isTitle = true;
            }
            // Looked up for both types; on the title row it shows the select-all state.
            selectButton = itemView.findViewById(R.id.btn_select);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrintingViewHolder pvh = (PrintingViewHolder) holder;

        // A positive total difference (more to pay here) shows the payment hint, a negative one
        // shows the return hint, and zero hides the hint.
        if (pvh.isTitle) {
            pvh.titleView.setText(orderModel.getName());
            if (orderModel.getTotalDifference() > 0) {
                pvh.suggestView.setText(context.getString(R.string.printing_extra_payment_hint));
                pvh.suggestView.setVisibility(View.VISIBLE);
            } else if (orderModel.getTotalDifference() < 0) {
                pvh.suggestView.setText(context.getString(R.string.printing_extra_return_hint));
                pvh.suggestView.setVisibility(View.VISIBLE);
            } else {
                pvh.suggestView.setVisibility(View.GONE);
            }
            pvh.selectButton.setImageResource(selectAll ? R.mipmap.ic_doc_selected
                    : R.mipmap.ic_doc_unselected);
            // A new listener is set on each bind; it reads selectAll when clicked, not when bound.
            pvh.itemView.setOnClickListener(PrintingAdapterSelectAllListener.create(this));
        } else {
            // Shifts past the title row to index the group's orders.
            int adapterPos = position - 1;

            List<PrintingOrderModel> items = orderModel.getOrders();
            final PrintingOrderModel item = items.get(adapterPos);

            // an order can be selected only if its type fits the type mask
            boolean printable = (item.getType() & printTypeMask) == item.getType();

            pvh.nameView.setText(item.getFileName());

            // Type 1 gets one background and every other type the other, matching the gray and
            // colour labels set just below for types 1 and 2.
            pvh.typeView.setBackground(context.getResources().getDrawable(item.getType() == 1 ? R.drawable.gxy_bg_f4f4f4_with_radius: R.mipmap.printlist_caise));

            // documents show their print options, pictures hide them
            if (item.getType() == 1 || item.getType() == 2) {
                pvh.typeView.setText(item.getType() == 1 ? context.getString(R.string.gray) : context.getString(R.string.colorful));
                pvh.sizeView.setText(R.string.printing_doc_page_size);
                pvh.countView.setVisibility(View.VISIBLE);
                pvh.pagesView.setVisibility(View.VISIBLE);
                pvh.rangeView.setVisibility(View.VISIBLE);
                pvh.optionView.setVisibility(View.VISIBLE);
            } else {
                pvh.thumbnail.setImageResource(R.mipmap.file_pic);
                pvh.typeView.setText(R.string.picture);
                pvh.sizeView.setText(R.string.five_inch);
                pvh.countView.setVisibility(View.GONE);
                pvh.pagesView.setVisibility(View.GONE);
                pvh.rangeView.setVisibility(View.GONE);
                pvh.optionView.setVisibility(View.GONE);
                // Type 8 relabels the picture row; inch 1 or 2 replaces the five-inch size, and
                // any other inch keeps it.
                if (item.getType() == 8) {
                    pvh.typeView.setText(R.string.identification_file_name);
                    switch (item.getInch()) {
                        case 1:
                            pvh.sizeView.setText(R.string.one_inch);
                            break;
                        case 2:
                            pvh.sizeView.setText(R.string.two_inch);
                            break;
                    }
                }
            }

            // Print sides come from printType 1, 2 or 3; any other value leaves the option text as
            // it was.
            switch (item.getPrintType()) {
                case 1:
                    pvh.optionView.setText(context.getString(R.string.single_side));
                    break;
                case 2:
                    pvh.optionView.setText(context.getString(R.string.double_side_long));
                    break;
                case 3:
                    pvh.optionView.setText(context.getString(R.string.double_side_short));
                    break;
            }

            // Count and pages-per-sheet are filled for every row, even where those views are
            // hidden.
            pvh.countView.setText(context.getString(R.string.unit_file, item.getNum()));
            // The icon follows the row's flag, so the notifyItemChanged after a click redraws it.
            pvh.selectButton.setImageResource(selectedFlags[adapterPos] ? R.mipmap.ic_doc_selected : R.mipmap.ic_doc_unselected);
            pvh.pagesView.setText(context.getString(R.string.page_per_sheet, item.getPagesPerSheet()));

            String fileName = item.getFileName();
            String fileType = FileUtils.getFileExtension(fileName);
            // Matching is case-insensitive. An unknown or missing extension shows the layout's pdf
            // thumbnail, not the one the holder already had.
            pvh.thumbnail.setImageResource(R.mipmap.file_pdf);
            if (fileType != null) {
                switch (fileType.toLowerCase()) {
                    case "pdf":
                        pvh.thumbnail.setImageResource(R.mipmap.file_pdf);
                        break;
                    case "doc":
                    case "docx":
                        pvh.thumbnail.setImageResource(R.mipmap.file_word);
                        break;
                    case "ppt":
                    case "ppts":
                    case "pptx":
                        pvh.thumbnail.setImageResource(R.mipmap.file_ppt);
                        break;
                    case "xls":
                    case "xlsx":
                        pvh.thumbnail.setImageResource(R.mipmap.file_xls);
                        break;
                    case "rtf":
                    case "rtfs":
                        pvh.thumbnail.setImageResource(R.mipmap.file_rtf);
                        break;
                }
            }

            // Pages are zero-based: start 0 and end totalPage-1, such as 0 and 9 of 10, show the
            // all-pages text, while start 2 and end 4 are shown as 3 and 5.
            String pageRange;
            if (item.getStartPage() == 0 && item.getEndPage() == item.getTotalPage() - 1)
                pageRange = context.getString(R.string.printing_page_range_all);
            else
                pageRange = String.format(Locale.US, context.getString(R.string.printing_page_range_part), item.getStartPage() + 1, item.getEndPage() + 1);
            pvh.rangeView.setText(pageRange);

            // Printable flags are computed in setData and refreshed here when a row is bound.
            // Unprintable rows are skipped by select-all and deselect-all.
            printableFlags[adapterPos] = printable;
            if (!printable) {
                pvh.selectButton.setVisibility(View.INVISIBLE);
                pvh.itemView.setAlpha(0.5f);
                pvh.itemView.setOnClickListener(PrintingAdapterNotSupportListener.create(this));
            } else {
                pvh.selectButton.setVisibility(View.VISIBLE);
                pvh.itemView.setAlpha(1f);
                // The listener captures the adapter position and the order at bind time; a later
                // rebind replaces it.
                pvh.itemView.setOnClickListener(PrintingAdapterItemListener.create(this, position, item));
            }
        }

    }

    /**
     * Counts true printable flags; the click listeners compare selectedCount with it to set
     * selectAll.
     */
    int printableCount() {
        int count = 0;
        for (boolean flag : printableFlags) {
            if (flag) {
                count++;
            }
        }
        return count;
    }

    /**
     * Selects only unselected printable rows and reports each one, so no row is reported twice;
     * callers set selectedCount and selectAll themselves. A listener must be set, since it is
     * called without a null check.
     */
    final void selectAllItems() {
        for (int i = 0; i < selectedFlags.length; i++) {
            if (!selectedFlags[i] && printableFlags[i]) {
                selectedFlags[i] = true;
                listener.onItemSelectionChanged(true, orderModel.getOrders().get(i));
            }
        }
    }

    /**
     * Mirror of selectAllItems: clears only selected printable rows and reports each as
     * deselected.
     */
    final void deselectAllItems() {
        for (int i = 0; i < selectedFlags.length; i++) {
            if (selectedFlags[i] && printableFlags[i]) {
                selectedFlags[i] = false;
                listener.onItemSelectionChanged(false, orderModel.getOrders().get(i));
            }
        }
    }

    /**
     * Called once for each row whose flag changes, with the new state and that row's order.
     */
    public interface OnItemSelectListener {
        void onItemSelectionChanged(boolean selected, final PrintingOrderModel orderModel);
    }
}
