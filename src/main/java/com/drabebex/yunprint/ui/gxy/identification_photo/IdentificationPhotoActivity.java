/*
 * Drives an ID photo print order. The user picks one or two inch in a bottom popup, which then
 * opens the gallery for a single photo; the presenter uploads it and showUploadedKey stores the
 * returned key. A print group comes back from the map screen through onActivityResult, and a size
 * change drops a group already chosen. After each change showPrice recomputes the sheet price and
 * total from the group and copies, and enables paying once a group and a key exist. submit sends
 * the order, showOrderResult opens the pay popup, and a successful payment goes back home.
 */
package com.drabebex.yunprint.ui.gxy.identification_photo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.gallery.GalleryActivity;
import com.drabebex.yunprint.model.IdentificationOrderSubmitModelGxy;
import com.drabebex.yunprint.model.OrderInfoPayModelGxy;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.model.TermGroupModel;
import com.drabebex.yunprint.pay.PayPopup;
import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity;
import com.drabebex.yunprint.utils.DataUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Description: 证件照打印：选择1寸或2寸，上传照片（裁剪为5:7），选择打印点和份数，下单并支付
 */
public class IdentificationPhotoActivity extends BaseActivity<IdentificationPhotoPresenter> implements IdentificationPhotoView,
        PayPopup.OnPaySuccessListener {

    /**
     * The request codes are distinct so onActivityResult can route gallery and map results; any
     * other code is passed to the pay popup.
     */
    static final int REQUEST_SELECT_PHOTO = 0x0E01;
    static final int REQUEST_CHOOSE_GROUP = 0x0E02;
    /**
     * The plus button stops at this value and minus stops at 1, so copies stays within 1..99.
     */
    static final int MAX_COPIES = 99;
    /**
     * Photos on one sheet: 8 one-inch or 4 two-inch photos.
     */
    static final int PHOTOS_ONE_INCH = 8;
    static final int PHOTOS_TWO_INCH = 4;

    ImageView photoAddIv;
    TextView noPhotoDynamicHintTv;
    TextView priceShowHint1Tv;
    TextView priceShowHint2Tv;
    TextView priceShowTv;
    ImageView photoShowIv;
    RelativeLayout chooseGroupLayout;
    TextView payActionTv;
    ImageView printNumMinusIv;
    ImageView printNumPlusIv;
    LinearLayout noPhotoContentLayout;
    RelativeLayout photoContentLayout;
    TextView printNumShowTv;
    TextView photoShowHintTv;
    TextView typeInsideTv;
    TextView priceInsideTv;
    TextView photosInsideTv;
    TextView machineNumTv;
    RelativeLayout afterChooseLayout;
    TextView groupHintTv;
    TextView groupNameTv;
    LinearLayout photoPreviewLayout;
    LinearLayout originPriceInsideLayout;
    TextView originPriceInsideTv;
    TextView originPhotosInsideTv;
    RelativeLayout rootViewRlayout;

    /**
     * AMapMainActivity.PHOTO_TYPE_ONE_INCH or PHOTO_TYPE_TWO_INCH
     */
    int inch = AMapMainActivity.PHOTO_TYPE_ONE_INCH;
    /**
     * Shown on the counter and multiplied into the total price.
     */
    int copies = 1;
    /**
     * Local path of the chosen photo, used for the preview and for the order's file name.
     */
    String photoPath;
    /**
     * Key of the uploaded photo. It is null until the upload of the current photo returns, and
     * submit refuses while it is null.
     */
    String photoKey;
    /**
     * Chosen print group, or null before the map screen returns one and after a size change.
     */
    TermGroupModel termGroup;
    /**
     * Built on first use and reused for later size choices.
     */
    PopupWindow typePopup;
    /**
     * Created on the first order result, reused after that, and released in onDestroy.
     */
    PayPopup payPopup;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_identification_photo;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new IdentificationPhotoPresenter(this, this);
    }

    @Override
    public String provideTitle() {
        return "证件照打印";
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void init() {
        // The strike-through marks the undiscounted price shown beside the real one.
        originPriceInsideTv.getPaint().setFlags(originPriceInsideTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The screen starts with no photo and no group; showType and showPrice then fill the texts
        // for the default one-inch size and a zero price.
        noPhotoContentLayout.setVisibility(View.VISIBLE);
        photoContentLayout.setVisibility(View.GONE);
        afterChooseLayout.setVisibility(View.GONE);
        groupHintTv.setVisibility(View.VISIBLE);
        printNumShowTv.setText(String.valueOf(copies));
        showType();
        showPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A size popup still showing is dismissed when the screen goes away.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        if (payPopup != null) {
            payPopup.release();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the empty slot and tapping the preview both go through the size popup, so
            // replacing a photo also lets the size change.
            case R.id.photo_add_iv:
            case R.id.photo_show_iv:
                showTypePopup();
                break;
            case R.id.choose_group_layout:
                // The current size goes to the map screen as an extra, and the chosen group comes
                // back under REQUEST_CHOOSE_GROUP.
                Intent intent = new Intent(this, AMapMainActivity.class);
                intent.putExtra(AMapMainActivity.EXTRA_ID_PHOTO_TYPE, inch);
                startActivityForResult(intent, REQUEST_CHOOSE_GROUP);
                break;
            case R.id.print_num_minus_iv:
                // Copies never drop below 1, and each change reprices.
                if (copies > 1) {
                    copies--;
                    printNumShowTv.setText(String.valueOf(copies));
                    showPrice();
                }
                break;
            case R.id.print_num_plus_iv:
                if (copies < MAX_COPIES) {
                    copies++;
                    printNumShowTv.setText(String.valueOf(copies));
                    showPrice();
                }
                break;
            case R.id.pay_action_tv:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The one-inch choice of the size popup (OnViewClickDelegate).
     */
    static void onOneInchClicked(IdentificationPhotoActivity activity, View view) {
        activity.onTypeChosen(AMapMainActivity.PHOTO_TYPE_ONE_INCH);
    }

    /**
     * The two-inch choice of the size popup (OnViewClickDelegateAlt).
     */
    static void onTwoInchClicked(IdentificationPhotoActivity activity, View view) {
        activity.onTypeChosen(AMapMainActivity.PHOTO_TYPE_TWO_INCH);
    }

    void showTypePopup() {
        // The popup is built once: the two size rows go through the delegate listeners, which call
        // onTypeChosen, and cancel only dismisses.
        if (typePopup == null) {
            View content = getLayoutInflater().inflate(R.layout.popup_identification_photo_type, null);
            content.findViewById(R.id.identification_one_inch_tv).setOnClickListener(OnViewClickDelegate.create(this));
            content.findViewById(R.id.identification_two_inch_tv).setOnClickListener(OnViewClickDelegateAlt.create(this));
            content.findViewById(R.id.identification_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typePopup.dismiss();
                }
            });
            typePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable with outside touch on lets a tap outside the popup or the back key close
            // it.
            typePopup.setFocusable(true);
            typePopup.setOutsideTouchable(true);
        }
        // Shown at the bottom of the root layout at full width.
        typePopup.showAtLocation(rootViewRlayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The size decides how the photo is cut and printed, so a photo is chosen after it.
     */
    void onTypeChosen(int type) {
        typePopup.dismiss();
        // Example: with a group chosen under one inch, picking two inch clears the group and shows
        // the group hint again; picking the same size keeps the group.
        if (type != inch && termGroup != null) {
            // the group was chosen for the other size
            termGroup = null;
            afterChooseLayout.setVisibility(View.GONE);
            groupHintTv.setVisibility(View.VISIBLE);
        }
        inch = type;
        showType();
        showPrice();
        // The gallery is limited to one image, and its result comes back under
        // REQUEST_SELECT_PHOTO.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra(GalleryActivity.EXTRA_LIMIT, 1);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_PATHS);
                if (paths != null && paths.size() > 0) {
                    // Only the first path is used. The old key is cleared, so submit refuses until
                    // the new upload's key arrives.
                    photoPath = paths.get(0);
                    photoKey = null;
                    mPresenter.uploadPhoto(photoPath, inch);
                }
            }
        } else if (requestCode == REQUEST_CHOOSE_GROUP) {
            if (resultCode == RESULT_OK && data != null) {
                TermGroupModel group = data.getParcelableExtra(AMapMainActivity.EXTRA_TERMINAL_GROUP_MODEL);
                if (group != null) {
                    showGroup(group);
                }
            }
        } else if (payPopup != null) {
            // Other request codes belong to the pay popup's own flows.
            payPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region IdentificationPhotoView
    @Override
    public void showUploadedKey(String key) {
        // Closes the loading dialog, stores the key, swaps the empty slot for the preview and
        // reprices; paying is enabled if a group is also set.
        dismissDialog();
        photoKey = key;
        noPhotoContentLayout.setVisibility(View.GONE);
        photoContentLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(new File(photoPath)).into(photoShowIv);
        showPrice();
    }

    @Override
    public void showOrderResult(OrderResponseModel orderResponseModel) {
        // The pay popup is told the order is one page at one page per sheet, printed copies times
        // at the discounted sheet price.
        OrderInfoPayModelGxy infoModel = new OrderInfoPayModelGxy();
        infoModel.setOrderId(orderResponseModel.getData().getId());
        infoModel.setPictureOrder(true);
        infoModel.setTotalPages(1);
        infoModel.setPagePerSheet(1);
        infoModel.setPrintCount(copies);
        infoModel.setPricePerPage(getRealPrice());
        infoModel.setGroupId(termGroup.get_id());
        // The popup and its success listener are set up once and reused for later orders.
        if (payPopup == null) {
            payPopup = new PayPopup(this);
            payPopup.setOnPaySuccessListener(this);
        }
        payPopup.showOrderPay(infoModel);
    }
    //endregion

    @Override
    public void onPaySuccess(String resultUrl) {
        // Records that the user has paid and goes back to the home screen; the success message
        // shows only when DataUtils.times2ShowGuideCover() returns false.
        DataUtils.putUserEverPayed(true);
        BaseApp.getInstance().backHomeActivity(this);
        if (!DataUtils.times2ShowGuideCover()) {
            showMessage(R.string.pay_success_notify);
        }
    }

    void showGroup(TermGroupModel group) {
        // Hides the hint, shows the group's name and terminal count, then reprices with the
        // group's prices.
        termGroup = group;
        groupHintTv.setVisibility(View.GONE);
        afterChooseLayout.setVisibility(View.VISIBLE);
        groupNameTv.setText(group.getName());
        machineNumTv.setText(group.getTerminals().size() + "台");
        showPrice();
    }

    void showType() {
        // Example: one inch gives 8张 and the one-inch upload hint. Any other value of inch is
        // treated as two inch and gives 4张.
        boolean oneInch = inch == AMapMainActivity.PHOTO_TYPE_ONE_INCH;
        String photos = (oneInch ? PHOTOS_ONE_INCH : PHOTOS_TWO_INCH) + "张";
        typeInsideTv.setText(oneInch ? "1寸" : "2寸");
        photosInsideTv.setText(photos);
        originPhotosInsideTv.setText(photos);
        noPhotoDynamicHintTv.setText(oneInch ? "请上传1寸证件照（将裁剪为5:7）" : "请上传2寸证件照（将裁剪为5:7）");
        photoShowHintTv.setText("点击照片可重新选择");
    }

    /**
     * One sheet of photos costs the group's ID photo price times its discount.
     */
    float getRealPrice() {
        // Without a group the price is 0, and showPrice shows its placeholder instead.
        if (termGroup == null) {
            return 0;
        }
        // Example: a price of 10 with a discount of 0.8 gives 8 per sheet.
        return termGroup.getIdentificationPrice() * termGroup.getIdentificationDiscount();
    }

    void showPrice() {
        // Without a group the total reads ¥0.00, the original price row hides and paying is
        // disabled, whatever the photo state.
        if (termGroup == null) {
            priceShowHint1Tv.setText("请先选择打印点");
            priceShowHint2Tv.setText("");
            priceInsideTv.setText("");
            priceShowTv.setText("¥" + formatPrice(0));
            originPriceInsideLayout.setVisibility(View.GONE);
            payActionTv.setEnabled(false);
            return;
        }
        float price = termGroup.getIdentificationPrice();
        float realPrice = getRealPrice();
        priceShowHint1Tv.setText("每版 " + formatPrice(realPrice) + "元");
        priceShowHint2Tv.setText("× " + copies + "份");
        priceInsideTv.setText(formatPrice(realPrice) + "元");
        originPriceInsideTv.setText(formatPrice(price) + "元");
        // The crossed-out original shows only when the discount saves more than 0.001; this
        // tolerance absorbs float error when the discount is 1.
        originPriceInsideLayout.setVisibility(price - realPrice > 0.001 ? View.VISIBLE : View.GONE);
        // Example: a real price of 8 and 3 copies show ¥24.00.
        priceShowTv.setText("¥" + formatPrice(realPrice * copies));
        // Paying turns on only once an upload key exists.
        payActionTv.setEnabled(photoKey != null);
    }

    void submit() {
        // The photo is checked first, then the group; either one missing stops with a message and
        // sends nothing.
        if (photoKey == null) {
            showMessage("请先上传照片");
            return;
        }
        if (termGroup == null) {
            showMessage("请先选择打印点");
            return;
        }
        ArrayList<String> keys = new ArrayList<>();
        keys.add(photoKey);
        // The order carries the photo count of the size as pagesPerSheet (8 or 4) and the size as
        // inch; the upload key is both the signature and the only image key, and the other fields
        // are fixed strings.
        IdentificationOrderSubmitModelGxy submitModel = new IdentificationOrderSubmitModelGxy()
                .setType("8")
                .setFileName(new File(photoPath).getName())
                .setNum(String.valueOf(copies))
                .setStartPage("1")
                .setEndPage("1")
                .setColor("2")
                .setTotalPage("1")
                .setPrintType("1")
                .setPagePerSheet(String.valueOf(inch == AMapMainActivity.PHOTO_TYPE_ONE_INCH ? PHOTOS_ONE_INCH : PHOTOS_TWO_INCH))
                .setPaperType("1")
                .setGid(termGroup.get_id())
                .setInch(String.valueOf(inch))
                .setSignature(photoKey)
                .setImgKeys(keys);
        // A loading indicator shows while the presenter submits the order.
        showLoading();
        mPresenter.submitOrder(submitModel);
    }

    String formatPrice(double price) {
        // new BigDecimal(double) keeps the exact binary value before rounding half up to two
        // places. Example: 2.675 is stored slightly below that, so it formats as 2.67. Locale.US
        // keeps the dot as separator.
        BigDecimal b = new BigDecimal(price);
        return String.format(Locale.US, "%.2f", b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
}
