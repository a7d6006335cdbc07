/*
 * Displays a created order. init reads the OrderInfo extra, and showOrderInfo fills the texts
 * through OrderStatusAdapter helpers, loads a preview for image orders, encodes the print code as
 * a QR bitmap in the background and then raises brightness. Brightness handling is a small state
 * machine over mBrightnessRaised and mBrightnessPaused. saveScreenSettings records the current
 * mode and level before forcing manual mode at level 205, and the restore paths write the recorded
 * pair back.
 */
package com.drabebex.yunprint.ui.order.detail;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.db.ImageLoader;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.ui.order.status.OrderStatusAdapter;
import com.drabebex.yunprint.widget.ShapedImageView;

/**
 * Shows an order and its print code as a QR code. It raises screen brightness while open and
 * restores it when leaving by back or when the screen pauses, raising it again on resume.
 */
public class OrderDetailActivity extends BaseActivity<OrderFinishDetailPresenter> implements OrderFinishDetailView {

  public static final String ORDER_MODEL_KEY = "ordermodel";
  @BindView(R.id.iv_qr_code)
  ImageView mIvQrCode;
  @BindView(R.id.tv_order_code)
  TextView mTvOrderCode;//订单id
  @BindView(R.id.tv_order_des)
  TextView mTvOrderDes;
  @BindView(R.id.tv_order_price)
  TextView mTvOrderPrice;

  @BindView(R.id.tv_order_copies)
  TextView mTvOrderCopies;//订单份数

  @BindView(R.id.tv_print_code)
  TextView mTvPrintCode;

  @BindView(R.id.tv_order_create_time)
  TextView mTvOrderCreateTime;

  @BindView(R.id.iv_image_first)
  ShapedImageView mShapedImageView;

  @BindView(R.id.tv_order_title)
  TextView mOrderTitle;

  @BindView(R.id.card_view)
  CardView mCardView;


  @Override
  protected void initPresenter(Bundle savedInstanceState) {
    mPresenter = new OrderFinishDetailPresenter(this, this);
  }

  @Override
  public void init() {
    // Reads the extra key extra_orderinfo; when the order is missing, an error message is shown
    // and the screen closes before any view is filled.
    OrderInfo info = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
    if (info != null) {
      showOrderInfo(info);
    } else {
      showMessage("订单号错误！");
      finish();
    }
  }

  @Override
  protected void resetTitleBar() {
  }

  @Override
  public void showOrderInfo(final OrderInfo orderInfo) {
    mTvOrderCode.setText(OrderStatusAdapter.getOrderIdText(orderInfo));
    mTvOrderCopies.setText(orderInfo.getNum() + "份");
    mTvOrderDes.setText(OrderStatusAdapter.getOrderDesc(orderInfo, true));
    mTvOrderPrice.setText(OrderStatusAdapter.getPriceText(orderInfo));
    mOrderTitle.setText(OrderStatusAdapter.getOrderTitle(orderInfo));
    OrderStatusAdapter.setFileIcon(mOrderTitle, orderInfo);
    mTvPrintCode.setText(OrderStatusAdapter.formatPrintCode(orderInfo.getPrintCode()));

    //设置订单图片
    if (orderInfo.getType() == 2) {
      mShapedImageView.setVisibility(View.VISIBLE);
      // Only type 2 orders show an image. The first URL of the image list is used, so such orders
      // need at least one entry, and parameters are appended to request a resized copy within 400
      // by 400 at quality 20.
      ImageLoader.loadImage(mActivity, orderInfo.getImgUrl().get(0) + "?imageView2/2/w/400/h/400/q/20", mShapedImageView);
    } else {
      mShapedImageView.setVisibility(View.GONE);
    }

    // The QR bitmap is built in the background and set on the main thread; the brightness change
    // that follows does not wait for it.
    new AsyncTask<Void, Void, Bitmap>() {
      @Override
      protected Bitmap doInBackground(Void... params) {
        com.logger.util.LogUtils.e(orderInfo.getPrintCode());
        // The QR code is 268 dp wide, converted to pixels for this screen.
        return QRCodeEncoder.syncEncodeQRCode(orderInfo.getPrintCode(), BGAQRCodeUtil.dp2px(OrderDetailActivity.this, 268));
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        showQrCode(bitmap);
      }

      private void showQrCode(Bitmap bitmap) {
        // A null bitmap means encoding failed, which is reported to the user.
        if (bitmap != null) {
          mIvQrCode.setImageBitmap(bitmap);
        } else {
          showMessage("二维码生成失败");
        }
      }
    }.execute();

    //设置屏幕亮度
    saveScreenSettings();
  }

  int counter;

  @OnClick({R.id.iv_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // Restores the recorded values before finishing. onPause then runs with mBrightnessRaised
        // still true and writes the same values once more.
        setScreenBrightness(savedBrightness);
        setBrightnessMode(savedScreenMode);
        finish();
        break;
    }
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_order_detail;
  }

  @Override
  public String provideTitle() {
    return "订单详情";
  }


  @Override
  public void onBackPressed() {
    // super only requests finishing, so the restore below still runs.
    super.onBackPressed();
    setScreenBrightness(savedBrightness);
    setBrightnessMode(savedScreenMode);
  }

  /**
   * Brightness mode read from system settings before it was forced to manual; written back on
   * every restore.
   */
  private int savedScreenMode;

  /**
   * System brightness level read before raising, on the 0 to 255 scale that setScreenBrightness
   * also takes.
   */
  private int savedBrightness;

  /**
   * True while the raised level is in effect. onPause checks it, so a pause that follows a failed
   * settings read restores nothing.
   */
  private boolean mBrightnessRaised;

  /**
   * Set only by onPause after a restore, telling onResume to raise the brightness again.
   */
  private boolean mBrightnessPaused;

  @Override
  protected void onResume() {
    super.onResume();
    if (mBrightnessPaused) {
      mBrightnessPaused = false;
      // Re-reads the settings that onPause has just put back, so the user's values are recorded
      // again rather than the raised level.
      saveScreenSettings();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mBrightnessRaised) {
      mBrightnessRaised = false;
      mBrightnessPaused = true;
      setScreenBrightness(savedBrightness);
      setBrightnessMode(savedScreenMode);
    }
  }

  /**
   * Both values are read before anything is written, so a restore returns the user's settings. If
   * either read throws, mBrightnessRaised stays false and nothing is changed.
   */
  private void saveScreenSettings() {
    try {
      savedScreenMode =
          Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
      Log.i(TAG, "screenMode = " + savedScreenMode);
      savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
      Log.i(TAG, "screenBrightness = " + savedBrightness);
      if (savedScreenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

        // Automatic mode is switched to manual so that the fixed level below is not adjusted away.
        setBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
      }
      // 205 on the 0 to 255 scale gives a window brightness of 205 / 255, about 0.80.
      setScreenBrightness(205);
      mBrightnessRaised = true;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void setBrightnessMode(int mode) {
    // Writing to Settings.System requires the app to be allowed to modify system settings.
    Settings.System.putInt(getContentResolver(),
        Settings.System.SCREEN_BRIGHTNESS_MODE,
        mode);
  }

  private void setScreenBrightness(float brightness) {
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // Converts the 0 to 255 level to the window's 0.0 to 1.0 scale; for example, 128 becomes about
    // 0.50. The window value applies at once to this activity, and the system setting changes the
    // device-wide level.
    float f = brightness / 255.0F;
    localLayoutParams.screenBrightness = f;
    localWindow.setAttributes(localLayoutParams);
    Settings.System.putInt(getContentResolver(), "screen_brightness",
        (int) brightness);
  }
}
