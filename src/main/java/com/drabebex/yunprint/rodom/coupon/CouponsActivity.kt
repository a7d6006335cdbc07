/*
 * The coupon list is built once in onCreate from the coupons DataUtils holds and the photo count
 * PrintPictureSettingActivity keeps. It is shown through an inner BaseAdapter over that same list.
 * Callers open the screen with startForResult, which stores the group id in the intent that the
 * lazy groupId reads back. When no coupon passes the filter, the list is hidden and the empty view
 * is shown instead.
 */
package com.drabebex.yunprint.rodom.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.drabebex.yunprint.R
import com.drabebex.yunprint.model.CouponModel
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity
import com.drabebex.yunprint.utils.DataUtils
import com.drabebex.yunprint.utils.TimeUtils

/**
 * Picks a coupon for a photo order. It lists the stored coupons that can pay the photos now chosen
 * at the given terminal group (the check PrintPictureSettingActivity makes before offering the
 * choice), and a tap returns that coupon as "select_coupon_data" with RESULT_OK.
 */
class CouponsActivity : AppCompatActivity() {

    /**
     * Read on first use in onCreate. A missing extra gives an empty group id, and the filter then
     * runs with that.
     */
    private val groupId by lazy { intent.getStringExtra(INTENT_GROUP_ID) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rodom_coupons)
        setSupportActionBar(findViewById<Toolbar>(R.id.coupons_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.screens_a_coupons_title)

        // Photo orders: one copy of each photo, one photo per sheet, coupon type 4.
        val pictureCount = PrintPictureSettingActivity.data.size
        // A null coupon model or null data list gives an empty list. filter keeps the stored
        // order, so rows appear in that order.
        val coupons = DataUtils.getCouponModel()?.data
                ?.filter { it.isEnable(groupId, 1, pictureCount, 1, 4) }
                ?: emptyList()

        val listView = findViewById<ListView>(R.id.coupons_list)
        listView.adapter = CouponsAdapter(coupons)
        listView.setOnItemClickListener { _, _, position, _ ->
            val result = Intent()
            // position indexes the same list the adapter draws from, so the tapped row and the
            // returned coupon always match.
            result.putExtra(RESULT_COUPON_DATA, coupons[position] as Parcelable)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        // The click listener is still set when empty, but with no rows it is never called.
        if (coupons.isEmpty()) {
            listView.visibility = View.GONE
            findViewById<View>(R.id.coupons_empty).visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Going back this way never calls setResult, so the caller receives RESULT_CANCELED and no
        // coupon.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class CouponsAdapter(private val coupons: List<CouponModel.DataBean>) : BaseAdapter() {

        override fun getCount(): Int = coupons.size

        override fun getItem(position: Int): Any = coupons[position]

        /**
         * Ids are just positions, which is enough because the list never changes after onCreate.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycled rows are reused. Both text views are set on every call, so no text from an
            // earlier coupon stays visible.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_rodom_coupon, parent, false)
            val coupon = coupons[position]
            view.findViewById<TextView>(R.id.coupon_item_title).text = coupon.desc
            // Fills due_time with the start date (led by a space) and the end date, both formatted
            // with TimeUtils mode 2.
            view.findViewById<TextView>(R.id.coupon_item_note).text =
                    getString(R.string.due_time, " " + TimeUtils.timeStamp2String(coupon.startDate, 2),
                            TimeUtils.timeStamp2String(coupon.endDate, 2))
            return view
        }
    }

    companion object {
        private const val INTENT_GROUP_ID = "coupon_group_id"
        private const val RESULT_COUPON_DATA = "select_coupon_data"

        /**
         * Opens the picker for the terminal group groupId; the chosen coupon comes back to
         * activity.onActivityResult under requestCode.
         */
        fun startForResult(activity: Activity, groupId: String, requestCode: Int) {
            val intent = Intent(activity, CouponsActivity::class.java)
            // The key matches what groupId reads, so the filter sees the caller's group.
            intent.putExtra(INTENT_GROUP_ID, groupId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
