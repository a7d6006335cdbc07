/*
 * Shows a finished order. init reads the OrderInfo extra into the orderInfo field, and
 * showOrderInfo fills the code, copies, file name with its icon, price and print code through
 * OrderStatusAdapter helpers. It then encodes the print code as a QR bitmap in the background.
 * Unlike the order detail screen, it leaves screen brightness unchanged, and its click handler
 * offers a feedback screen next to back.
 */
package com.drabebex.yunprint.ui.order.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.ui.feedback.FeedbackActivity;
import com.drabebex.yunprint.ui.order.status.OrderStatusAdapter;

public class OrderFinishDetailActivity extends BaseActivity<OrderFinishDetailPresenter> implements OrderFinishDetailView {
    public static final String ORDER_MODEL_KEY = "ordermodel";
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;//订单id
    @BindView(R.id.tv_order_des)
    TextView mTvOrderDes;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;
    @BindView(R.id.tv_order_copies)
    TextView mTvOrderCopies;//订单份数
    /**
     * Not bound from the layout; init sets it from the intent extra, and it is null when the extra
     * is absent.
     */
    OrderInfo orderInfo;
    @BindView(R.id.tv_print_code)
    TextView mTvPrintCode;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new OrderFinishDetailPresenter(this, this);
    }

    @Override
    public void init() {
        // When the extra is missing, an error message is shown and the screen closes without
        // filling any view.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        if (orderInfo != null) {
            showOrderInfo(orderInfo);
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
        // The description view shows the file name, and the file icon is attached to that same
        // text view.
        mTvOrderDes.setText(orderInfo.getFileName());
        OrderStatusAdapter.setFileIcon(mTvOrderDes, orderInfo);
        mTvOrderPrice.setText(OrderStatusAdapter.getPriceText(orderInfo));
        mTvPrintCode.setText(OrderStatusAdapter.formatPrintCode(orderInfo.getPrintCode()));
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Encodes the code at 268 dp in the color #979797. A null result is only logged,
                // which leaves the image view empty.
                return QRCodeEncoder.syncEncodeQRCode(orderInfo.getPrintCode(), BGAQRCodeUtil.dp2px(OrderFinishDetailActivity.this, 268), Color.parseColor("#979797"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showQrCode(bitmap);
            }

            private void showQrCode(Bitmap bitmap) {
                if (bitmap != null) {
                    mIvQrCode.setImageBitmap(bitmap);
                } else {
                    com.logger.util.LogUtils.e("二维码生成失败");
                }
            }
        }.execute();
    }

    @OnClick({R.id.iv_back, R.id.tv_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back only finishes the screen, since this screen changes no brightness that would
            // need restoring.
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback:
                // Feedback opens on top of this screen, which stays in the back stack.
                startActivity(new Intent(OrderFinishDetailActivity.this, FeedbackActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_finish_detail;
    }

    @Override
    public String provideTitle() {
        return "订单详情";
    }

}
