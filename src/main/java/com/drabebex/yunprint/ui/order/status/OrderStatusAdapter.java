/*
 * Binds order records to list rows whose layout differs by order status, and supplies the static
 * text formatters those rows use. For each row, convert shows a thumbnail only for type 2 orders
 * and sets the title with a file-type icon. It then fills the detail fields by status: a payment
 * countdown that posts a "time_over" event when it ends for status 1, a print code plus a QR
 * bitmap built on a background task for status 2, and a fixed "00:00" time for status 4. Some
 * views are looked up with null checks because not every status layout contains them.
 */
package com.drabebex.yunprint.ui.order.status;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseEvent;
import com.drabebex.yunprint.db.ImageLoader;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.utils.DataUtils;
import com.drabebex.yunprint.utils.FileUtils;
import com.drabebex.yunprint.widget.TimeCountDownTextView;
import com.logger.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderStatusAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    public OrderStatusAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Builds a one-line description. Type 2 orders always read as a single-sided colour count of
     * sheets. Other orders combine sides, A4 and colour: for example, print type 1, paper color
     * "color", 3 copies and showCopies true give "双面 A4 彩色 * 3份". A print type of 1 reads 双面 and
     * any other value reads 单面. Any paper color other than "gray" reads 彩色.
     */
    public static String getOrderDesc(OrderInfo order, boolean showCopies) {
        if (order.getType() == 2) {
            return "单面 彩色 * " + order.getNum() + "张";
        }
        String result = "";
        try {
            // Set first so that, if a later step throws, the catch below returns this partial text
            // rather than an empty string.
            result = (order.getPrintType() == 0 ? "单面" : "双面") + " A4 ";
            // A missing paper color is written back to the order as "gray", so the passed object
            // is changed and later reads see black and white.
            if (order.getPaperColor() == null) {
                order.setPaperColor("gray");
            }
            result = (order.getPrintType() == 1 ? "双面" : "单面") + " A4 " + (order.getPaperColor().equals("gray") ? "黑白" : "彩色");

            if (showCopies) {
                return result + " * " + order.getNum() + "份";
            }
            return result;
        } catch (Exception e) {
            // Yes, eat it
            return result;
        }
    }

    /**
     * Caps the title at 20 characters plus "...". A 25-character name keeps its first 20, and a
     * name of exactly 20 stays whole. The file name must not be null.
     */
    public static String getOrderTitle(OrderInfo order) {
        String orderTitle = order.getFileName().length() > 20 ? order.getFileName().substring(0, 20) + "..." : order.getFileName();
        return orderTitle;
    }

    /**
     * Codes longer than 13 characters are split 4, 4, 4 and the rest, with one space after the
     * first group and two after the next ones. For example, "12345678901234" becomes "1234 5678
     * 9012  34". Shorter codes are shown unchanged, and a null code throws.
     */
    public static String formatPrintCode(String printCode) {
        return "打印码：" + (printCode.length() > 13 ? printCode.substring(0, 4) + " " + printCode.substring(4, 8) + "  " + printCode.substring(8, 12) + "  " + printCode.substring(12, printCode.length()) : printCode);
    }

    public static String getPriceText(OrderInfo order) {
        return "¥" + order.getRealPrice() + "元";
    }

    public static String getOrderIdText(OrderInfo order) {
        return "订单号 : " + order.getId();
    }

    /**
     * Set file icon drawable for certain text view.
     * If the file type format is not supported currently, show no icon.
     */
    public static void setFileIcon(TextView textView, OrderInfo order) {
        String extension = FileUtils.getFileExtension(order.getFileName());
        // Type 2 orders never get an icon, whatever their file name, and a name without an
        // extension clears the icon as well.
        if (TextUtils.isEmpty(extension) || order.getType() == 2) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = null;
            // Matching is exact and case-sensitive, so "PDF" or "pptx" fall through to no icon.
            if (extension.equals("ppt")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_ppt);
            } else if (extension.equals("xls")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_xls);
            } else if (extension.equals("doc")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_doc);
            } else if (extension.equals("pdf")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_pdf);
            } else if (extension.equals("jpg")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_jpg);
            }
            if (null != drawable) {
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set from its minimum size first. The explicit clear in the else branch removes
                // an icon that a reused row may still carry.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfo item) {

        // The thumbnail uses the first image URL, so a type 2 order needs at least one entry,
        // since get(0) on an empty list throws. Other types hide the view again because the row
        // may have shown a type 2 order before.
        if (item.getType() == 2) {
            if (null != helper.getView(R.id.iv_image_first)) {
                helper.getView(R.id.iv_image_first).setVisibility(View.VISIBLE);
                LogUtils.e(" load image : " + item.getImgUrl().get(0));
                ImageLoader.loadImage(this.mContext, item.getImgUrl().get(0) + "?imageView2/2/w/400/h/400/q/20", (ImageView) helper.getView(R.id.iv_image_first));
            }
        } else {
            if (null != helper.getView(R.id.iv_image_first))
                helper.getView(R.id.iv_image_first).setVisibility(View.GONE);
        }

        // Guarded because not every status layout has a title view.
        if (null != helper.getView(R.id.tv_order_title)) {
            helper.setText(R.id.tv_order_title, getOrderTitle(item));

            TextView tvOrderTitle = helper.getView(R.id.tv_order_title);
            setFileIcon(tvOrderTitle, item);
        }

        // Only statuses 1 to 4 fill the detail fields; any other status leaves them as the row
        // last had them.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_order_code, getOrderIdText(item))
                        .setText(R.id.tv_order_des, getOrderDesc(item, false))
                        .setText(R.id.tv_order_copies, item.getNum() + "份")
                        .setText(R.id.tv_order_price, getPriceText(item));

                TimeCountDownTextView timeCountDownTextView = helper.getView(R.id.tv_order_create_time);
                // Remaining time is the creation time plus the window from DataUtils.getTime(),
                // minus now. With a window of 900000 ms and an order 600000 ms old, the countdown
                // starts at 300000 ms.
                timeCountDownTextView.setCountDownTimes(item.getCreateAt() + DataUtils.getTime() - System.currentTimeMillis());
                // When the countdown ends, it posts "time_over" on the default EventBus. The
                // listener is set and start is called again on every bind.
                timeCountDownTextView.setOnCountDownFinishListener(new TimeCountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onCountDownFinish() {
                        EventBus.getDefault().post(new BaseEvent(0, "time_over", null));
                    }
                });
                timeCountDownTextView.start();
                break;
            case 2:

                helper.setText(R.id.tv_order_code, getOrderIdText(item))
                        .setText(R.id.tv_order_des, getOrderDesc(item, false))
                        .setText(R.id.tv_order_copies, item.getNum() + "份")
                        .setText(R.id.tv_order_price, getPriceText(item));
                TextView tvPrintCode = helper.getView(R.id.tv_print_code);
                if (null != tvPrintCode)
                    tvPrintCode.setText(formatPrintCode(item.getPrintCode()));

                try {
                    ImageView imageView = helper.getView(R.id.iv_qr_code);
                    // A QR code is only built when the layout shows the view. The old bitmap is
                    // cleared at once so that a reused row does not show another order's code
                    // while the new one is generated.
                    if (null != imageView && imageView.getVisibility() == View.VISIBLE) {
                        // Create quick response code.
                        imageView.setImageDrawable(null);
                        // The tag records which order the row is bound to. showQrCode compares it
                        // by identity after the background work and drops the bitmap if the row
                        // has since been bound to another order.
                        imageView.setTag(R.id.iv_qr_code, item);
                        new AsyncTask<Void, Void, Bitmap>() {
                            @Override
                            protected Bitmap doInBackground(Void... voids) {
                                return generateQrCode(voids);
                            }

                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                showQrCode(bitmap);
                            }

                            protected Bitmap generateQrCode(Void... voids) {

                                // Runs on the AsyncTask worker thread. It encodes the print code
                                // as is, with a side of 168 dp converted to pixels.
                                return QRCodeEncoder.syncEncodeQRCode(item.getPrintCode(), BGAQRCodeUtil.dp2px(mContext, 168.0F));
                            }

                            protected void showQrCode(Bitmap bitmap) {
                                // A null bitmap means encoding failed; it is only logged and the
                                // view stays empty.
                                if (null != bitmap) {
                                    ImageView imageView = helper.getView(R.id.iv_qr_code);
                                    if (imageView.getTag(R.id.iv_qr_code) == item)
                                        imageView.setImageBitmap(bitmap);
                                } else {
                                    LogUtils.e("二维码生成失败");
                                }
                            }
                        }.execute();
                    }


                } catch (Exception e) {
                    // An exception while starting the task is printed, and the row keeps the texts
                    // already set.
                    e.printStackTrace();
                }


                break;
            case 3:
                helper.setText(R.id.tv_order_code, getOrderIdText(item))
                        .setText(R.id.tv_order_des, getOrderDesc(item, false))
                        .setText(R.id.tv_order_copies, item.getNum() + "份")
                        .setText(R.id.tv_order_price, getPriceText(item));
                break;

            case 4:
                helper.setText(R.id.tv_order_code, getOrderIdText(item))
                        .setText(R.id.tv_order_des, getOrderDesc(item, false))
                        .setText(R.id.tv_order_copies, item.getNum() + "份")
                        .setText(R.id.tv_order_price, getPriceText(item));

                // Status 4 rows show a fixed "00:00" in the time field instead of a countdown.
                helper.setText(R.id.tv_order_create_time, "00:00");
                break;
        }
    }
}
