/*
 * Runs the home screen with a side drawer. When set up, it routes any deep-link intent, syncs push
 * alias tags and asks the presenter for the pop-up ad config and the banner ad list. On every
 * onStart it rebinds the stored user profile and asks for the print queue, wallet and coupons. The
 * presenter returns results through the HomeView callbacks, which fill the views and store wallet
 * and coupon data through DataUtils. One click handler opens the screen that matches each bound
 * view and records a click statistic, and pressing back twice within two seconds exits the app.
 */
package com.drabebex.yunprint.ui.gxy.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bushijie.baselib.utils.Remember;
import com.bushijie.baselib.views.transformations.CropCircleTransformation;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.adlibrary.AdDialogStyles;
import com.drabebex.yunprint.adlibrary.AlertAdDialog;
import com.drabebex.yunprint.adlibrary.BannerAdView;
import com.drabebex.yunprint.adlibrary.bean.AdInfo;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.history.HistoryActivity;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.HomeBannerConfigModel;
import com.drabebex.yunprint.model.OrderListModelGxy;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.push.AliasTagsHelper;
import com.drabebex.yunprint.rodom.share.ShareActivity;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.rodom.ui.PictureSizeActivity;
import com.drabebex.yunprint.rodom.ui.WalletActivity;
import com.drabebex.yunprint.ui.gxy.coupon.CouponActivity;
import com.drabebex.yunprint.ui.gxy.home_print_list.HomePrintListActivity;
import com.drabebex.yunprint.ui.gxy.how_use.HowUseActivity;
import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity;
import com.drabebex.yunprint.ui.person.ProfileActivity;
import com.drabebex.yunprint.ui.person.SettingActivity;
import com.drabebex.yunprint.ui.person.customService.CustomServiceActivity;
import com.drabebex.yunprint.ui.qrcode.ScanQRCodeActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.BaseUtils;
import com.drabebex.yunprint.utils.DataUtils;
import com.logger.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every value shown on this screen comes from the presenter's asynchronous callbacks, so the views
 * keep their old content until a new response arrives.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView {

    private static final String TAG = "HomeActivity";
    /**
     * onActivityResult matches against this request code, and an OK result for it forwards the
     * IMAGE_PATHS extra to ReceiveFileActivity.
     */
    private static final int REQUEST_CODE_RECEIVE_FILE = 0;

    public static final String EXTRA_URL_PATH = "URL_PATH";

    /**
     * Avatar and name each appear twice, once on the home page and once in the drawer header, and
     * bindUserInfo fills both pairs together.
     */
    @BindView(R.id.user_avatar)
    ImageView userLogoCv;
    @BindView(R.id.userlogo_cv)
    ImageView drawerAvatar;
    @BindView(R.id.user_name)
    TextView userNameTv;
    @BindView(R.id.user_name_tv)
    TextView drawerName;

    /**
     * The guide overlay is made visible only when DataUtils says it is due. Clicks on
     * scan_qr_code_copy, print_list_count_copy and scan_qrcode_guide hide it again.
     */
    @BindView(R.id.guide_cover)
    View guideCover;
    @BindView(R.id.guideline)
    ImageView guideIv;
    /**
     * showOrderList sets this to the total count even when that count is zero, while totalNumTv is
     * hidden when the count is zero.
     */
    @BindView(R.id.print_list_count_copy)
    TextView printListCountCopy;

    @BindView(R.id.print_list_icon)
    ImageView lookAllTv;
    @BindView(R.id.print_list_count)
    TextView totalNumTv;

    @BindView(R.id.discount_hint)
    View discountHint;
    @BindView(R.id.remaining_value_tv)
    TextView walletValueTv;
    @BindView(R.id.remaining_num_tv)
    TextView couponNumTv;
    @BindView(R.id.activity)
    ImageView homeBannerIv;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ad_banner_container)
    FrameLayout bannerContainer;

    /**
     * Built from data entry 0 by prepareBannerAd and replaced each time showAlertAd runs.
     */
    private AdInfo bannerAd;
    /**
     * Stays null until showBanner receives a non-empty list, which is why onDestroy checks it
     * before destroying.
     */
    private BannerAdView bannerView;

    UserInfo userInfo;

    /**
     * showOrderList clears and refills this, so it holds only the latest response.
     */
    List<OrderListModelGxy.DataBean> printList = new ArrayList<>();
    /**
     * These fixed values go to fetchOrderList on every refresh, so each refresh requests the same
     * page and size.
     */
    private final int pageIndex = 2;
    private final int pageSize = 3;

    private String pendingText;
    /**
     * Set to the first banner entry's URL, and only when the banner list is non-empty.
     */
    String bannerUrl;
    /**
     * Null until buildBannerAdList runs, then replaced by a new list on each banner response.
     */
    private List<AdInfo> bannerAds = null;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // checkUpdate is issued here, right after the presenter is created, so it runs once per
        // activity instance and not on every onStart.
        mPresenter = new HomePresenter(this,this);
        mPresenter.checkUpdate();
    }


    @Override
    protected void init() {
        // onNewIntent also calls handleIntent, so a link delivered to an existing instance is
        // routed as well.
        handleIntent(getIntent());

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the page behind an open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);

        AliasTagsHelper.getInstance().sync(this);

        // Both fetches run once per creation. The config result may open the alert ad through
        // showBannerConfig, and the banner result fills the carousel through showBanner.
        mPresenter.fetchBannerConfig();
        //获取Banner广告
        mPresenter.fetchBanner();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only the URI's path reaches BaseUtils.urlToIntent, so the scheme, host and query are
     * dropped. For a URI whose path is "/a/b", urlToIntent receives "/a/b". Any exception from
     * building or starting the intent is caught and printed, so the screen still opens.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            try {
                startActivity(BaseUtils.urlToIntent(this, data.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page event with true on resume and with false in onPause, so the two calls
        // bracket the time the home page is in front.
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getHOME(), true);
    }

    @Override
    protected void onPause() {
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getHOME(), false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerView != null){
            bannerView.destroy();
        }
    }

    @Override
    protected void resetTitleBar() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_home;
    }

    @Override
    public String provideTitle() {
        return "我的";
    }

    /**
     * Called from onStart. It rebinds the user synchronously and starts three fetches whose
     * results arrive later through showOrderList, showWallet and showCoupon.
     */
    private void refreshHomeState() {
        bindUserInfo();
        mPresenter.fetchOrderList(pageIndex, pageSize);
        mPresenter.fetchWallet();
        mPresenter.fetchCoupon();

        // 首次快引导
        boolean showGuide = DataUtils.times2ShowGuideCover();
        // The shown flag is saved as soon as the guide is found to be due, before the cover is
        // made visible, so the record holds even if the user never taps the cover.
        if (showGuide) {
            DataUtils.putGuideCoverShowed(true);
        }

        // The discount hint is visible only when a non-empty "wallet_badge" string is stored. A
        // missing key yields the null default and hides it.
        if (BaseUtils.isEmpty(Remember.getString("wallet_badge", null))) {
            discountHint.setVisibility(View.GONE);
        } else {
            discountHint.setVisibility(View.VISIBLE);
        }

        guideCover.setVisibility(showGuide ? View.VISIBLE : View.GONE);
    }

    /**
     * If there is no stored user or no nickname, the method returns early and every avatar and
     * name view keeps its previous content.
     */
    private void bindUserInfo() {
        userInfo = DataUtils.getUserInfo();
        if (userInfo == null || userInfo.getNickname() == null) {
            return;
        }
        String userName = userInfo.getNickname();

        // An empty or null avatar URL falls back to the bundled default_face image. Both cases use
        // the same circular crop.
        if(TextUtils.isEmpty(userInfo.getAvatar())){
            Glide.with(mActivity).load(Integer.valueOf(R.mipmap.default_face)).bitmapTransform(new Transformation[]{new CropCircleTransformation(mActivity)}).into(userLogoCv);
            Glide.with(mActivity).load(Integer.valueOf(R.mipmap.default_face)).bitmapTransform(new Transformation[]{new CropCircleTransformation(mActivity)}).into(drawerAvatar);
        }
        else{
            Glide.with(mActivity).load(userInfo.getAvatar()).bitmapTransform(new Transformation[]{new CropCircleTransformation(mActivity)}).into(userLogoCv);
            Glide.with(mActivity).load(userInfo.getAvatar()).bitmapTransform(new Transformation[]{new CropCircleTransformation(mActivity)}).into(drawerAvatar);
        }
        userNameTv.setText(userName);
        drawerName.setText(userName);
    }

    /**
     * The handler is bound to the ids in this list. The switch picks the action by R.id constant,
     * and a bound id that has no case does nothing.
     */
    @OnClick({2131230983, 2131231837, 2131230932, 2131231181, 2131231232, 2131230782, 2131231580, 2131231464,
            2131231461, 2131230774, 2131230904, 2131231170, 2131230779, 2131231357, 2131231819, 2131231192,
            2131231581, 2131231582, 2131231049, 2131231427})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar toggles the drawer on the START edge, opening it when closed and closing
            // it when open.
            case R.id.user_avatar:
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.guideline:
                startActivity(new Intent(this, HowUseActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_TUTORIAL_CLICK(), this);
                break;
            // 跳转优惠卷页面
            case R.id.coupon_relative_layout:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.wallet_relative_layout:
                startActivity(new Intent(this, WalletActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPROFILE_WALLET_CLICK(), this);
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.drawer_menu_header_layout:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.file_print_iv:
                startActivity(new Intent(this, HomeSecondFileActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_DOCPRINT_CLICK(), this);
                break;
            case R.id.photo_print_iv:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_PHOTOPRINT_CLICK(), this);
                startActivity(new Intent(HomeActivity.this, PictureSizeActivity.class));
                break;
            case R.id.history_print_relative_layout:
                startActivity(new Intent(this, HistoryActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPROFILE_HITSTORY_CLICK(), this);
                break;
            case R.id.how_to_use_relative_layout:
                startActivity(new Intent(this, HowUseActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPROFILE_TUTORIAL_CLICK(), this);
                break;
            case R.id.invite_relative_layout:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.scan_qr_code:
                startActivity(new Intent(this, ScanQRCodeActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_QRSCAN_CLICK(), this);
                break;
            // The "_copy" variants repeat the normal action and also hide the guide cover, so
            // tapping through the overlay dismisses it.
            case R.id.scan_qr_code_copy:
                startActivity(new Intent(this, ScanQRCodeActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_QRSCAN_CLICK(), this);
                guideCover.setVisibility(View.GONE);
                break;
            // This target only dismisses the guide and opens nothing.
            case R.id.scan_qrcode_guide:
                guideCover.setVisibility(View.GONE);
                break;
            case R.id.print_list_count:
                startActivity(new Intent(this, HomePrintListActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_QUEUE_CLICK(), this);
                break;
            case R.id.print_list_count_copy:
                startActivity(new Intent(this, HomePrintListActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_QUEUE_CLICK(), this);
                guideCover.setVisibility(View.GONE);
                break;
            case R.id.print_list_icon:
                startActivity(new Intent(this, HomePrintListActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_QUEUE_CLICK(), this);
                break;
            case R.id.contact_service:
                startActivity(new Intent(this, CustomServiceActivity.class));
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPROFILE_CONTACT(), this);
                break;
            case R.id.nearby_device:
                // The "from" extra carries the simple class name "HomeActivity" to the map screen.
                Intent intent = new Intent(this, AMapMainActivity.class);
                intent.putExtra("from", HomeActivity.class.getSimpleName());
                startActivity(intent);
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_NEARBYTERM_CLICK(), this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, such as a cancel, are ignored before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_RECEIVE_FILE) {
            Intent intent = new Intent(this, ReceiveFileActivity.class);
            intent.putExtra("IMAGE_PATHS", data.getStringArrayListExtra("IMAGE_PATHS"));
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The refresh runs in onStart, so coming back from the profile, wallet or coupon screens
        // reloads user info, queue, wallet and coupons.
        refreshHomeState();
    }
    /**
     * Starting at 0 makes the first press always exceed the 2000 ms window, so the first press
     * shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        //第一次按返回键提示，两秒内再次按返回键退出应用
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.click_angin_exit), Toast.LENGTH_SHORT)
                    .show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            BaseApp.getInstance().AppExit(this);
        }
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int
            deviceId) {
        super.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    @Override
    public void showOrderList(OrderListModelGxy orderList) {
        // Clearing before adding keeps the list from gaining duplicates across refreshes.
        printList.clear();
        printList.addAll(orderList.getData());
        // The badge uses the response's count field, not the size of printList. A count of 0 hides
        // totalNumTv but still writes "0" to the copy view.
        totalNumTv.setVisibility(orderList.getCount() > 0 ? View.VISIBLE : View.GONE);
        totalNumTv.setText(orderList.getCount() + "");
        printListCountCopy.setText(String.valueOf(orderList.getCount()));
    }

    @Override
    public void showWallet(WalletValueModel.DataBean wallet) {
        // The balance is converted by point2Convert and given the yuan suffix for display, and the
        // raw balance is also stored through DataUtils.
        walletValueTv.setText(BaseUtils.point2Convert(wallet.getBalance()) + "元");
        DataUtils.putWalletBalance(wallet.getBalance());
    }

    @Override
    public void showCoupon(CouponModel coupon) {
        // The model is cached before the view is updated. The shown number is the size of the data
        // list followed by the "张" suffix.
        DataUtils.putCouponModel(coupon);
        couponNumTv.setText(coupon.getData().size() + "张");
    }

    @Override
    public void showBanner(HomeBannerConfigModel homebanner) {
        LogUtils.e("gxyhomeBanner",homebanner.getData().toString());
        // An empty list hides the container and leaves bannerUrl at its previous value.
        if (homebanner.getData().size() > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            showBannerAds(homebanner);
            bannerUrl = homebanner.getData().get(0).getUrl();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBannerConfig(HomeBannerConfigModel homebanner) {
        // The alert appears only when the config has entries, and only entry 0 is used.
        if (homebanner.getData().size() > 0) {
            showAlertAd(homebanner);
        }
    }

    /**
     * This copies only the image and URL of entry 0 into a new AdInfo, replacing any earlier
     * bannerAd.
     */
    private void prepareBannerAd(HomeBannerConfigModel homebanner) {
        bannerAd = new AdInfo();
        bannerAd.setImage(homebanner.getData().get(0).getImage());
        bannerAd.setUrl(homebanner.getData().get(0).getUrl());
    }

    private void showAlertAd(HomeBannerConfigModel homebanner) {
        prepareBannerAd(homebanner);
        final AlertAdDialog alertDialog = new AlertAdDialog(this, bannerAd);
        alertDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener only records the close event. It does not dismiss the dialog
                // itself.
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_ALERT_CLOSE(), HomeActivity.this);
            }
        });
        alertDialog.setOnAdClickListener(new AlertAdDialog.AlertAdClickListener() {
            @Override
            public void onAdClick(@NotNull View view, @Nullable AdInfo adInfo) {
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_ALERT_CLICK(), HomeActivity.this);
                // The ad is opened first, then dismissal is posted on the clicked view to run 500
                // ms later instead of at once.
                openAd(adInfo);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 500);
            }
        });
        alertDialog.show(AdDialogStyles.Companion.defaultStyle());
        // The show event is recorded each time the alert is shown, which is once per config
        // response with entries.
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_ALERT_SHOW(), this);
    }

    private void showBannerAds(HomeBannerConfigModel adList) {
        buildBannerAdList(adList);
        // Every call builds a new BannerAdView over the same container from the newly built list,
        // then starts it.
        bannerView = new BannerAdView(this, bannerContainer, bannerAds);

        bannerView.setOnBannerClickListener(new BannerAdView.BannerClickListener() {
            @Override
            public void onBannerClick(@NotNull View view, @Nullable AdInfo adInfo) {
                // Banner clicks with a null ad or an empty URL are ignored here, because openAd
                // itself only checks for a null ad.
                if (adInfo==null || TextUtils.isEmpty(adInfo.getUrl())){
                    return;
                }
                //跳转广告链接
                openAd(adInfo);
            }
        });

        bannerView.start();

    }

    /**
     * A URL containing "http" opens in the in-app WebActivity with its bar hidden. Any other value
     * is parsed as a URI and sent as ACTION_VIEW, for example "tel:123" goes to the system
     * handler, and launch failures are caught. The click event is recorded for every non-null ad,
     * even when the launch fails.
     */
    private void openAd(@Nullable AdInfo adInfo) {
        if (adInfo == null){
            return;
        }
        // The check is a substring match, so any URL with "http" anywhere in it takes the web-view
        // branch.
        if (adInfo.getUrl()!=null && (adInfo.getUrl().contains("http") || adInfo.getUrl().contains("https"))){
            Intent webUrlIntent = new Intent(this,WebActivity.class);
            webUrlIntent.putExtra(WebActivity.Companion.getINTENT_STRING_URL(),adInfo.getUrl());
            webUrlIntent.putExtra(WebActivity.Companion.getHIDE_BAR(), true);
            startActivity(webUrlIntent);
        }else {
            try {
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getHOME_ADBANNER_CLICK(), this);
    }

    /**
     * Builds one AdInfo per entry, in the same order as the data, and replaces bannerAds with the
     * new list.
     */
    private void buildBannerAdList(HomeBannerConfigModel adModel) {
        bannerAds = new ArrayList<>();
        for (int i = 0; i < adModel.getData().size(); i++) {
            AdInfo adInfo = new AdInfo();
            adInfo.setImage(adModel.getData().get(i).getImage());
            adInfo.setUrl(adModel.getData().get(i).getUrl());
            bannerAds.add(adInfo);
        }
    }
}
