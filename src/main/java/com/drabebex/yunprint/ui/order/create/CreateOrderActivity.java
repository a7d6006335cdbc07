/*
 * Takes an OrderInfo and a FileModel from the launching intent and lets the user choose single- or
 * double-sided printing, the number of copies and a page range. After each change it recomputes
 * the sheet counts and the price. Per-side prices and the free quota are read from Remember
 * storage, and free sheets are counted only against single-sided sheets. On submit the order
 * fields are filled in, a two-minute timer starts, and the presenter uploads the file; when the
 * upload result arrives, the order is created only if the timer has not yet fired. showOrder opens
 * the detail screen and finishes, and payment results from onActivityResult are passed to the
 * presenter.
 */
package com.drabebex.yunprint.ui.order.create;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.OrderResponse;
import com.drabebex.yunprint.ui.order.detail.OrderDetailActivity;
import com.drabebex.yunprint.ui.order.status.OrderStatusAdapter;
import com.drabebex.yunprint.widget.WheelView;

import java.util.ArrayList;

public class CreateOrderActivity extends BaseActivity<CreateOrderPresenter> implements CreateOrderView {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_create_order;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new CreateOrderPresenter(this, this);
    }

    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.iv_select_paper_type)
    ImageView mIvSelectPaperType;

    @BindView(R.id.tv_print_range)
    TextView mTvPrintRange;
    @BindView(R.id.tv_file_title)
    TextView mTvFileTitle;
    @BindView(R.id.tv_file_print_jisuan)
    TextView mTvFilePrintJisuan;
    @BindView(R.id.tv_print_preferential)
    TextView mTvPrintPreferential;
    @BindView(R.id.tv_print_price)
    TextView mTvPrintPrice;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_surplus)
    TextView mTvSurplus;
    @BindView(R.id.tv_print_copies)
    TextView mTvPrintCopies;

    @BindView(R.id.tv_youhui_price_add)
    TextView tvYouhuiPrice;

    private OrderInfo orderInfo;
    private FileModel fileModel;
    /**
     * Created in init and started only when the order is submitted.
     */
    CountDownTimer timeoutTimer;
    private int copies = 1;
    private int printType = 1;
    private int duplexMode = 1;//1单面 2双面
    /**
     * Set in onDestroy so that a timer finish already queued does nothing once the activity is
     * gone.
     */
    private boolean destroyed = false;

    int totalPages = 0;
    /**
     * Cleared when the timer runs out, which makes showUploadedOrder drop a late upload result.
     */
    boolean awaitingResult = true;
    /**
     * These are sheets per copy in each mode, set by refreshPriceDisplay; the get*Sheets methods
     * multiply them by copies.
     */
    int singleSidedPages;
    int doubleSidedPages;
    float totalPrice;
    float originalPrice;
    float discountAmount;
    int startPage = 1;
    /**
     * totalPages is still 0 when this initializer runs, so init assigns endPage again.
     */
    int endPage = totalPages;
    boolean ready = true;
    /**
     * This default is always replaced in init by the stored "LESSFREE" value, which itself
     * defaults to 0.
     */
    int freeQuota = 10;
    int freeUsed = 0;
    int remainingFree = 0;
    /**
     * Changed only in init and by the range dialog's done button, and the price is computed from
     * it, not from startPage and endPage.
     */
    int selectedPageCount = 1;
    float singleSidePrice = 100;
    float doubleSidePrice = 100;

    @Override
    public void init() {

        printType = getIntent().getIntExtra("print_type", 1);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        fileModel = (FileModel) getIntent().getSerializableExtra("extra_filemodel");
        singleSidePrice = Remember.getFloat("APP_CONFIG_PRICE", 100);
        doubleSidePrice = Remember.getFloat("APP_CONFIG_DOUBLE_PRICE", 100);
        // orderInfo must be in the intent. Its end page is taken as the document's page count, and
        // the range starts as the whole document.
        totalPages = orderInfo.getEndPage();
        startPage = 1;
        endPage = totalPages;
        freeQuota = Remember.getInt("LESSFREE", 0);
        selectedPageCount = totalPages;
        mTvPrintRange.setText(startPage + "页 ~ " + endPage + "页 (" + selectedPageCount + "张)");
        mTvFileTitle.setText(orderInfo.getFileName());
        OrderStatusAdapter.setFileIcon(mTvFileTitle, orderInfo);
        mTvSurplus.setText(String.format("剩余张数 : %s ", freeQuota + ""));
        refreshPriceDisplay();

        // The timer runs for 120000 ms (two minutes); it ticks every second, but only onFinish
        // does anything.
        timeoutTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (destroyed) {
                    return;
                }
                dismissDialog();
                awaitingResult = false;
                Toast.makeText(mActivity, "文件转换超时", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @OnClick({R.id.iv_select_paper_type, R.id.fl_print_paper_type2, R.id.tv_catete_order,
            R.id.btnIncrease, R.id.btnDecrease, R.id.fl_print_paper_type,
            R.id.fl_print_range, R.id.fl_print_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_paper_type:
            case R.id.fl_print_paper_type2:
                // Toggles between single-sided and double-sided printing
                if (mIvSelectPaperType.isSelected()) {
                    mIvSelectPaperType.setSelected(false);
                    mIvSelectPaperType.setImageResource(R.drawable.ic_unselected);
                    duplexMode = 1;
                } else {
                    mIvSelectPaperType.setSelected(true);
                    mIvSelectPaperType.setImageResource(R.drawable.ic_selected);
                    duplexMode = 2;
                }
                refreshPriceDisplay();
                break;
            case R.id.btnIncrease:
                copies++;
                tvAmount.setText(copies + "");
                refreshPriceDisplay();
                break;
            case R.id.btnDecrease:
                // Copies never go below 1, and the price is refreshed even when the count does not
                // change.
                if (copies > 1) {
                    copies--;
                    tvAmount.setText("" + copies);
                }
                refreshPriceDisplay();
                break;
            case R.id.fl_print_paper_type://彩印
                // The color and paper-size options only show a notice offering feedback; no order
                // setting changes.
                dialogBuilder = new AlertDialog.Builder(mActivity, R.style.AppDialogTheme);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("不好意思，我们暂时只支持黑白，您有什么其他建议么？");
                dialogBuilder.setPositiveButton("提建议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.openFeedback();
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.show();
                break;
            case R.id.fl_print_type://a4
                dialogBuilder = new AlertDialog.Builder(mActivity, R.style.AppDialogTheme);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("不好意思，我们暂时只支持A4，您有什么其他建议么？");
                dialogBuilder.setPositiveButton("提建议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.openFeedback();
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.show();
                break;
            case R.id.fl_print_range:
                showPrintRangeDialog();
                break;
            case R.id.tv_catete_order:
                // totalSize comes from the last price refresh, the paper type is always 1, and the
                // timer starts before the upload so the upload is covered by the timeout.
                orderInfo.setStartPage(startPage);
                orderInfo.setEndPage(endPage);
                orderInfo.setNum(copies);
                orderInfo.setTotalSize(getTotalSheets());
                orderInfo.setType(printType);
                orderInfo.setPaperType(1);
                orderInfo.setPrintType(duplexMode);//1单面 2双面
                timeoutTimer.start();
                awaitingResult = true;
                mPresenter.uploadFileAndCreate(fileModel, orderInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.handlePayResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancelling stops a pending finish, and the destroyed flag covers one that is already
        // queued.
        timeoutTimer.cancel();
    }

    private void showPrintRangeDialog() {
        final Dialog bottomDialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        // The dialog is shown before its window's content view is set, and the findViewById calls
        // below rely on that content.
        bottomDialog.show();
        bottomDialog.getWindow().setContentView(R.layout.dialog_print_range);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        TextView tv = (TextView) bottomDialog.findViewById(R.id.tv_done);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only this handler copies the wheel range into selectedPageCount and the label;
                // the wheel listeners change only startPage and endPage. For example, pages 3 to 7
                // give 5.
                selectedPageCount = endPage - startPage + 1;
                if (startPage == endPage) {
                    mTvPrintRange.setText("第" + startPage + "页" + " " + "(" + selectedPageCount + "张)");
                } else {
                    mTvPrintRange.setText(startPage + "页 ~ " + endPage + "页 " + "(" + selectedPageCount + "张)");
                }
                refreshPriceDisplay();
                bottomDialog.dismiss();
            }
        });

        final TextView totalPage = (TextView) bottomDialog.findViewById(R.id.total_page);
        // The first label uses getTotalSheets from the last refresh; the wheel listeners later use
        // getRangeSheets for the current range.
        totalPage.setText("总计张数(" + getTotalSheets() + ")张");
        final WheelView wpStartPage = (WheelView) bottomDialog.findViewById(R.id.wp_start_page);
        final WheelView wpEndPage = (WheelView) bottomDialog.findViewById(R.id.wp_end_page);

        ArrayList<String> data = new ArrayList<>();
        // The wheels list pages 1 to totalPages, so a page number maps to index page − 1.
        for (int i = 1; i <= totalPages; i++) {
            data.add(String.valueOf(i));
        }
        wpStartPage.setData(data);
        wpEndPage.setData(data);
        wpStartPage.setDefault(startPage - 1);
        wpEndPage.setDefault(endPage - 1);

        wpStartPage.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onItemSelected(int id, String text) {
                startPage = Integer.valueOf(text);
                // This keeps the start page at or before the end page: if start moves past end,
                // end is moved to start (start 8, end 5 gives end 8), and both branches produce
                // that result.
                if (startPage > endPage) {
                    com.logger.util.LogUtils.e("start " + startPage + " end " + endPage);
                    if (startPage == totalPages) {
                        wpEndPage.setDefault(totalPages - 1);
                        endPage = totalPages;
                    } else {
                        endPage = startPage;
                        wpEndPage.setDefault(endPage - 1);
                    }
                }
                // The label update is posted to run after the wheel has finished handling the
                // selection.
                totalPage.post(new Runnable() {
                    @Override
                    public void run() {
                        totalPage.setText("总计页数（" + getRangeSheets() + ")页");
                    }
                });
            }

            @Override
            public void onItemScrolled(int id, String text) {

            }
        });

        wpEndPage.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onItemSelected(int id, String text) {
                endPage = Integer.valueOf(text);
                // An end page before the start pulls the start back to it; both wheels hold the
                // same list, so the end wheel's index id also selects the matching start item.
                if (startPage > endPage) {
                    startPage = endPage;
                    com.logger.util.LogUtils.e("start " + startPage + " end " + endPage);
                    wpStartPage.setDefault(id);
                }
                totalPage.post(new Runnable() {
                    @Override
                    public void run() {
                        totalPage.setText("所有张数(" + getRangeSheets() + ")张");
                    }
                });
            }

            @Override
            public void onItemScrolled(int id, String text) {

            }
        });
    }

    /*重新刷新打印的价格排版*/
    private void refreshPriceDisplay() {
        // Recompute the sheet counts based on the selected page range
        // and the current duplex mode
        if (printType == 3) {
            // For print type 3 only the total is shown, as 0, and the sheet counts, discount and
            // breakdown are not updated.
            mTvTotalPrice.setText("总计：" +
                    0 + "元");
            highlightText(mTvTotalPrice,
                    mTvTotalPrice.getText().toString(),
                    0 + "",
                    ContextCompat.getColor(mActivity, R.color.color_app_main_pink));
        } else {
            // Single-sided printing uses one sheet per page. Double-sided printing pairs the
            // pages, and an odd count leaves one page single-sided: 7 pages give 3 double-sided
            // sheets and 1 single-sided sheet per copy.
            if (duplexMode == 1) {
                singleSidedPages = selectedPageCount;
                doubleSidedPages = 0;
            } else {
                if (selectedPageCount % 2 == 0) {
                    singleSidedPages = 0;
                    doubleSidedPages = selectedPageCount / 2;
                } else {
                    singleSidedPages = 1;
                    doubleSidedPages = (selectedPageCount / 2);
                }
            }

            // Apply the free quota to the single-sided sheets
            originalPrice = getOriginalPrice();
            // The free quota covers up to freeQuota single-sided sheets, each at the single-sided
            // price, rounded to cents. For example, a price of 0.5, a quota of 10 and 4
            // single-sided sheets give a discount of 2.0, 4 sheets used and 6 left.
            if (freeQuota <= getSingleSidedSheets()) {
                discountAmount = Math.round(singleSidePrice * freeQuota * 100) / 100f;
                freeUsed = freeQuota;
            } else {
                discountAmount = Math.round(singleSidePrice * getSingleSidedSheets() * 100) / 100f;
                freeUsed = getSingleSidedSheets();
            }
            // The total is the original price minus the discount, rounded to two decimals.
            totalPrice = Math.round((originalPrice - discountAmount) * 100) / 100f;
            remainingFree = freeQuota - freeUsed;
            mTvFilePrintJisuan.setText("");

            // Build the breakdown label
            if (duplexMode == 1) {
                // Simplex
                mTvFilePrintJisuan.append(
                        "单面 " + singleSidePrice + " 元 * " + getSingleSidedSheets() + "张");
            } else {
                // Duplex
                mTvFilePrintJisuan.append(
                        "双面 " + doubleSidePrice + " 元 * " + getDoubleSidedSheets() + "张");
                mTvFilePrintJisuan.append("\n");
                mTvFilePrintJisuan.append(
                        "单面 " + singleSidePrice + " 元 * " + getSingleSidedSheets() + "张");
            }
            // This shows whenever the quota is fully used, including when the quota is 0 or
            // exactly equals the single-sided sheets.
            if (remainingFree == 0) {
                mTvFilePrintJisuan.append("(今日免费已用完)");
            }

            // Update the price display
            mTvPrintPreferential.setText("¥" + discountAmount);
            // Add a strikethrough to the discount amount
            mTvPrintPreferential.getPaint().setFlags(mTvPrintPreferential.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mTvPrintPrice.setText("¥" + originalPrice);

            // The same string is printed in the total label, which lets highlightText find it
            // there.
            String youhuiPriceStr = totalPrice + "";

            // Highlight the total amount in the footer
            mTvTotalPrice.setText("总计：" + totalPrice + "元");
            highlightText(
                    mTvTotalPrice,
                    mTvTotalPrice.getText().toString(),
                    youhuiPriceStr,
                    ContextCompat.getColor(mActivity, R.color.color_app_main_pink)
            );

            // Show free discount if any was applied
            if (discountAmount == 0) {
                // With no discount the text is cleared instead of showing a zero saving.
                tvYouhuiPrice.setText("");
            } else {
                tvYouhuiPrice.setText("（已优惠 " +
                        discountAmount + "）元");
            }
        }
    }

    /**
     * Setting the text as SPANNABLE is what makes the cast below valid. Only the first occurrence
     * of match is colored. match must occur in originStr, or startIndex is -1 and setSpan gets an
     * out-of-range start.
     */
    public static void highlightText(TextView view, String originStr, String match, int color) {
        view.setText(originStr, TextView.BufferType.SPANNABLE);
        Spannable span = (Spannable) view.getText();
        int startIndex = originStr.indexOf(match);
        int endIndex = startIndex + match.length();
        span.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int getSingleSidedSheets() {
        return singleSidedPages * copies;
    }

    private int getDoubleSidedSheets() {
        return doubleSidedPages * copies;
    }

    public int getTotalSheets() {
        return getSingleSidedSheets() + getDoubleSidedSheets();
    }

    /**
     * Unlike getTotalSheets, this counts sheets directly from the current wheel range: pages 3 to
     * 7 double-sided give 5 pages, (5+1)/2 = 3 sheets, and 6 sheets with 2 copies.
     */
    private int getRangeSheets() {
        int pages = endPage - startPage + 1;
        int sheets = duplexMode == 1 ? pages : (pages + 1) / 2;
        return sheets * copies;
    }

    /**
     * The price per copy is multiplied by copies and rounded to cents. For example, 3 double-sided
     * sheets at 0.8 and 1 single-sided sheet at 0.5 for 2 copies give (2.4 + 0.5) × 2 = 5.8.
     */
    private float getOriginalPrice() {
        return Math.round((singleSidedPages * singleSidePrice + doubleSidedPages * doubleSidePrice) * copies * 100) / 100f;
    }


    public static final String EXTRA_FILE_MODEL = "filemodel";

    @Override
    public void showOrder(OrderInfo orderInfo) {
        // The detail screen is opened with no extras, and this activity finishes so the back key
        // does not return to it.
        dismissDialog();
        Intent intent1 = new Intent(CreateOrderActivity.this, OrderDetailActivity.class);
        startActivity(intent1);
        finish();
    }

    @Override
    public void showUploadedOrder(OrderInfo orderInfo) {
        // After the timeout has fired, a late upload result is dropped and no order is created.
        if (!awaitingResult) {
            return;
        }
        mPresenter.createOrder(orderInfo);
    }

    @Override
    public void showOrderResponse(OrderInfo orderInfo, OrderResponse orderResponse) {
    }

    @Override
    protected void resetTitleBar() {

    }

    /**
     * Both notice dialogs share this builder, and each click replaces it.
     */
    AlertDialog.Builder dialogBuilder;

    @Override
    public String provideTitle() {
        return "打印设置";
    }
}
