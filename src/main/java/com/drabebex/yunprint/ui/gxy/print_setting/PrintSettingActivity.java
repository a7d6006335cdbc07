/*
 * Collects print options for one or several files and turns them into a paid order. A local file
 * is uploaded under a progress dialog and a server file is downloaded; either way the presenter
 * then reports the page count and print data url through showFileInfo. For several files, all are
 * downloaded and their page counts summed. The first location fix looks up the nearest print
 * group, or the map screen picks one. Option changes recheck or drop the coupon and refresh the
 * coupon row and the price. submit sends one or several orders, the result opens a fresh pay
 * popup, paying goes home and dismissing drops the coupon.
 */
package com.drabebex.yunprint.ui.gxy.print_setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.MultipleOrdersInfoModelsGxy;
import com.drabebex.yunprint.model.NearTeamGroupModelGxy;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.model.OrderInfoPayModelGxy;
import com.drabebex.yunprint.model.OrderResponse;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.model.OrderResponseMultipleGxy;
import com.drabebex.yunprint.pay.PayPopup;
import com.drabebex.yunprint.rodom.ui.WalletActivity;
import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity;
import com.drabebex.yunprint.ui.seletcounpon.SelectCouponActivity;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.utils.LocationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 打印设置（份数、范围、单双面、每版页数、黑白/彩色、打印点、优惠券），上传文件后下单并支付
 */
public class PrintSettingActivity extends BaseActivity<PrintSettingPresenter> implements PrintSettingView,
        AMapLocationListener, PayPopup.OnPaySuccessListener {

    /**
     * A Serializable FileModel for one file or a Serializable list of them; the list wins when it
     * is present and not empty.
     */
    public static final String EXTRA_FILE_MODEL = "FILE_MODEL";
    public static final String EXTRA_FILE_MODEL_LIST = "FILE_MODEL_LIST";

    /**
     * Request codes of this screen; every other result goes to the pay popup.
     */
    static final int REQUEST_CHOOSE_GROUP = 0x0F01;
    static final int REQUEST_SELECT_COUPON = 0x0F02;

    /**
     * The minus and plus buttons keep copies within 1..99.
     */
    static final int MAX_COPIES = 99;
    /**
     * The upload fills the progress up to 60, the server's page count the rest.
     */
    static final int UPLOAD_PROGRESS_DONE = 60;

    /**
     * Display names by choice index; printType and color store the index plus 1, and
     * PAGES_PER_SHEET_NAMES matches PAGES_PER_SHEET by index.
     */
    static final String[] PRINT_TYPES = {"单面", "双面"};
    static final int[] PAGES_PER_SHEET = {1, 2, 4, 6};
    static final String[] PAGES_PER_SHEET_NAMES = {"每版打印1页", "每版打印2页", "每版打印4页", "每版打印6页"};
    static final String[] COLORS = {"黑白", "彩色"};

    TextView printNumEt;
    TextView printType1Tv;
    TextView colorTv;
    TextView rangeTv;
    TextView printType2Tv;
    TextView groupHintTv;
    TextView groupNameTv;
    LinearLayout belowGroupNameLayout;
    TextView originBwPriceTv;
    TextView realBwPriceTv;
    TextView originColorPriceTv;
    TextView realColorPriceTv;
    TextView machineNumTv;
    ImageView printMinusIv;
    TextView colorHeadTv;
    RelativeLayout editTextParentLayout;
    ImageView arrowType1Iv;
    ImageView arrowType2Iv;
    ImageView arrowRangeIv;
    ImageView arrowColorIv;
    ImageView printPlusIv;
    TextView pageCount;
    TextView totalPrice;
    TextView actualPrice;
    TextView totalPriceDetails;
    TextView confirmPay;
    TextView couponOptions;
    RelativeLayout couponLayout;
    View couponRightArrow;
    View pageBeyondHint;
    RelativeLayout rangeLayout;
    ImageView chargeIv;

    FileModel fileModel;
    List<FileModel> fileModels;
    /**
     * True when a file list came in; the range is then fixed to every page and the order goes out
     * as multiple orders.
     */
    boolean isMultiple = false;

    int copies = 1;
    /**
     * 1单面 2双面
     */
    int printType = 1;
    /**
     * Always one of PAGES_PER_SHEET; getPricePerSheet picks its price column by this value.
     */
    int pagesPerSheet = 1;
    /**
     * 1黑白 2彩色
     */
    int color = 1;
    /**
     * Page count of the single file, or the sum over all files; 0 until the file is ready.
     */
    int totalPages = 0;
    /**
     * Selected range, 1-based and inclusive. endPage stays 0 until the page count arrives.
     */
    int startPage = 1;
    int endPage = 0;
    /**
     * Print data url the server reports for the single file, sent with the order.
     */
    String dataUrl;
    /**
     * The file's page orientation as the server reports it: 0 portrait, 1 landscape
     * (PrintSettingPresenter.getOrientation). The order's "type" is its colour (1 black and white,
     * 2 colour), as the print lists read it.
     */
    int orientation = 1;
    /**
     * Set once the page count is known; the range dialog, coupon selection and submit wait for it.
     */
    boolean fileReady = false;

    /**
     * The group whose prices are used; groupId holds its id, and both are null when no group is
     * nearby.
     */
    NearTeamGroupModelGxy.DataBean.TermGroupsBean termGroup;
    String groupId;
    /**
     * Coupon the user picked, or null. It is dropped when it no longer fits the order, when the
     * colour changes and when payment is dismissed.
     */
    CouponModel.DataBean coupon;
    /**
     * Last successful location fix, sent with orders.
     */
    LatLng location;
    /**
     * Set on the first fix, so later fixes only update location.
     */
    boolean groupsRequested = false;

    PayPopup payPopup;
    /**
     * Horizontal dialog over 0..100, created once in showUploadDialog and reused.
     */
    ProgressDialog uploadDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new PrintSettingPresenter(this, this);
    }

    @Override
    public String provideTitle() {
        return "打印设置";
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void init() {
        // The strike-through marks the undiscounted total and unit prices.
        totalPrice.getPaint().setFlags(totalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originBwPriceTv.getPaint().setFlags(originBwPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originColorPriceTv.getPaint().setFlags(originColorPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        printNumEt.setText(String.valueOf(copies));
        printType1Tv.setText(PRINT_TYPES[0]);
        printType2Tv.setText(PAGES_PER_SHEET_NAMES[0]);
        colorTv.setText(COLORS[0]);
        belowGroupNameLayout.setVisibility(View.GONE);
        pageBeyondHint.setVisibility(View.GONE);
        totalPriceDetails.setVisibility(View.GONE);
        // Paying stays off until refreshPrice sees a ready file, a group and at least one page.
        setConfirmEnabled(false);

        if (getIntent().hasExtra(EXTRA_FILE_MODEL_LIST)) {
            // The extra is cast unchecked, so it must hold FileModel items.
            fileModels = (List<FileModel>) getIntent().getSerializableExtra(EXTRA_FILE_MODEL_LIST);
        }
        if (fileModels != null && fileModels.size() > 0) {
            // several files share one set of options; the range always covers each whole file
            isMultiple = true;
            rangeLayout.setClickable(false);
            arrowRangeIv.setVisibility(View.GONE);
            rangeTv.setText("全部");
            // The downloads report once for all files; on success showMultipleFiles sums the page
            // counts.
            mPresenter.downloadFiles(fileModels, new PrintSettingPresenter.DownloadCallback() {
                @Override
                public void onResult(boolean success) {
                    dismissDialog();
                    if (success) {
                        showMultipleFiles();
                    } else {
                        showMessage("文件下载失败，请重试");
                    }
                }
            });
        } else {
            fileModel = (FileModel) getIntent().getSerializableExtra(EXTRA_FILE_MODEL);
            // With neither extra there is nothing to print, so the screen closes at once.
            if (fileModel == null) {
                showMessage("文件未找到");
                finish();
                return;
            }
            if (fileModel.getFile() != null) {
                // a local file: the server is asked for it by md5 and it is uploaded if unknown
                mPresenter.uploadFile(fileModel);
            } else {
                // a file already on the server: fetch the local copy, then its page count
                mPresenter.downloadFile(fileModel.getDownLoadUrl(), FileUtils.getFileNameNoEx(fileModel.getRealName()));
            }
        }
        // This first pass shows zero pages, no group and a zero price.
        syncCouponOptions();
        refreshPrice();
        // Location updates arrive in onLocationChanged until onDestroy deactivates them.
        LocationUtils.activate(getBaseContext(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtils.deactivate();
        if (payPopup != null) {
            payPopup.release();
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.print_minus_iv:
                // isEnable takes the copies, so each change of copies rechecks the coupon before
                // the row and price refresh.
                if (copies > 1) {
                    copies--;
                    printNumEt.setText(String.valueOf(copies));
                    checkCoupon();
                    syncCouponOptions();
                    refreshPrice();
                }
                break;
            case R.id.print_plus_iv:
                if (copies < MAX_COPIES) {
                    copies++;
                    printNumEt.setText(String.valueOf(copies));
                    checkCoupon();
                    syncCouponOptions();
                    refreshPrice();
                }
                break;
            case R.id.print_type_layout1:
                // Single or double sided only sets printType for the order; the price is not
                // recomputed.
                showChoiceDialog("单双面", PRINT_TYPES, printType - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        printType = which + 1;
                        printType1Tv.setText(PRINT_TYPES[which]);
                    }
                });
                break;
            case R.id.print_type_layout2:
                showChoiceDialog("每版页数", PAGES_PER_SHEET_NAMES, indexOfPagesPerSheet(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pagesPerSheet = PAGES_PER_SHEET[which];
                        printType2Tv.setText(PAGES_PER_SHEET_NAMES[which]);
                        // Pages per sheet changes both the price column and coupon fit, so the
                        // coupon is rechecked.
                        checkCoupon();
                        syncCouponOptions();
                        refreshPrice();
                    }
                });
                break;
            case R.id.color_layout:
                // A group without colour refuses the colour dialog; with no group yet, both
                // colours are offered.
                if (termGroup != null && !termGroup.isHasColor()) {
                    showMessage("该打印点暂不支持彩色打印");
                    break;
                }
                showChoiceDialog("颜色", COLORS, color - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        color = which + 1;
                        colorTv.setText(COLORS[which]);
                        // coupons are per colour, so a chosen one is dropped when the colour changes
                        coupon = null;
                        syncCouponOptions();
                        refreshPrice();
                    }
                });
                break;
            case R.id.range_layout:
                // The pickers need totalPages, so the range waits for the page count.
                if (!fileReady) {
                    showMessage("文件准备中，请稍候");
                    break;
                }
                showRangeDialog();
                break;
            case R.id.size_tv:
                showMessage("不好意思，我们暂时只支持A4");
                break;
            case R.id.choose_group_layout:
                Intent intent = new Intent(this, AMapMainActivity.class);
                // No extras go out; only a gid extra is read back.
                startActivityForResult(intent, REQUEST_CHOOSE_GROUP);
                break;
            case R.id.print_container:
                openCouponSelector();
                break;
            case R.id.charge_iv:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.confirm_pay:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_GROUP) {
            // Only the group id comes back, and the presenter loads the full group for it.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("gid") != null) {
                mPresenter.loadTeamGroups(data.getStringExtra("gid"));
            }
        } else if (requestCode == REQUEST_SELECT_COUPON) {
            if (resultCode == RESULT_OK && data != null) {
                // Any code other than CODE_SELECTED, including a missing one, clears the coupon.
                if (data.getIntExtra(SelectCouponActivity.EXTRA_COUPON_CODE, SelectCouponActivity.CODE_UNSELECTED) == SelectCouponActivity.CODE_SELECTED) {
                    coupon = data.getParcelableExtra(SelectCouponActivity.EXTRA_COUPON_DATA);
                } else {
                    coupon = null;
                }
                syncCouponOptions();
                refreshPrice();
            }
        } else if (payPopup != null) {
            payPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region PrintSettingView

    /**
     * Upload progress, already scaled to 0..60 by the presenter.
     */
    @Override
    public void showUploadProgress(int progress) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    /**
     * Receives the orientation of the file's pages (0 portrait, 1 landscape).
     */
    @Override
    public void showOrientation(int pageOrientation) {
        orientation = pageOrientation;
    }

    @Override
    public void setConfirmEnabled(boolean isSure) {
        // Both enabled and clickable are toggled, so a disabled button ignores taps as well.
        confirmPay.setEnabled(isSure);
        confirmPay.setClickable(isSure);
    }

    @Override
    public void showNearTeamGroup(NearTeamGroupModelGxy nearTeamGroupModelGxy) {
        NearTeamGroupModelGxy.DataBean data = nearTeamGroupModelGxy.getData();
        // With no nearby group the selection is cleared and the user is asked to pick one, which
        // leaves paying disabled.
        if (data == null || data.getTermGroups() == null) {
            termGroup = null;
            groupId = null;
            groupHintTv.setText("附近暂无打印点，请选择打印点");
            groupNameTv.setText("");
            belowGroupNameLayout.setVisibility(View.GONE);
            refreshPrice();
            return;
        }
        termGroup = data.getTermGroups();
        groupId = termGroup.get_id();
        // The hint tells whether this is the group last printed at or the nearest one.
        groupHintTv.setText(data.isIsLastPrint() ? "上次打印" : "离我最近");
        groupNameTv.setText(termGroup.getName());
        machineNumTv.setText(data.getTerminalCount() + "台");
        belowGroupNameLayout.setVisibility(View.VISIBLE);
        originBwPriceTv.setText(formatPrice(termGroup.getBlackWhitePrice()));
        // The discounted unit price is price times discount, e.g. 0.5 times 0.8 shows 0.40.
        realBwPriceTv.setText(formatPrice(termGroup.getBlackWhitePrice() * termGroup.getBlackWhiteDiscount()));
        if (termGroup.isHasColor()) {
            colorHeadTv.setEnabled(true);
            originColorPriceTv.setText(formatPrice(termGroup.getColorPringPrice()));
            realColorPriceTv.setText(formatPrice(termGroup.getColorPringPrice() * termGroup.getColorPringDiscount()));
            arrowColorIv.setVisibility(View.VISIBLE);
        } else {
            colorHeadTv.setEnabled(false);
            originColorPriceTv.setText("");
            realColorPriceTv.setText("暂不支持");
            arrowColorIv.setVisibility(View.INVISIBLE);
            // A group without colour forces black and white back before the coupon is rechecked.
            if (color == 2) {
                color = 1;
                colorTv.setText(COLORS[0]);
            }
        }
        checkCoupon();
        syncCouponOptions();
        refreshPrice();
    }

    /**
     * The presenter hands back a download that failed, with the delay before trying again.
     */
    @Override
    public void retryDownload(final String downloadUrl, final String fileName, int delayMillis) {
        // Handler() posts to the calling thread's looper; the retry is skipped if the screen is
        // finishing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mPresenter.downloadFile(downloadUrl, fileName);
                }
            }
        }, delayMillis);
    }

    /**
     * Receives the path of the downloaded copy of a server file; its page count comes next.
     */
    @Override
    public void onDownloadSuccess(String path) {
        // The single file's model takes the local path before its page count is requested.
        fileModel.setPath(path);
        mPresenter.loadFilePageCount(fileModel);
    }

    /**
     * The server has the file's page count (or could not give it): the upload dialog closes.
     */
    @Override
    public void dismissUploadDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * The upload finished; the server is asked for the file's page count.
     */
    @Override
    public void onUploadFinished() {
        if (uploadDialog != null) {
            // Jumps to 60 of 100 when the upload ends, whatever the last reported progress was.
            uploadDialog.setProgress(UPLOAD_PROGRESS_DONE);
        }
        mPresenter.loadFilePageCount(fileModel);
    }

    @Override
    public void showOrderResult(OrderResponseModel result) {
        // Built with the same buildPayModel that refreshPrice uses, from the settings at the
        // moment of the result.
        OrderInfoPayModelGxy infoModel = buildPayModel();
        infoModel.setOrderId(result.getData().getId());
        showPayPopup(false).showOrderPay(infoModel);
    }

    @Override
    public void showMultipleOrderResult(OrderResponseMultipleGxy result) {
        OrderInfoPayModelGxy infoModel = buildPayModel();
        infoModel.setMultipleFile(true);
        List<OrderResponse> orders = result.getData();
        // Every returned order id goes into the pay model, in the server's order.
        int[] ids = new int[orders.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = orders.get(i).getId();
        }
        infoModel.setOrderIds(ids);
        showPayPopup(true).showOrderPay(infoModel);
    }

    /**
     * The file is being uploaded: a progress dialog follows it.
     */
    @Override
    public void showUploadDialog() {
        // Created once; each later call resets it to 0 and shows it again.
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setTitle("正在上传文件");
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadDialog.setMax(100);
            // Not cancelable, so back and outside taps do not close it during the upload.
            uploadDialog.setCancelable(false);
        }
        uploadDialog.setProgress(0);
        uploadDialog.show();
    }

    /**
     * The server knows the file: its page count and the url of its print data.
     */
    @Override
    public void showFileInfo(int filePageCount, String printDataUrl) {
        totalPages = filePageCount;
        dataUrl = printDataUrl;
        // New file info resets the range to the whole file. Example: 12 pages give 1..12 and the
        // text 全部（12页）.
        startPage = 1;
        endPage = totalPages;
        fileReady = true;
        showRange();
        checkCoupon();
        syncCouponOptions();
        refreshPrice();
    }

    @Override
    public void finishPayment() {
        // Records that the user has paid and goes home; the success message shows only when
        // DataUtils.times2ShowGuideCover() returns false.
        DataUtils.putUserEverPayed(true);
        BaseApp.getInstance().backHomeActivity(this);
        if (!DataUtils.times2ShowGuideCover()) {
            showMessage(R.string.pay_success_notify);
        }
    }
    //endregion

    @Override
    public void onPaySuccess(String resultUrl) {
        finishPayment();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or a non-zero error code is ignored.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // the nearest group is looked up once, on the first fix
        if (!groupsRequested) {
            groupsRequested = true;
            mPresenter.loadNearbyTeamGroups(aMapLocation);
        }
    }

    /**
     * Dismiss of the pay popup of a single order (PrintSettingDismissListener).
     */
    static void onSingleOrderPayDismissed(PrintSettingActivity activity) {
        activity.onPayDismissed();
    }

    /**
     * Dismiss of the pay popup of several orders (PrintSettingSecondDismissListener).
     */
    static void onMultipleOrderPayDismissed(PrintSettingActivity activity) {
        activity.onPayDismissed();
    }

    /**
     * The order stays unpaid; the coupon it carried is no longer offered here.
     */
    void onPayDismissed() {
        // Only a dropped coupon triggers a refresh of the row and price.
        if (coupon != null) {
            coupon = null;
            syncCouponOptions();
            refreshPrice();
        }
    }

    PayPopup showPayPopup(boolean multiple) {
        // Each order gets a fresh popup and the previous one is released first; the dismiss
        // listener is the single or multiple one, depending on the order.
        if (payPopup != null) {
            payPopup.release();
        }
        payPopup = new PayPopup(this);
        payPopup.setOnPaySuccessListener(this);
        payPopup.setOnDismissListener(multiple ? PrintSettingSecondDismissListener.create(this)
                : PrintSettingDismissListener.create(this));
        return payPopup;
    }

    void showMultipleFiles() {
        // The range covers the sum of all pages. Example: files of 3 and 5 pages give 8, range
        // 1..8.
        totalPages = 0;
        for (FileModel model : fileModels) {
            totalPages += model.getPageCount();
        }
        startPage = 1;
        endPage = totalPages;
        fileReady = true;
        pageCount.setText(String.valueOf(totalPages));
        checkCoupon();
        syncCouponOptions();
        refreshPrice();
    }

    void submit() {
        if (!fileReady) {
            showMessage("文件准备中，请稍候");
            return;
        }
        if (groupId == null) {
            showMessage("请先选择打印点");
            return;
        }
        // A coupon that no longer fits is dropped with a message and the price is refreshed; the
        // user has to confirm again.
        if (!checkCoupon()) {
            refreshPrice();
            return;
        }
        if (isMultiple) {
            // Each file adds its page count, print data url and name; copies, colour and layout
            // are shared by all.
            List<MultipleOrdersInfoModelsGxy.threeSpecialItems> items = new ArrayList<>();
            for (FileModel model : fileModels) {
                items.add(new MultipleOrdersInfoModelsGxy.threeSpecialItems(model.getPageCount(), model.getDataUrl(), model.getName()));
            }
            MultipleOrdersInfoModelsGxy infos = new MultipleOrdersInfoModelsGxy()
                    .setNum(copies)
                    .setColor(color)
                    .setPaperType(1)
                    .setPrintType(printType)
                    .setPagesPerSheet(pagesPerSheet)
                    .setPlatform(1)
                    .setGid(groupId)
                    .setOrderInfo(items);
            // The type field carries the colour, as in the single order.
            infos.setType(color);
            if (location != null) {
                infos.setLng(location.longitude);
                infos.setLat(location.latitude);
            }
            if (coupon != null) {
                infos.setCouponId(coupon.get_id());
            }
            mPresenter.submitMultipleOrders(infos);
        } else {
            // The file's md5 is the signature; the range, total pages and data url come from the
            // file info.
            OrderInfo info = new OrderInfo();
            info.setSignature(fileModel.getFileMD5());
            info.setType(color);
            info.setFileName(fileModel.getName());
            info.setNum(copies);
            info.setStartPage(startPage);
            info.setEndPage(endPage);
            info.setColor(color);
            info.setDataUrl(dataUrl);
            info.setTotalSize(totalPages);
            info.setPrintType(printType);
            info.setPagesPerSheet(pagesPerSheet);
            info.setPaperType(1);
            info.setGroupId(groupId);
            if (coupon != null) {
                info.setCouponId(coupon.get_id());
            }
            mPresenter.submitOrder(info, location);
        }
    }

    void openCouponSelector() {
        // Coupon fit depends on the group and pages, so both must be known before the selector
        // opens.
        if (!fileReady || groupId == null) {
            showMessage("请先选择打印点");
            return;
        }
        Intent intent = new Intent(this, SelectCouponActivity.class);
        // The selector gets the values isEnable checks, plus the current coupon id when one is
        // chosen.
        intent.putExtra(SelectCouponActivity.EXTRA_COUPON_TYPE, couponType());
        intent.putExtra(SelectCouponActivity.EXTRA_COUPON_GID, groupId);
        intent.putExtra(SelectCouponActivity.EXTRA_FILE_PAGES, getSelectedPages());
        intent.putExtra(SelectCouponActivity.EXTRA_FILE_NUM, copies);
        intent.putExtra(SelectCouponActivity.EXTRA_FILE_PAGES_PER_SHEET, pagesPerSheet);
        if (coupon != null) {
            intent.putExtra(SelectCouponActivity.EXTRA_SELECTED_COUPON_ID, coupon.get_id());
        }
        startActivityForResult(intent, REQUEST_SELECT_COUPON);
    }

    /**
     * 1 for black and white documents, 2 for colour (the pay popup's coupon types).
     */
    int couponType() {
        // Any colour other than 2 counts as black and white.
        return color == 2 ? 2 : 1;
    }

    /**
     * Offers the coupon row only when a cached coupon fits this order.
     */
    void syncCouponOptions() {
        if (coupon != null) {
            couponOptions.setText(coupon.getDesc());
            couponRightArrow.setVisibility(View.VISIBLE);
            couponLayout.setClickable(true);
            return;
        }
        // Looks for any cached coupon that fits group, copies, pages, pages per sheet and colour;
        // the row is clickable only if one does.
        boolean couponOK = false;
        // With no cached list, or a list without data, no coupon is offered.
        CouponModel couponModel = DataUtils.getCouponModel();
        if (couponModel != null && couponModel.getData() != null) {
            for (CouponModel.DataBean item : couponModel.getData()) {
                if (item.isEnable(groupId, copies, getSelectedPages(), pagesPerSheet, couponType())) {
                    couponOK = true;
                    break;
                }
            }
        }
        if (couponOK) {
            couponOptions.setText(getString(R.string.please_choose));
            couponRightArrow.setVisibility(View.VISIBLE);
        } else {
            couponOptions.setText(getString(R.string.no_price_off_ticket));
            couponRightArrow.setVisibility(View.GONE);
        }
        couponLayout.setClickable(couponOK);
    }

    /**
     * Drops a chosen coupon that no longer fits the order (group, colour, pages or copies).
     */
    boolean checkCoupon() {
        if (coupon == null) {
            return true;
        }
        // Returns false only when a chosen coupon was dropped, so submit can stop and show the new
        // price.
        if (!coupon.isEnable(groupId, copies, getSelectedPages(), pagesPerSheet, couponType())) {
            showMessage(R.string.not_satified_coupon);
            coupon = null;
            syncCouponOptions();
            return false;
        }
        return true;
    }

    int getSelectedPages() {
        if (isMultiple) {
            return totalPages;
        }
        // The range is inclusive: pages 3..7 give 5. For several files it is always the full sum.
        return fileReady ? endPage - startPage + 1 : 0;
    }

    /**
     * The price of one sheet side for the chosen colour and pages per sheet, before discount.
     */
    double getPricePerSheet() {
        if (termGroup == null) {
            return 0;
        }
        boolean colorful = color == 2;
        // Example: 4 pages per sheet in colour uses getFourColorZoomPrice; 1, or any value not
        // listed, uses the plain page price.
        switch (pagesPerSheet) {
            case 2:
                return colorful ? termGroup.getTwoColorZoomPrice() : termGroup.getTwoZoomPrice();
            case 4:
                return colorful ? termGroup.getFourColorZoomPrice() : termGroup.getFourZoomPrice();
            case 6:
                return colorful ? termGroup.getSixColorZoomPrice() : termGroup.getSixZoomPrice();
            default:
                return colorful ? termGroup.getColorPringPrice() : termGroup.getBlackWhitePrice();
        }
    }

    double getDiscount() {
        if (termGroup == null) {
            return 1;
        }
        // One discount per colour applies to every pages-per-sheet price.
        return color == 2 ? termGroup.getColorPringDiscount() : termGroup.getBlackWhiteDiscount();
    }

    /**
     * The same model the pay popup prices with, so both show the same amount.
     */
    OrderInfoPayModelGxy buildPayModel() {
        OrderInfoPayModelGxy infoModel = new OrderInfoPayModelGxy();
        if (isMultiple) {
            // For several files, each file's page count goes in as well.
            List<Integer> pagesList = new ArrayList<>();
            for (FileModel model : fileModels) {
                pagesList.add(model.getPageCount());
            }
            infoModel.setMultipleFile(true);
            infoModel.setTotalPagesList(pagesList);
        }
        infoModel.setTotalPages(getSelectedPages());
        infoModel.setPagePerSheet(pagesPerSheet);
        infoModel.setPrintCount(copies);
        infoModel.setColor(color);
        infoModel.setPricePerPage(getPricePerSheet() * getDiscount());
        infoModel.setCoupon(coupon);
        infoModel.setGroupId(groupId);
        return infoModel;
    }

    void refreshPrice() {
        int pages = getSelectedPages();
        pageCount.setText(String.valueOf(pages));
        OrderInfoPayModelGxy infoModel = buildPayModel();
        // realPrice is the discounted total; swapping in the undiscounted unit price gives
        // originPrice from the same model.
        double realPrice = infoModel.getTotalPrice();
        infoModel.setPricePerPage(getPricePerSheet());
        double originPrice = infoModel.getTotalPrice();
        double payPrice = realPrice;
        boolean beyond = false;
        if (coupon != null) {
            // The discounted unit price is restored before the coupon applies.
            infoModel.setPricePerPage(getPricePerSheet() * getDiscount());
            if (coupon.getType() == 1) {
                // Type 1 is treated as free pages priced by getPriceByFreePage; other types
                // multiply the discounted total by the amount, e.g. 0.9 on 20.00 gives 18.00.
                payPrice = infoModel.getPriceByFreePage((int) coupon.getAmount());
                // the free pages do not cover the order: the rest is charged
                beyond = payPrice > 0;
            } else {
                payPrice = realPrice * coupon.getAmount();
            }
        }
        pageBeyondHint.setVisibility(beyond ? View.VISIBLE : View.GONE);
        totalPrice.setText("¥" + formatPrice(originPrice));
        // The struck original shows only when it exceeds the payable amount by more than 0.009,
        // about one cent.
        totalPrice.setVisibility(originPrice - payPrice > 0.009 ? View.VISIBLE : View.GONE);
        actualPrice.setText("¥" + formatPrice(payPrice));
        // Sheets are pages divided by pages per sheet, rounded up: 7 pages at 2 per sheet give 3 +
        // 1 = 4.
        int sheets = pages / pagesPerSheet + (pages % pagesPerSheet == 0 ? 0 : 1);
        totalPriceDetails.setText(sheets + "张 × " + formatPrice(getPricePerSheet() * getDiscount()) + "元 × " + copies + "份");
        totalPriceDetails.setVisibility(termGroup != null && pages > 0 ? View.VISIBLE : View.GONE);
        // Paying needs a ready file, a group and at least one page.
        setConfirmEnabled(fileReady && termGroup != null && pages > 0);
    }

    void showRange() {
        // Example: 1..1 shows 第1页, 1..totalPages shows the whole-file text and 2..5 shows 2页 ~ 5页.
        if (startPage == endPage) {
            rangeTv.setText("第" + startPage + "页");
        } else if (startPage == 1 && endPage == totalPages) {
            rangeTv.setText("全部（" + totalPages + "页）");
        } else {
            rangeTv.setText(startPage + "页 ~ " + endPage + "页");
        }
    }

    void showRangeDialog() {
        View content = getLayoutInflater().inflate(R.layout.dialog_print_setting_range, null);
        final NumberPicker startPicker = (NumberPicker) content.findViewById(R.id.print_setting_start_page);
        final NumberPicker endPicker = (NumberPicker) content.findViewById(R.id.print_setting_end_page);
        // Both wheels span 1..totalPages and start at the current range.
        startPicker.setMinValue(1);
        startPicker.setMaxValue(totalPages);
        startPicker.setValue(startPage);
        endPicker.setMinValue(1);
        endPicker.setMaxValue(totalPages);
        endPicker.setValue(endPage);
        // keeps start <= end while either wheel moves
        startPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal > endPicker.getValue()) {
                    endPicker.setValue(newVal);
                }
            }
        });
        endPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal < startPicker.getValue()) {
                    startPicker.setValue(newVal);
                }
            }
        });
        new AlertDialog.Builder(this)
                .setTitle("打印范围")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The values are read only on confirm; cancel keeps the old range.
                        startPage = startPicker.getValue();
                        endPage = endPicker.getValue();
                        showRange();
                        checkCoupon();
                        syncCouponOptions();
                        refreshPrice();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The listener receives the chosen index, and each caller dismisses the dialog itself.
     */
    void showChoiceDialog(String title, String[] items, int checked, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, listener)
                .show();
    }

    int indexOfPagesPerSheet() {
        for (int i = 0; i < PAGES_PER_SHEET.length; i++) {
            if (PAGES_PER_SHEET[i] == pagesPerSheet) {
                return i;
            }
        }
        // Falls back to the first entry when pagesPerSheet is not in the table.
        return 0;
    }

    String formatPrice(double price) {
        // Rounds the exact BigDecimal of the double half up to two places, and formats it with a
        // dot whatever the device locale.
        BigDecimal b = new BigDecimal(price);
        return String.format(Locale.US, "%.2f", b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
}
