/*
 * Collects photos, a print terminal group and an optional coupon, then pays for photo printing. In
 * shop mode it instead collects photos for a mall commodity and passes them to
 * ConfirmOrderActivity. Selected paths live in the companion list data, which
 * SelectedPictureAdapter shares. Every change (gallery result, terminal result, coupon result,
 * item deletion) re-checks the coupon through dealCoupon or syncCouponOptions and then runs
 * syncPayStatus, which recomputes unit and total prices from terminalGroupModel and mCouponData.
 * In print mode, confirm sends the photos, group id and last location to the presenter. startPay
 * then opens PayPopup, and a successful payment returns to home.
 */
package com.drabebex.yunprint.rodom.print

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.model.LatLng
import com.drabebex.yunprint.BaseApp
import com.drabebex.yunprint.R
import com.drabebex.yunprint.base.BaseToolbarActivity
import com.drabebex.yunprint.gallery.GalleryActivity
import com.drabebex.yunprint.model.CouponModel
import com.drabebex.yunprint.model.OrderInfoPayModelGxy
import com.drabebex.yunprint.model.OrderResponseModel
import com.drabebex.yunprint.model.ShopMvpModel
import com.drabebex.yunprint.model.TermGroupModel
import com.drabebex.yunprint.pay.PayPopup
import com.drabebex.yunprint.rodom.base.color
import com.drabebex.yunprint.rodom.coupon.CouponsActivity
import com.drabebex.yunprint.rodom.mall.order.ConfirmOrderActivity
import com.drabebex.yunprint.rodom.print.adapter.SelectedPictureAdapter
import com.drabebex.yunprint.rodom.statistic.ClickEvent
import com.drabebex.yunprint.rodom.statistic.PageEvent
import com.drabebex.yunprint.rodom.statistic.onAddToCartEvent
import com.drabebex.yunprint.rodom.statistic.onStartCheckoutEvent
import com.drabebex.yunprint.rodom.statistic.sendClickEvent
import com.drabebex.yunprint.rodom.statistic.sendPageEvent
import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity
import com.drabebex.yunprint.utils.DataUtils
import com.drabebex.yunprint.utils.LocationUtils
import com.logger.util.LogUtils
import java.util.Locale
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

/**
 * Formats the Float with the given number of decimals under Locale.US so the separator is always a
 * dot, e.g. 4.5f with 2 gives "4.50".
 */
fun Float.roundUp2String(keepNumbersAfterDot:Int):String{
    return String.format(Locale.US, "%." + keepNumbersAfterDot + "f", this)
}

class PrintPictureSettingActivity : BaseToolbarActivity<PrintPicturePresenter>(),
        AMapLocationListener, PayPopup.OnPaySuccessListener,
        IPrintPictureView, SelectedPictureAdapter.ItemDeleteDownEventObserver, AnkoLogger {

    private var progressDialog: ProgressDialog? = null
    /**
     * Built on the companion list itself, so the list must be emptied with clear() and never
     * replaced, or the adapter would keep showing the old list.
     */
    private val adapter = SelectedPictureAdapter(this, data, this)
    private var terminalGroupModel: TermGroupModel? = null
    /**
     * Unit price before discount; photoRealPrice below is the price after photoDiscount.
     * syncPayStatus recalculates both, and both are 0 while no terminal group is chosen.
     */
    private var photoPrice: Float = 0.toFloat()
    private var photoRealPrice: Float = 0.toFloat()
    private var popupWindow: PopupWindow? = null
    private var payManager: PayPopup? = null
    /**
     * Read from the intent on first use. It switches the screen between terminal printing and shop
     * ordering.
     */
    private val isFromShop by lazy { intent.getBooleanExtra(INTENT_IS_FROM_SHOP, false) }
    private val shopMvpModel by lazy { intent.getSerializableExtra(INTENT_SHOP_MODEL) as ShopMvpModel }
    /**
     * Latest fix from onLocationChanged, null until one arrives; it is sent with the upload.
     */
    private var mLocation : LatLng? = null
    private var totalPrice  = 0f
    /**
     * Coupon chosen through request 4078. dealCoupon clears it when it no longer fits, and so does
     * the payment popup's dismiss listener.
     */
    private var mCouponData: CouponModel.DataBean? = null

    override fun init() {
        // data is shared through the companion, so photos from an earlier visit are dropped here.
        data.clear()
        findViewById<RecyclerView>(R.id.pictures).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.pictures)
                .layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.pictures).adapter = adapter
        findViewById<LinearLayout>(R.id.print_statement)
                .setOnClickListener {
                    // Shop mode opens the gallery directly. Print mode first requires a terminal
                    // group, because prices and coupons depend on it.
                    if (isFromShop) {
                        val shopModel = shopMvpModel ?: return@setOnClickListener
                        val payload = shopModel.payload ?: return@setOnClickListener
                        startActivityForResult<GalleryActivity>(SELECT_PICTURE_CODE)
                    } else {
                        val terminalModel = terminalGroupModel
                        if (terminalModel == null) {
                            showMessage(R.string.select_terminal_first)
                            return@setOnClickListener
                        }
                        startActivityForResult<GalleryActivity>(SELECT_PICTURE_CODE)
                    }
                }
        val textView = findViewById<TextView>(R.id.terminal_origin_price)
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.confirm_pay)
                .setOnClickListener {
                    // If dealCoupon has just dropped an unfitting coupon, refresh the totals and
                    // stop so the user sees the new price before confirming again.
                    if (!dealCoupon()) {
                        syncPayStatus()
                        return@setOnClickListener
                    }
                    if (isFromShop) {
                        val shopModel = shopMvpModel ?: return@setOnClickListener
                        val payload = shopModel.payload ?: return@setOnClickListener
                        // Shop orders need at least minimumQuantity photos, e.g. a minimum of 4
                        // with 3 photos shows the hint; the maximum is set on
                        // SelectedPictureAdapter.MAX_COUNT in initForShop.
                        if (data.size < payload.minimumQuantity) {
                            showMessage(String.format(getString(R.string.at_least_picture_hint, payload.minimumQuantity)))
                            return@setOnClickListener
                        }
                        val i = Intent(this, ConfirmOrderActivity::class.java)
                        shopMvpModel?.let {
                            i.putExtra(ConfirmOrderActivity.KEY_COMMONDITY_ID, it.payload.id)
                            i.putExtra(ConfirmOrderActivity.KEY_COMMONDITY_TYPE, it.type)
                            i.putStringArrayListExtra(ConfirmOrderActivity.KEY_PHOTO_LIST, data as ArrayList<String>)
                            startActivity(i)
                        }
                    } else {
                        sendClickEvent(ClickEvent.PHOTO_PRINT_SUBMIT, this@PrintPictureSettingActivity)
                        // The group id becomes an empty string when no terminal is chosen, and the
                        // location may still be null.
                        mPresenter.upload(data, terminalGroupModel?._id.orEmpty(),mLocation)
                    }
                }

        findViewById<RelativeLayout>(R.id.location).setOnClickListener {
            startActivityForResult(Intent(this, AMapMainActivity::class.java).putExtra("isPhotoPrint", true), SELECT_TERMINAL_CODE)
        }

        // Clears the adapter's static rotation indexes, which would otherwise carry over from an
        // earlier session.
        SelectedPictureAdapter.ROTATE_INDEXS.clear()
        // Registers this activity as the location listener; onDestroy deactivates it.
        LocationUtils.activate(baseContext, this)
        syncCouponOptions()
        initForShop()
    }

    private fun initForShop() {
        // Shop mode hides the terminal, location and statement views and stretches the grid
        // between the app bar and the confirm button.
        if (isFromShop) {
            val drawable = resources.getDrawable(R.mipmap.add_yellow)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findViewById<TextView>(R.id.add_picture)
                    .setCompoundDrawables(null, drawable, null, null)
            findViewById<RelativeLayout>(R.id.print_container)
                    .setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.location)
                    .setVisibility(View.GONE)
            findViewById<TextView>(R.id.print_statement_text)
                    .setVisibility(View.GONE)
            findViewById<TextView>(R.id.bottom_title).setVisibility(View.VISIBLE)
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.confirm_pay)
            layoutParams.addRule(RelativeLayout.BELOW, R.id.app_bar)
            findViewById<RecyclerView>(R.id.pictures).layoutParams = layoutParams
            // Simulates a tap on the statement area, which in shop mode opens the gallery at once.
            findViewById<LinearLayout>(R.id.print_statement).performClick()
            findViewById<TextView>(R.id.bottom_title).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.bottom_title).text = shopMvpModel?.payload?.name
            // Caps the selectable photos at the commodity's maximumQuantity.
            shopMvpModel?.payload?.let { SelectedPictureAdapter.MAX_COUNT = it.maximumQuantity }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.guideline_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.guideline) {
            sendClickEvent(ClickEvent.PHOTO_PRINT_TUTORIAL,this)
            showGuide()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        // On return from another screen, onActivityResult runs before onStart, so newly picked
        // photos are already in data. The grid shows when there are photos; otherwise the
        // placeholder that opens the gallery shows.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.pictures).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.print_statement).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.pictures).visibility = View.GONE
            findViewById<LinearLayout>(R.id.print_statement).visibility = View.VISIBLE
        }

        syncPayStatus()
        adapter.notifyDataSetChanged()
        super.onStart()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.guideline)
        // The guideline item is hidden in shop mode.
        item.isVisible = !isFromShop
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        if (!isFromShop) {
            // In print mode the guide pops up on each resume until DataUtils reports it as shown.
            val isShowed = DataUtils.isPictureGuideShowed()
            if (!isShowed) {
                showGuide()
            }
        }
        sendPageEvent(this,PageEvent.PHOTOPRINT_FIVE)
    }

    override fun onPause() {
        super.onPause()
        sendPageEvent(this,PageEvent.PHOTOPRINT_FIVE,false)

    }

    override fun onDestroy() {
        super.onDestroy()
        LocationUtils.deactivate()
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        mPresenter = PrintPicturePresenter(this, this)
    }

    override fun provideContentViewId(): Int = R.layout.activity_print_picture_setting

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // PayPopup sees every result first. The branches below act only on RESULT_OK.
        this.payManager?.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == SELECT_PICTURE_CODE) { // select picture
                    val paths = data?.getStringArrayListExtra("IMAGE_PATHS")
                    LogUtils.log(TAG, "select picture: ${paths?.size}")
                    if (paths == null) return
                    // Appends to the list, so repeated gallery picks accumulate.
                    PrintPictureSettingActivity.data.addAll(paths)
                    // With a coupon applied, check it still fits the new count; otherwise rebuild
                    // the options, since more photos may make some coupon usable.
                    if(mCouponData != null){
                        dealCoupon()
                    }else{
                        syncCouponOptions()
                    }
                    syncPayStatus()
                    adapter.notifyDataSetChanged()
                    // Reports the added value as unit price times new photos, e.g. 3 photos at 1.5
                    // gives 4.5, together with a time-based id.
                    onAddToCartEvent((photoRealPrice*paths.size).toDouble(),"picture-print"+System.currentTimeMillis(),"picture-print", "${terminalGroupModel?._id}")
                } else if (requestCode == SELECT_TERMINAL_CODE) { // select printer
                    LogUtils.log(TAG, "get terminal result")
                    findViewById<TextView>(R.id.select_terminal_hint)
                            .visibility = View.GONE
                    findViewById<LinearLayout>(R.id.terminal_container)
                            .visibility = View.VISIBLE
                    // A new group can change both price and coupon eligibility, so the coupon is
                    // re-checked right after.
                    terminalGroupModel = data?.getParcelableExtra("terminalGroupModel")
                    if(mCouponData != null){
                        dealCoupon()
                    }else{
                        syncCouponOptions()
                    }
                    syncPayStatus()

                    val drawable = resources.getDrawable(R.mipmap.add_yellow)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.add_picture)
                            .setCompoundDrawables(null, drawable, null, null)
                }else if(requestCode == 4078){ // select coupon
                    // 4078 is the request code passed to CouponsActivity in syncCouponOptions. A
                    // missing extra clears the coupon and sets the label back to the prompt.
                    mCouponData = data?.getParcelableExtra("select_coupon_data")
                    findViewById<TextView>(R.id.coupon_options).text = mCouponData?.run { desc } ?: getString(R.string.please_choose)
                    syncPayStatus()
                }
            }
        }
    }

    override fun showUploadProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setTitle(R.string.uploading_file)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setCancelable(false)
        }
        progressDialog?.setMessage(getString(R.string.upload_picture_of_index, 1))
        progressDialog?.show()
    }

    override fun updateProgressContent(index: Int) {
        progressDialog?.setMessage(getString(R.string.upload_picture_of_index, index))
    }

    override fun dismissUploadProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onItemDeleted() {
        // dealCoupon may clear mCouponData, so the second check comes after it and rebuilds the
        // options once the coupon has been dropped.
        if(mCouponData != null){
            dealCoupon()
        }
        if(mCouponData == null){
            syncCouponOptions()
        }
        syncPayStatus()
    }

    override fun onItemDeleteDown() {
        // Called when the last photo is removed, so the empty placeholder returns.
        findViewById<RecyclerView>(R.id.pictures)
                .visibility = View.GONE
        findViewById<LinearLayout>(R.id.print_statement)
                .visibility = View.VISIBLE
    }

    override fun getCouponId(): String {
        // Sends an empty string to the presenter when no coupon is applied.
        return mCouponData?.run { _id } ?: ""
    }

    override fun startPay(model: OrderResponseModel) {
        // The popup and its listeners are created once, on the first payment.
        if (payManager == null) {
            payManager = PayPopup(this)
            payManager?.setOnPaySuccessListener(this)
            payManager?.setOnDismissListener(object : PayPopup.OnPayDismissListener{
                override fun onDismiss() {
                    // Dismissing the payment popup drops any applied coupon and recomputes prices;
                    // nothing happens when no coupon was set.
                    mCouponData?.let {
                        mCouponData = null
                        syncCouponOptions()
                        syncPayStatus()
                    }
                }

            })
        }
        val infoModel = OrderInfoPayModelGxy()
        infoModel.orderId = model.data.id
        infoModel.isPictureOrder = true
        infoModel.pagePerSheet = 1
        // The order is billed as one print of each photo, one photo per sheet.
        infoModel.totalPages = data.size
        infoModel.printCount = 1
        // Same value as photoRealPrice: the unit price times the group discount, or times 1
        // without a group.
        infoModel.pricePerPage = (photoPrice * (terminalGroupModel?.photoDiscount ?: 1F)).toDouble()
        infoModel.coupon = mCouponData
        payManager?.showOrderPay(infoModel)
        onStartCheckoutEvent(photoRealPrice.toDouble(),1, terminalGroupModel?._id ?: "-1")
    }

    override fun onPaySuccess(orderId: String?) {
        DataUtils.putUserEverPayed(true)
        BaseApp.getInstance().backHomeActivity(this)
        // The success message shows only when DataUtils.times2ShowGuideCover() returns false.
        if (!DataUtils.times2ShowGuideCover()) {
            showMessage(R.string.pay_success_notify)
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        aMapLocation?.let {
            mLocation = LatLng(it.latitude, it.longitude)
        }
    }

    private fun showGuide() {
        // The popup is built once. Its first show is posted to the grid's queue instead of running
        // inside the current lifecycle call, which can be onResume. Later calls show it directly.
        if (popupWindow == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.pop_window_print_picture, null, false)
            popupWindow = PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popupWindow?.isFocusable = true
            popupWindow?.animationStyle = R.style.popUpDownAnimation
            popupWindow?.isOutsideTouchable = true
            findViewById<RecyclerView>(R.id.pictures).post(Runnable {
                kotlin.run {
                    popupWindow?.update()
                    popupWindow?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
                }
            })

            view.findViewById<ImageView>(R.id.close).setOnClickListener {
                popupWindow?.dismiss()
            }
            view.findViewById<TextView>(R.id.confirm).setOnClickListener {
                popupWindow?.dismiss()
            }
        } else {
            popupWindow?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    private fun syncPayStatus() {
        // Without a terminal group, both prices fall to 0 and the discount counts as 1.
        photoPrice = terminalGroupModel?.photoPrice ?: 0f
        photoRealPrice = photoPrice * (terminalGroupModel?.photoDiscount ?: 1F)
        findViewById<TextView>(R.id.terminal_group_title)
                .text = terminalGroupModel?.name
        findViewById<TextView>(R.id.terminal_count)
                .text = getString(R.string.terminal_count, terminalGroupModel?.terminals?.size)
        findViewById<TextView>(R.id.terminal_origin_price)
                .text = photoPrice.roundUp2String(2)
        findViewById<TextView>(R.id.terminal_real_price)
                .text = getString(R.string.picture_price, photoRealPrice.roundUp2String(2))

        // Hides the struck-through original price when there is effectively no discount: a
        // discount of 1 gives 0 < 0.001, so hidden; 0.8 gives 0.2, so shown.
        if (1F - (terminalGroupModel?.photoDiscount ?: 1F) < 0.001) {
            findViewById<TextView>(R.id.terminal_origin_price).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.terminal_origin_price).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.page_count)
                .text = data.size.toString()

        // Uses the current coupon, so callers must run dealCoupon first for the total to reflect a
        // valid coupon.
        totalPrice = totalPrice(mCouponData)

        findViewById<TextView>(R.id.total_price)
                .text = totalPrice.roundUp2String(2)
        // Confirm is enabled only while at least one photo is selected.
        val active = data.size > 0
        findViewById<TextView>(R.id.confirm_pay)
                .isClickable = active
        findViewById<TextView>(R.id.confirm_pay)
                .isEnabled = active
    }

    /**
     * Base total is count times the discounted unit price. Type 1 makes amount photos free: 5
     * photos, amount 2, price 1.5 gives 3 × 1.5 = 4.5, and an amount larger than the count gives
     * 0. Type 2 scales the base total by amount. Any other type or no coupon leaves the base
     * total.
     */
    private fun totalPrice(couponData : CouponModel.DataBean?) : Float {
        var ret =  data.size * photoRealPrice
        when (couponData?.type) {
            1 -> {
                ret = if(couponData.amount > data.size){
                    0f
                }else{
                    (data.size - couponData.amount) * photoRealPrice
                }
            }
            2 -> {
                ret = couponData.amount * ret
            }
        }
        return ret
    }

    /**
     * Enables the coupon selector if any stored coupon passes isEnable for the current group and
     * photo count; otherwise it greys the selector out and shows the no-coupon text.
     */
    private fun syncCouponOptions(){
        var couponOK = false
        val mData = DataUtils.getCouponModel()
        mData?.data?.forEach {
            // Each stored coupon is tested, and every passing one rewrites the same label and
            // click handler.
            val isOK = it.isEnable(terminalGroupModel?._id,1,data.size,1,4)
            if(isOK){
                findViewById<ImageView>(R.id.coupon_left_arrow).visibility = View.VISIBLE
                findViewById<TextView>(R.id.coupon_options).setTextColor(color(R.color.text_primary))
                findViewById<TextView>(R.id.coupon_options).text = getString(R.string.please_choose)
                findViewById<TextView>(R.id.coupon_options).isClickable = true
                couponOK = true
                val groupId = terminalGroupModel?._id ?: ""
                // opens the coupon selection, answered in onActivityResult
                findViewById<TextView>(R.id.coupon_options).setOnClickListener {
                    if (couponOK) {
                        CouponsActivity.startForResult(this, groupId, 4078)
                    }
                }
            }
        }
        // No coupon passed, so the selector becomes unclickable.
        if(!couponOK){
            findViewById<ImageView>(R.id.coupon_left_arrow).visibility = View.GONE
            findViewById<TextView>(R.id.coupon_options).text = getString(R.string.no_price_off_ticket)
            findViewById<TextView>(R.id.coupon_options).setTextColor(color(R.color.text_light_primary))
            findViewById<TextView>(R.id.coupon_options).isClickable = false
        }
    }

    /**
     * Returns false and drops the coupon when it cannot apply, then refreshes the options. That
     * happens when its minimum exceeds the photo count (minimum 5 with 3 photos) or when it names
     * a group other than the selected one. With no coupon the minimum counts as 0, so it returns
     * true.
     */
    private fun dealCoupon() : Boolean{
        if (mCouponData?.minimum ?: 0 > data.size) {
            showMessage(R.string.not_satified_coupon)
            mCouponData = null
            syncCouponOptions()
            return false
        }
        if(mCouponData != null && !mCouponData?.gid.isNullOrEmpty() && !mCouponData?.gid.equals(terminalGroupModel?._id)){
            showMessage(R.string.not_satified_coupon)
            mCouponData = null
            syncCouponOptions()
            return false
        }
        return true
    }



    companion object {
        /**
         * Request codes matched in onActivityResult; coupon selection uses 4078.
         */
        val SELECT_PICTURE_CODE = 515
        val SELECT_TERMINAL_CODE = 516
        val TARGET_WIDTH = 1080

        /**
         * Selected photo paths, held in the companion. The adapter reads it, and shop mode passes
         * it to ConfirmOrderActivity.
         */
        val data = mutableListOf<String>()

        val INTENT_IS_FROM_SHOP = "INTENT_IS_FROM_SHOP"
        val INTENT_SHOP_MODEL = "INTENT_SHOP_MODEL"
    }
}
