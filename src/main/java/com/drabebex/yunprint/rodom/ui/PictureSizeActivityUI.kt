/*
 * Builds the screen with Anko as one white vertical layout: the toolbar, a bold heading, then two
 * tappable rows made by sizeRow, each starting another activity with no extras. The fixed ids in
 * the companion name the toolbar and rows, and mToolbar holds the toolbar once createView has run;
 * as a lateinit property, reading it earlier throws.
 */
package com.drabebex.yunprint.rodom.ui

import android.graphics.Typeface
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.widget.LinearLayout

import com.drabebex.yunprint.R
import com.drabebex.yunprint.rodom.base.color
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity
import com.drabebex.yunprint.ui.gxy.identification_photo.IdentificationPhotoActivity

import org.jetbrains.anko.*
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Builds the photo print size screen for PictureSizeActivity: 5寸 photos, whose tap goes on to
 * choose the photos (PrintPictureSettingActivity), and ID photos (IdentificationPhotoActivity).
 */
class PictureSizeActivityUI : AnkoComponent<PictureSizeActivity> {

	/**
	 * The whole tree is built inside the AnkoContext, and .view returns the root verticalLayout to
	 * the caller.
	 */
	override fun createView(ui: AnkoContext<PictureSizeActivity>) = ui.apply {
		verticalLayout {
			backgroundResource = R.color.white
			// Kept in mToolbar as well as built, so the owner can reach the toolbar after the
			// content view is set.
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
			sizeRow(ui, ID_SIZE_FIVE_INCH, R.string.screens_b_picture_size_five_inch,
					R.string.screens_b_picture_size_five_inch_desc) {
				// Anko's startActivity with no extra pairs, so the next screen gets a bare Intent.
				ui.owner.startActivity<PrintPictureSettingActivity>()
			}
			// 证件照
			sizeRow(ui, ID_SIZE_ID_PHOTO, R.string.screens_b_picture_size_id_photo,
					R.string.screens_b_picture_size_id_photo_desc) {
				ui.owner.startActivity<IdentificationPhotoActivity>()
			}
		}
	}.view

	/**
	 * One size to choose: an icon, the size and its paper; a tap opens the screen for that size.
	 */
	private fun _LinearLayout.sizeRow(ui: AnkoContext<PictureSizeActivity>, rowId: Int, title: Int, desc: Int,
									  open: () -> Unit) = linearLayout {
		// As an extension of _LinearLayout, each row is added to the vertical layout it is called
		// in, and the lparams below are LinearLayout params.
		id = rowId
		orientation = LinearLayout.HORIZONTAL
		backgroundResource = R.color.device_id_input_mask_fill
		// Anko's coroutine onClick runs open() in a coroutine on the main thread, and the whole
		// 88dp row is the tap target.
		onClick {
			open()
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
				setText(title)
			}
			textView {
				textSize = 12f
				textColor = ui.ctx.color(R.color.text_light_primary)
				setText(desc)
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

	/**
	 * Assigned only while createView runs.
	 */
	lateinit var mToolbar : Toolbar

	/**
	 * Plain vals, so Java reads them as PictureSizeActivityUI.Companion.getID_TOOLBAR(); the three
	 * ids differ from one another, so findViewById tells the toolbar and rows apart.
	 */
	companion object {
		val ID_TOOLBAR = 1
		val ID_SIZE_FIVE_INCH = 2
		val ID_SIZE_ID_PHOTO = 3
	}
}
