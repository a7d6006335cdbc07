/*
 * Shows the chosen picture paths in a RecyclerView, with an extra "add" tile at position 0
 * whenever fewer than MAX_COUNT paths are held. Each adapter position maps back to a list index by
 * subtracting one while that tile is present. Binding first reads only the image's bounds.
 * Landscape images are then decoded subsampled and rotated 90°, while portrait ones go through
 * Glide. A delete edits the shared list, notifies the observer and rebinds every row.
 */
package com.drabebex.yunprint.rodom.print.adapter

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drabebex.yunprint.R
import com.drabebex.yunprint.gallery.GalleryActivity
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity
import com.drabebex.yunprint.rodom.print.preview.PrintPicturePreviewActivity
import com.drabebex.yunprint.utils.DisplayUtils
import com.drabebex.yunprint.utils.ImageUtil
import org.jetbrains.anko.internals.AnkoInternals

class SelectedPictureAdapter(private val context: Context, private val data: MutableList<String>, observer: ItemDeleteDownEventObserver) : RecyclerView.Adapter<SelectedPictureAdapter.SelectedPictureItemHolder>() {
    private var observer: ItemDeleteDownEventObserver? = observer

    companion object {
        val TAG = SelectedPictureAdapter::class.simpleName
        val TYPE_ITEM = 0
        var TYPE_ADD = 1
            private set
        var MAX_COUNT = 9
        /**
         * Maps each landscape path to the adapter position it was bound at; it lives in the
         * companion, so it is shared by all instances, and this adapter only adds entries.
         */
        val ROTATE_INDEXS = mutableMapOf<String, Int>()
    }

    /**
     * 提供外部删除item时的监听。提供2个回调分别在item删除和所有item被删除的时候

     */
    interface ItemDeleteDownEventObserver {
        fun onItemDeleted()
        fun onItemDeleteDown()
    }

    /**
     * Reused on every bind; with inJustDecodeBounds set, decodeFile fills only outWidth and
     * outHeight and builds no bitmap.
     */
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    override fun getItemCount(): Int {
        // For example, 3 paths with MAX_COUNT 9 give 4 rows (the add tile plus 3), while 9 paths
        // give exactly 9.
        if (data.size < MAX_COUNT) {
            return data.size + 1
        } else
            return data.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            // Position 0 is a picture only when the list is exactly full; otherwise it holds the
            // add tile.
            if (data.size == MAX_COUNT) {
                return TYPE_ITEM
            } else
                return TYPE_ADD
        } else
            return TYPE_ITEM
    }

    override fun onBindViewHolder(holder: SelectedPictureItemHolder?, position: Int) {
        val type = getItemViewType(position)
        if (type == TYPE_ADD) {
            holder?.add?.setOnClickListener {
                if (context is Activity) {
                    // Starting for a result needs an Activity, so a click from any other context
                    // does nothing.
                    AnkoInternals.internalStartActivityForResult(context, GalleryActivity::class.java, PrintPictureSettingActivity.SELECT_PICTURE_CODE, arrayOf())
                }
            }
        } else if (type == TYPE_ITEM) {
            // A full list has no add tile, so the position is the index; otherwise the tile shifts
            // every picture down by one.
            val file = if (data.size == MAX_COUNT) {
                data[position]
            } else {
                data[position - 1]
            }
            BitmapFactory.decodeFile(file, options)
            // 横向图片按缩略尺寸解码后旋转90°显示
            if (options.outWidth >  options.outHeight) {
                // The sample size is the image width divided by the 89dp tile width in pixels;
                // 4000px over 267px gives 14. A width below the tile width gives 0, which the
                // decoder treats as 1.
                val inSampleSize = options.outWidth / DisplayUtils.dip2px(89f, context)
                val opts = BitmapFactory.Options().apply {
                    this.inSampleSize = inSampleSize
                }
                val bitmap = BitmapFactory.decodeFile(file, opts)
                holder?.picture?.setImageBitmap(ImageUtil.rotateBitmapByDegree(bitmap, 90))
                bitmap.recycle()
                ROTATE_INDEXS[file] = position
            } else {
                Glide.with(context).load(file)
                        .override(DisplayUtils.dip2px(89f, context), DisplayUtils.dip2px(127f, context))
                        .centerCrop().into(holder?.picture)
            }
            // The hint shows only when both sides are under 1080 pixels; one large side is enough
            // to hide it.
            if (options.outHeight < 1080 && options.outWidth < 1080) {
                holder?.lowDensityHint?.visibility = View.VISIBLE
            } else
                holder?.lowDensityHint?.visibility = View.GONE
            holder?.picture?.setOnClickListener {
                if (data.size == MAX_COUNT) {
                    // The preview gets the list index, not the adapter position, by using the same
                    // offset as above.
                    AnkoInternals.internalStartActivity(context, PrintPicturePreviewActivity::class.java, arrayOf(PrintPicturePreviewActivity.SELECTED_INDEX to position))
                } else {
                    AnkoInternals.internalStartActivity(context, PrintPicturePreviewActivity::class.java, arrayOf(PrintPicturePreviewActivity.SELECTED_INDEX to position - 1))
                }
            }

            // The click handler uses the position from bind time, so notifyDataSetChanged must
            // rebind the rows to keep later deletes aligned. onItemDeleteDown fires only when the
            // last path is removed.
            holder?.delete?.setOnClickListener {
                if (data.size == MAX_COUNT) {
                    data.removeAt(position)
                } else {
                    data.removeAt(position - 1)
                }
                observer?.onItemDeleted()
                if (data.isEmpty()) {
                    observer?.onItemDeleteDown()
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SelectedPictureItemHolder {
        // A picture row and the add tile use different layouts, so each holder field is null when
        // its id is missing from the inflated layout.
        val view = LayoutInflater.from(context).inflate(if (viewType == TYPE_ITEM) R.layout.layout_selected_picture else R.layout.layout_add_picture, parent, false)
        return SelectedPictureItemHolder(view)
    }

    class SelectedPictureItemHolder(item: View) : RecyclerView.ViewHolder(item) {
        var picture: ImageView? = item.findViewById<ImageView>(R.id.print_picture_item)
        var delete: ImageView? = item.findViewById<ImageView>(R.id.delete_button)
        var add: TextView? = item.findViewById<TextView>(R.id.add)
        var lowDensityHint: TextView? = item.findViewById<TextView>(R.id.low_density_hint)
    }


}
