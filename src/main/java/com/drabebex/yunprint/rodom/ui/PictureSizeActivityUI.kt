package com.drabebex.yunprint.rodom.ui

import android.graphics.Typeface
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.widget.LinearLayout

import com.drabebex.yunprint.R
import com.drabebex.yunprint.rodom.base.color
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity

import org.jetbrains.anko.*
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Builds the photo print size screen for PictureSizeActivity: the photo size printed here, and a
 * tap on it goes on to choose the photos (PrintPictureSettingActivity).
 */
class PictureSizeActivityUI : AnkoComponent<PictureSizeActivity> {

	override fun createView(ui: AnkoContext<PictureSizeActivity>) = ui.apply {
		verticalLayout {
			backgroundResource = R.color.white
			mToolbar = toolbar {
				id = ID_TOOLBAR
				setTitle(R.string.screens_b_picture_size_title)
			}.lparams {
				width = matchParent
			}

			textView {
				textSize = 18f
				textColor = ui.ctx.color(R.color.text_primary)
				typeface = Typeface.DEFAULT_BOLD
				setText(R.string.screens_b_picture_size_choose)
			}.lparams {
				width = wrapContent
				height = wrapContent
				leftMargin = dip(24)
				topMargin = dip(16)
			}

			// 5寸照片
			linearLayout {
				id = ID_SIZE_FIVE_INCH
				orientation = LinearLayout.HORIZONTAL
				backgroundResource = R.color.device_id_input_mask_fill
				onClick {
					ui.owner.startActivity<PrintPictureSettingActivity>()
				}
				imageView {
					imageResource = R.mipmap.file_pic
				}.lparams {
					width = dip(48)
					height = dip(48)
					gravity = Gravity.CENTER_VERTICAL
					leftMargin = dip(16)
				}
				verticalLayout {
					textView {
						textSize = 16f
						textColor = ui.ctx.color(R.color.text_primary)
						setText(R.string.screens_b_picture_size_five_inch)
					}
					textView {
						textSize = 12f
						textColor = ui.ctx.color(R.color.text_light_primary)
						setText(R.string.screens_b_picture_size_five_inch_desc)
					}.lparams {
						topMargin = dip(4)
					}
				}.lparams {
					width = matchParent
					height = wrapContent
					gravity = Gravity.CENTER_VERTICAL
					leftMargin = dip(16)
				}
			}.lparams {
				width = matchParent
				height = dip(88)
				leftMargin = dip(24)
				rightMargin = dip(24)
				topMargin = dip(16)
			}
		}
	}.view

	/**
	 * Assigned only while createView runs.
	 */
	lateinit var mToolbar : Toolbar

	companion object {
		val ID_TOOLBAR = 1
		val ID_SIZE_FIVE_INCH = 2
	}
}
