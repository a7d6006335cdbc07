/*
 * Binds order records into list rows and uses the order's status code to decide which views to
 * fill. For each bound row, convert sets the title, file icon and location icon when the layout
 * has those views. It then fills status-specific views: description, copies, price, a countdown, a
 * print code with a QR image built on a background task, or a print date. The companion helpers
 * build these strings and need no adapter instance. The QR path tags the ImageView with the print
 * code before starting the task, so a recycled row only receives the bitmap for the code it now
 * shows.
 */
package com.drabebex.yunprint.history

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.drabebex.yunprint.BaseApp
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseEvent
import com.drabebex.yunprint.model.OrderInfo
import com.drabebex.yunprint.utils.DataUtils
import com.drabebex.yunprint.utils.FileUtils
import com.drabebex.yunprint.widget.TimeCountDownTextView
import com.logger.util.LogUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryModelAdapter : BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial list of orders, may be null
     */
    constructor(layoutResId: Int, data: List<OrderInfo>?) : super(layoutResId, data) {


    }

    override fun convert(viewHolderHelper: BaseViewHolder, model: OrderInfo) {

        // Each optional view is looked up first and filled only when found, so row layouts without
        // that view can still use this adapter.
        val tv_order_title = viewHolderHelper.getView<View>(R.id.tv_order_title)
        if (tv_order_title != null) {
            viewHolderHelper.setText(R.id.tv_order_title, getTitle(model))
        }

        val file_iv = viewHolderHelper.getView<View>(R.id.file_iv)
        if (file_iv != null) {
            setFileIv(viewHolderHelper.getView<ImageView>(R.id.file_iv), model.fileName, model)
        }

        val iv_location_icon = viewHolderHelper.getView<View>(R.id.iv_location_icon)
        if (iv_location_icon != null) {
            setLocationIv(viewHolderHelper.getView<ImageView>(R.id.iv_location_icon), model)
        }

        // Status values other than 1 to 4 set none of the status-specific views.
        when (model.status) {
            1 -> {
                //未支付
                viewHolderHelper.setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.num.toString() + "份")
                        .setText(R.id.tv_order_price, getPrice(model))
                val timeCountDown = viewHolderHelper.getView<TimeCountDownTextView>(R.id.tv_order_create_time)
                // The remaining milliseconds are createAt plus DataUtils.getTime() minus the
                // current clock. For example, createAt 1,000,000, getTime 900,000 and clock
                // 1,500,000 give 400,000 ms.
                timeCountDown.setCountDownTimes(model.createAt + DataUtils.getTime() - System.currentTimeMillis())
                // When the countdown reaches zero, an event with code 0 and tag "time_over" is
                // posted on the default EventBus for subscribers to handle.
                timeCountDown.setOnCountDownFinishListener {
                    EventBus.getDefault().post(BaseEvent(0, "time_over", null))
                }
                timeCountDown.startCountDown()

            }
            2 -> {
                //未打印
                viewHolderHelper.setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.num.toString() + "份")
                        .setText(R.id.tv_order_price, getPrice(model))
                var tvCode = viewHolderHelper.getView<TextView>(R.id.tv_print_code)
                if (tvCode != null)
                    tvCode.setText(getFormatCode(model.printCode))

                try {
                    val qr_iv = viewHolderHelper.getView<ImageView>(R.id.iv_qr_code)
                    if (qr_iv != null && qr_iv.visibility == View.VISIBLE) {
                        // The tag records which print code this view was bound to when generation
                        // started, and onPostExecute checks it before applying the result.
                        qr_iv.setTag(R.id.iv_qr_code, model.printCode)
                        // This clears the image from an earlier binding so a reused row does not
                        // show an old code while the new one is generated.
                        qr_iv.setImageDrawable(null)
                        // 二维码在后台线程生成
                        object : AsyncTask<Void, Void, Bitmap>() {
                            override fun doInBackground(vararg params: Void): Bitmap {
                                // The QR size is 168 dp converted to pixels for the adapter's
                                // context.
                                return QRCodeEncoder.syncEncodeQRCode(model.printCode, BGAQRCodeUtil.dp2px(mContext, 168f))
                            }

                            override fun onPostExecute(bitmap: Bitmap?) {
                                if (bitmap != null) {
                                    val qr_iv = viewHolderHelper.getView<View>(R.id.iv_qr_code) as ImageView
                                    // Kotlin's == compares with equals. A row rebound to a
                                    // different code in the meantime fails this check and keeps
                                    // its own image.
                                    if (qr_iv.getTag(R.id.iv_qr_code) == model.printCode) {
                                        qr_iv.setImageBitmap(bitmap)
                                    }
                                } else {
                                    LogUtils.e("二维码生成失败")
                                }
                            }
                        }.execute()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
            3 -> {
                //已打印
                viewHolderHelper.setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_price, getLocation(model))
                        .setText(R.id.tv_order_time, getOrderTime(model))
            }
            4 -> {
                viewHolderHelper.setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.num.toString() + "份")
                        .setText(R.id.tv_order_price, getPrice(model))
                // Status 4 shows a fixed "00:00" in the countdown view and starts no countdown.
                viewHolderHelper.setText(R.id.tv_order_create_time, "00:00")
            }
        }


    }

    /**
     * Type 4 sets the picture icon first, and other types start with the layout's pdf icon. A
     * recognised extension then replaces it, and an empty or
     * unknown extension leaves the current image.
     */
    private fun setFileIv(fileIv: ImageView, fileName: String, model: OrderInfo) {
        // 4: 图片订单
        if (model.type == 4) {
            fileIv.setImageResource(R.mipmap.file_pic_s)
        } else {
            fileIv.setImageResource(R.mipmap.file_pdf_s)
        }
        val lastPathSegment = FileUtils.getFileExtension(fileName)
        if (TextUtils.isEmpty(lastPathSegment)) return

        // Extensions are matched against these exact strings, so any other value keeps the icon
        // set above.
        when (lastPathSegment) {
            "doc", "docx" -> fileIv.setImageResource(R.mipmap.file_word_s)
            "xls", "xlsx" -> fileIv.setImageResource(R.mipmap.file_xls_s)
            "ppt", "pptx" -> fileIv.setImageResource(R.mipmap.file_ppt_s)
            "pdf" -> fileIv.setImageResource(R.mipmap.file_pdf_s)

        }
    }

    /**
     * Type 4 takes priority over colour. Otherwise color 1 selects map_doc and any other color
     * value selects map_color.
     */
    private fun setLocationIv(imageView: ImageView, model: OrderInfo) {
        if (model.type == 4) {
            imageView.setImageResource(R.mipmap.map_photo)
        }else if (model.color == 1)
        {
            imageView.setImageResource(R.mipmap.map_doc)
        }else{
            imageView.setImageResource(R.mipmap.map_color)
        }
    }

    companion object {

        fun getText(model: OrderInfo, addNum: Boolean): String {
            //A4 彩色 双面 开始页-结束页
            if (model.type == 4){
                return "5寸"+" "+model.totalPage+"张";
            }

            var printSpec = ""
            // If anything below throws, the exception is swallowed and the partly built printSpec
            // is returned.
            try {


                //默认黑白
                if (model.paperColor == null) {
                    // This writes back into the model, so the default persists on the OrderInfo
                    // after this call.
                    model.paperColor = "gray"
                }

                printSpec += " A4 "
                printSpec += if (model.paperColor == "gray") "黑白 " else "彩色 "
                printSpec += if (model.printType == 1) "单面打印" else "双面打印"
                // Page fields are stored zero-based and shown one-based. With totalPage 10,
                // startPage 2 and endPage 4, the range covers 3 pages, which is fewer than 10,
                // giving "3-5页 A4 黑白 单面打印". When the range covers every page, the result starts
                // with "全部页面" instead.
                printSpec = if (model.totalPage > model.endPage - model.startPage + 1) (model.startPage + 1).toString() + "-" + (model.endPage + 1) + "页" + printSpec else "全部页面" + printSpec


            } catch (e: Exception) {
            }

            return printSpec
        }

        fun getOrderTime(moder: OrderInfo): String {
            // The pattern yields a two-digit month and a two-digit day joined by a dot.
            val format = SimpleDateFormat("MM.dd", Locale.getDefault()).format(moder.printStartTime)
            return format
        }

        fun getTitle(model: OrderInfo): String {
            return model.fileName
        }

        //        PrintCode 打印码
        fun getFormatCode(printCode: String): String {
            var code = printCode
            // Only codes longer than 13 characters are grouped as 4, 4, 4 and the rest, with one
            // space and then two spaces. For example, "12345678901234" becomes "1234 5678  9012
            // 34". Shorter codes are shown unchanged.
            if (code.length > 13){
                var spe1 = code.substring(0,4)
                var spe2 = code.substring(4,8)
                var spe3 = code.substring(8,12)
                var spe4 = code.substring(12,code.length)
                code = spe1+" "+spe2+"  "+spe3+"  "+spe4
            }
            return "打印码："+code
        }

        //        实付款
        fun getPrice(model: OrderInfo): String {
            return ("\u00a5" + model.realPrice + "元")
        }

        //         终端名称
        fun getLocation(model: OrderInfo): String {
            return model.terminalGroup
        }

        //         订单号
        fun getOrderCode(model: OrderInfo): String {
            return ("订单号 : " + model.id)
        }

        /**
         * An empty extension or type 2 clears the left drawable. Only these lowercase extensions
         * get an icon, and any other extension also clears it.
         */
        fun setDrawableLeft(view: TextView, model: OrderInfo) {
            var d: Drawable?=null
            val ext = FileUtils.getFileExtension(model.fileName)
            if (TextUtils.isEmpty(ext) || model.type == 2) {
                view.setCompoundDrawables(null, null, null, null)
                return
            }

            if ("ppt" == ext) {
                d = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_ppt)
            } else if ("xls" == ext) {
                d = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_xls)
            } else if ("doc" == ext) {
                d = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_doc)
            } else if ("pdf" == ext) {
                d = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_pdf)
            } else if ("jpg" == ext) {
                d = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_jpg)
            }

            if (d != null) {
                // setCompoundDrawables does not set drawable bounds itself, so the intrinsic
                // minimum size is applied here first. Without it the icon would not appear.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight())
                view.setCompoundDrawables(d, null, null, null)
            } else
                view.setCompoundDrawables(null, null, null, null)
        }
    }


}
