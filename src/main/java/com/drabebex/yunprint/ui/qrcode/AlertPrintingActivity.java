/*
 * Shows the live status of a print job and closes itself after five minutes unless a final status
 * arrives first. init reads the order ids and order model from the intent, starts the timer and
 * registers for push messages and DialogUtils dialog clicks. Type 2 push events switch the image
 * and texts by status; the success case also shows a wallet notice and asks the presenter for
 * share data. showShare receives that data and may open the red wallet dialog. From there
 * dialogOnClick leads to a share dialog and then to a share through the chosen platform. onDestroy
 * unregisters both listeners and stops the timer.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.OrderPrintModel;
import com.drabebex.yunprint.model.WalletShareModelGxy;
import com.drabebex.yunprint.push.PushEvent;
import com.drabebex.yunprint.push.PushReceiver;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.rodom.ui.WalletActivity;
import com.drabebex.yunprint.ui.person.customService.CustomServiceActivity;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.HttpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AlertPrintingActivity extends BaseToolbarActivity<WalletSharePresenter>
        implements PushReceiver.PushMessageObserver, WalletShareView, DialogUtils.ClickListener {
    /**
     * EXTRA_ORDER_IDS is also the key used when the ids are forwarded to CustomServiceActivity.
     */
    public static String EXTRA_PRINT_CANCEL = "print_cancel";
    public static String EXTRA_ORDER_IDS = "order_ids";

    /**
     * Key for the parcelable OrderPrintModel.DataBean read in init. It drives the wallet notice
     * shown on success.
     */
    public static String EXTRA_ORDER_PRINT_MODEL = "order_print_modle";
    @BindView(R.id.get_red_wallet_layout)
    RelativeLayout getRedWalletLayout;

    @BindView(R.id.alert_printing_view)
    ImageView alertPrintingView;

    @BindView(R.id.printing_alert_content)
    TextView alertPrintingContent;

    @BindView(R.id.printing_alert_title)
    TextView alertPrintingTitle;
    @BindView(R.id.safe_out_dora_wallet)
    TextView safe_out_dora_wallet;
    @BindView(R.id.safe_in_dora_wallet)
    TextView safe_in_dora_wallet;

    @BindView(R.id.dora_wallet_area)
    LinearLayout dora_wallet_area;

    @BindView(R.id.out_dora_wallet)
    LinearLayout out_dora_wallet;

    @BindView(R.id.in_dora_wallet)
    LinearLayout in_dora_wallet;

    private AlertDialog alertDialog;

    private CountDownTimer timer;

    private int[] orderIds;

    /**
     * Set when a final status arrives, when the user leaves for customer service, or in onDestroy.
     * The timer's onFinish checks it, so a timer firing late does not call finish().
     */
    private boolean finishRequested = false;

    Dialog shareDialog;

    Dialog sendRedWalletDialog;

    /**
     * Share data set in showShare. It stays null until then, and shareTo does nothing while it is
     * null.
     */
    WalletShareModelGxy walletShare;

    private UMWeb shareWeb;
    private UMImage shareImage;
    private UMShareAPI shareApi;
    private ShareAction shareAction;
    String shareLink;

    OrderPrintModel.DataBean printOrder;

    /**
     * 4 means no final status yet. onPushMessage sets 0 to 3, and onBackPressed turns the value
     * into a statistics label.
     */
    int printStatus=4;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_alert_printing;
    }

    @Override
    protected void init() {
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPRINT_STATUS_ENTER() ,  this);
        StatisticHelperKt.sendClickEvent( ClickEvent.Companion.getPRINT_STATUS_PRINTING(),this);
        Remember.putBoolean("ALREADY_FINISH_ONCE", true);
        // 300000 ms with 1000 ms ticks: the screen finishes itself after five minutes unless
        // finishRequested is set. onTick does nothing.
        timer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!finishRequested) {
                    finish();
                }
            }
        };
        // Launching with EXTRA_PRINT_CANCEL true shows the terminal-cancel image and texts from
        // the start.
        if (getIntent().getBooleanExtra(EXTRA_PRINT_CANCEL, false)) {
            alertPrintingView.setImageResource(R.mipmap.print_cancel);
            alertPrintingTitle.setText(R.string.print_cancel_by_terminal_alert_title);
            alertPrintingContent.setText(R.string.print_cancel_by_terminal_alert_content);
        }
        // orderIds is null if the extra is absent. It is passed unchanged to customer service and
        // to shareOrders.
        orderIds = getIntent().getIntArrayExtra(EXTRA_ORDER_IDS);
        timer.start();
        printOrder = getIntent().getParcelableExtra(EXTRA_ORDER_PRINT_MODEL);
        // PushReceiver delivers to onPushMessage and DialogUtils routes clicks from dialogs built
        // by prepareDialog to dialogOnClick. Both stay registered until onDestroy.
        PushReceiver.registerObserver(this);
        DialogUtils.setListener(this);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new WalletSharePresenter(this, this);
    }

    @OnClick({R.id.get_red_wallet_layout, R.id.connect_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_red_wallet_layout:
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPRINT_STATUS_REDPACKETBUTTON_CLICK(), this);
                showRedWalletDialog();
                break;
            case R.id.connect_service:
                // The flag is set and the timer cancelled before handing off, so the pending
                // countdown cannot act after this screen has closed.
                finishRequested = true;
                timer.cancel();
                Intent intent = new Intent(this, CustomServiceActivity.class);
                intent.putExtra(EXTRA_ORDER_IDS, orderIds);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPushMessage(String message) {
        // Only events of type 2 are handled. Going by the strings and statistics chosen, status 0
        // is success, 1 failure, 2 terminal cancel and 3 operation timeout.
        PushEvent pushEvent = HttpUtils.toObject(message, PushEvent.class);
        if (pushEvent.getType() == 2) {
            switch (pushEvent.getStatus()) {
                case 0:
                    printStatus=0;
                    StatisticHelperKt.sendClickEvent(
                            ClickEvent.Companion
                                    .getPRINT_STATUS_SUCCESS(), this);
                    alertPrintingView.setImageResource(R.mipmap.print_successful);
                    alertPrintingTitle.setText(R.string.print_complete_alert_title);
                    alertPrintingContent.setText(R.string.print_complete_alert_content);

                    // The wallet area appears only when an order model was passed and
                    // isSchoolAllow is true. isPayType picks which of the two wallet rows is
                    // visible.
                    if (printOrder != null && printOrder.isSchoolAllow()) {
                        StatisticHelperKt.sendClickEvent(
                                ClickEvent.Companion
                                        .getPRINT_STATUS_SUCCESS_RECHARGE_INF_DISPLAY(), this);
                        dora_wallet_area.setVisibility(View.VISIBLE);
                        if (printOrder.isPayType()) {
                            //钱包支付
                            in_dora_wallet.setVisibility(View.VISIBLE);
                            out_dora_wallet.setVisibility(View.GONE);

                            // The amount gets two decimals and a trailing space before it is put
                            // into the string resource, so 3.5 becomes "3.50 ".
                            String content = String.format(getString(R.string.safe_money_in_dora_wallet), String.format("%.2f ", printOrder.getPayCount()));
                            Spannable span = new SpannableString(content);
                            int endIndex = content.length();
                            // A 20 dip size (the true flag) is applied from character 10 up to two
                            // characters before the end. For a 30-character text, characters 10
                            // through 27 are enlarged.
                            int startIndex = 10;
                            int size = 20;
                            span.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            safe_in_dora_wallet.setText(span);
                        } else {
                            in_dora_wallet.setVisibility(View.GONE);
                            out_dora_wallet.setVisibility(View.VISIBLE);

                            String content = String.format(getString(R.string.safe_money_out_dora_wallet), String.format("%.2f ", printOrder.getPayCount()));
                            Spannable span = new SpannableString(content);
                            int endIndex = content.length();
                            // Same styling, starting at character 6. For a 20-character text it
                            // covers characters 6 through 17.
                            int startIndex = 6;
                            int size = 20;
                            span.setSpan(new AbsoluteSizeSpan(size, true), startIndex, endIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            safe_out_dora_wallet.setText(span);
                        }
                        // Tapping the wallet area logs a statistic and opens WalletActivity
                        // without closing this screen.
                        dora_wallet_area.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击后进入钱包
                                StatisticHelperKt.sendClickEvent(
                                        ClickEvent.Companion
                                                .getPRINT_STATUS_SUCCESS_RECHARGE_INF_CLICK(), AlertPrintingActivity.this);
                                startActivity(new Intent(AlertPrintingActivity.this, WalletActivity.class));
                            }
                        });
                    }

                    // Only the success case asks the presenter for share data.
                    mPresenter.shareOrders(orderIds);
                    break;
                case 1:
                    printStatus=1;
                    StatisticHelperKt.sendClickEvent(
                            ClickEvent.Companion
                                    .getPRINT_STATUS_FAIL(), this);
                    alertPrintingView.setImageResource(R.mipmap.print_failed);
                    alertPrintingTitle.setText(R.string.print_failed_alert_title);

                    // A null msg falls back to the generic failure text; otherwise the reason from
                    // the push event is shown.
                    if (pushEvent.getMsg() == null) {
                        alertPrintingContent.setText(R.string.print_failed_alert_content);
                        break;
                    }

                    alertPrintingContent.setText(pushEvent.getMsg());
                    break;
                case 2:
                    printStatus=2;
                    StatisticHelperKt.sendClickEvent(
                            ClickEvent.Companion
                                    .getPRINT_STATUS_TERM_CANCEL(), this);
                    alertPrintingView.setImageResource(R.mipmap.print_cancel);
                    alertPrintingTitle.setText(R.string.print_cancel_by_terminal_alert_title);
                    alertPrintingContent.setText(R.string.print_cancel_by_terminal_alert_content);
                    break;

                case 3:
                    printStatus=3;
                    StatisticHelperKt.sendClickEvent(
                            ClickEvent.Companion
                                    .getPRINT_STATUS_OPERATION_TIMEOUT(), this);
                    alertPrintingView.setImageResource(R.mipmap.print_timeout);
                    alertPrintingTitle.setText(R.string.print_timeout_alert_title);
                    alertPrintingContent.setText(R.string.print_timeout_alert_content);
                    break;
            }
            // Runs for every type 2 event, including statuses outside 0 to 3. Any such event stops
            // the auto-close, so the screen stays until the user leaves.
            finishRequested = true;
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending timer from calling finish() on a destroyed activity.
        // Unregistering stops PushReceiver and DialogUtils from calling back into it.
        finishRequested = true;
        timer.cancel();
        PushReceiver.unregisterObserver(this);
        DialogUtils.unRegisterListener();
    }

    @Override
    public void dialogOnClick(View view) {
        switch (view.getId()) {
            // The red wallet dialog's action button replaces that dialog with the share dialog.
            // The share dialog is built once and then reused.
            case R.id.action_tv:
                StatisticHelperKt.sendClickEvent(
                        ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKETALERT(), this);
                if (sendRedWalletDialog != null) {
                    sendRedWalletDialog.dismiss();
                }
                if (shareDialog == null) {
                    shareDialog = DialogUtils.prepareDialog(false,
                            Gravity.BOTTOM,
                            this,
                            R.layout.gxy_dialog_share_red_wallet,
                            R.id.wechat_frient_layout,
                            R.id.wechat_moment_layout,
                            R.id.qq_friend_layout,
                            R.id.qq_zone_layout,
                            R.id.weibo_layout);
                }
                // Reading the title throws if walletShare or any nested part is null. The error is
                // printed and the dialog still opens.
                try {
                    ((TextView) shareDialog.findViewById(R.id.title_tv)).setText(walletShare.getData().getInfo().getShareTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StatisticHelperKt.sendClickEvent(
                        ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKESHARE_SHOW(), this);
                shareDialog.show();
                break;
            // Each channel case logs its channel label, makes sure shareAction exists, closes the
            // share dialog and then shares. initShareApi must run before shareTo because shareTo
            // calls shareAction directly.
            case R.id.wechat_moment_layout:
                StatisticHelperKt.sendClickEvent(
                        "moments", ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKESHARE_CLICK(), this);
                initShareApi();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.wechat_frient_layout:
                StatisticHelperKt.sendClickEvent(
                        "wechat", ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKESHARE_CLICK(), this);
                initShareApi();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareTo(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.qq_zone_layout:
                StatisticHelperKt.sendClickEvent(
                        "qzone", ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKESHARE_CLICK(), this);
                initShareApi();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.qq_friend_layout:
                StatisticHelperKt.sendClickEvent(
                        "qq", ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKESHARE_CLICK(), this);
                initShareApi();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareTo(SHARE_MEDIA.QQ);
                break;

            case R.id.weibo_layout:
                StatisticHelperKt.sendClickEvent(
                        "weibo", ClickEvent.Companion
                                .getPRINT_STATUS_REDPACKESHARE_CLICK(), this);
                initShareApi();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareTo(SHARE_MEDIA.SINA);
                break;
            // The close icon only dismisses the red wallet dialog. Its entry view stays visible,
            // so the dialog can be reopened.
            case R.id.red_wallet_close_iv:
                if (sendRedWalletDialog != null) {
                    sendRedWalletDialog.dismiss();
                }
                break;
        }
    }

    /**
     * WEIXIN, WEIXIN_CIRCLE, QQ and QZONE share a web link card built from channel entries 0 to 3.
     * SINA uses entry 4 as text plus image with no link card. Any other SHARE_MEDIA value does
     * nothing.
     */
    private void shareTo(SHARE_MEDIA shareType) {
        if (walletShare == null) {
            return;
        }
        switch (shareType) {
            case WEIXIN:
                prepareShareChannel(0);
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(shareWeb).share();
                break;
            case WEIXIN_CIRCLE:
                prepareShareChannel(1);
                shareAction
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(shareWeb).share();
                break;
            case QQ:
                prepareShareChannel(2);
                shareAction
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(shareWeb).share();
                break;

            case QZONE:
                prepareShareChannel(3);
                shareAction
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(shareWeb).share();
                break;
            case SINA:
                shareImage = new UMImage(this,
                        walletShare.getData().getInfo().getShareChannels().get(4).getIcon());
                shareAction
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(walletShare.getData().getInfo().getShareChannels().get(4).getDesc())
                        .withMedia(shareImage)
                        .share();
                break;
        }
    }


    /**
     * Builds the link card from the common share link plus the chosen channel entry's title,
     * description and icon. It reads walletShare without a null check, so shareTo checks it first.
     */
    private void prepareShareChannel(int which) {
        shareLink = walletShare.getData().getInfo().getShareLink();
        shareImage = new UMImage(this, walletShare.getData().getInfo().getShareChannels().get(which).getIcon());
        shareWeb = new UMWeb(shareLink);
        shareWeb.setTitle(walletShare.getData().getInfo().getShareChannels().get(which).getTitle());
        shareWeb.setDescription(walletShare.getData().getInfo().getShareChannels().get(which).getDesc());
        shareWeb.setThumb(shareImage);
    }

    /**
     * Creates the share API and a single ShareAction with its callback on first use, then reuses
     * them. Only a successful result shows a message; errors and cancels pass silently.
     */
    private void initShareApi() {
        if (shareApi == null || shareAction == null) {
            shareApi = UMShareAPI.get(this);
            shareAction = new ShareAction(this);
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showMessage(R.string.share_success);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }
    }

    @Override
    public void showShare(WalletShareModelGxy walletShare) {
        // A null result is ignored and keeps any earlier share data.
        if (walletShare == null) {
            return;
        }
        this.walletShare = walletShare;
        // When isShareMoney is true, the red wallet entry becomes visible and the dialog opens at
        // once; otherwise nothing visible changes.
        if (walletShare.getData().isShareMoney()) {
            getRedWalletLayout.setVisibility(View.VISIBLE);
            showRedWalletDialog();
        }
    }

    /**
     * Reached from showShare and from a click on get_red_wallet_layout. The dialog is built once,
     * but its texts are refreshed from walletShare on every show.
     */
    private void showRedWalletDialog() {
        if (sendRedWalletDialog == null) {
            sendRedWalletDialog = DialogUtils.prepareDialog(false,
                    Gravity.BOTTOM,
                    this,
                    R.layout.gxy_dialog_send_red_wallet,
                    R.id.action_tv,
                    R.id.title_tv,
                    R.id.subtitle_tv,
                    R.id.red_wallet_close_iv);
        }
        // If walletShare or nested data is null, the exception is printed and the dialog shows
        // whatever text its views already hold.
        try {
            ((TextView) sendRedWalletDialog.findViewById(R.id.title_tv)).setText(walletShare.getData().getInfo().getTitle());
            ((TextView) sendRedWalletDialog.findViewById(R.id.subtitle_tv)).setText(walletShare.getData().getInfo().getSubTitle());
            ((TextView) sendRedWalletDialog.findViewById(R.id.action_tv)).setText(walletShare.getData().getInfo().getBtnText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticHelperKt.sendClickEvent( ClickEvent.Companion.getPRINT_STATUS_REDPACKETALERT_SHOW(), this);
        sendRedWalletDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The statistic is sent after super.onBackPressed(). printStatus 4 becomes "printing", and
        // 0 to 3 become success, fail, termCancel and operationTimeout.
        super.onBackPressed();

        String statusSting="";
        switch (printStatus){
            case 4:
                statusSting="printing";
                break;
            case 0:
                statusSting="success";
                break;
            case 1:
                statusSting="fail";
                break;
            case 2:
                statusSting="termCancel";
                break;
            case 3:
                statusSting="operationTimeout";
                break;
        }
        StatisticHelperKt.sendClickEvent(
                statusSting, ClickEvent.Companion.getPRINT_STATUS_REDPACKESHARE_CLICK(), this);
    }
}
