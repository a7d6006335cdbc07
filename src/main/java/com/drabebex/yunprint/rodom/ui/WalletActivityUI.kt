/*
 * Builds the wallet screen for WalletActivity with the Anko DSL: a toolbar, a scrolling balance
 * card, and a recharge section with four amount options, two payment rows, a recharge button and
 * an agreement link. Every click is forwarded to ui.owner.mPresenter, so this class holds no logic
 * beyond layout. Views that the owner must later change (balance, option labels, tags, the two
 * areas) are kept in lateinit fields assigned during createView. Those fields must not be read
 * before createView has run. The recharge section starts hidden and a placeholder image starts
 * shown, so the owner decides when to swap them.
 */
package com.drabebex.yunprint.rodom.ui

import android.graphics.Typeface
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drabebex.yunprint.R
import com.drabebex.yunprint.rodom.base.color

import org.jetbrains.anko.*
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Holds references to the views it creates, so one instance belongs to one inflated screen;
 * calling createView again would point every field at the new views.
 */
class WalletActivityUI : AnkoComponent<WalletActivity> {

	/**
	 * ui.apply runs the DSL against the AnkoContext, and .view returns the outer verticalLayout as
	 * the root that the activity sets as its content.
	 */
	override fun createView(ui: AnkoContext<WalletActivity>) = ui.apply {
		verticalLayout {
			backgroundResource = R.color.white
			// Kept in mToolbar so the owner can configure it; only the width is set, so the height
			// stays at Anko's wrapContent default.
			mToolbar = toolbar {
				id = ID_TOOLBAR
			}.lparams {
				width = matchParent
			}

			// A ScrollView accepts one direct child, so all scrolling content is nested in a
			// single verticalLayout.
			scrollView {
				verticalLayout {
					textView {
						id = ID_WALLET_TITLE
						textSize = 18f
						textColor = ui.ctx.color(R.color.text_primary)
						typeface = Typeface.DEFAULT_BOLD
						setText(R.string.my_wallet)
					}.lparams{
						width = wrapContent
						height = wrapContent
						leftMargin = dip(36)
						topMargin = dip(10)
					}
					// The balance card; its lparams set height twice and the later dip(140) wins
					// over wrapContent, giving a fixed-height card whose width follows its
					// content.
					relativeLayout {
						id = ID_WALLET_CONTAINER
						backgroundResource = R.mipmap.my_balance_bg
						mBalance = textView {
							id = ID_WALLET_BALANCE
							textSize = 64f
							textColor = ui.ctx.color(R.color.text_primary)
							// Shown until the owner writes a real value through mBalance.
							text = "0.00"
						}.lparams{
							width = wrapContent
							height = wrapContent
							addRule(RelativeLayout.CENTER_HORIZONTAL)
							topMargin = dip(14)
						}

						textView {
							textSize = 14f
							textColor = ui.ctx.color(R.color.text_primary)
							setText(R.string.unit_yuan)
						}.lparams {
							width = wrapContent
							height = wrapContent
							// Placing the unit right of the balance and aligning it to the balance
							// baseline keeps the 14sp label on the same text line as the 64sp
							// digits.
							rightOf(ID_WALLET_BALANCE)
							addRule(RelativeLayout.ALIGN_BASELINE, ID_WALLET_BALANCE)
						}

						// The whole row, not just its label, receives the click that calls
						// onClickSpendDetails.
						linearLayout {
							orientation = LinearLayout.HORIZONTAL
							onClick {
								ui.owner.mPresenter.onClickSpendDetails()
							}
							textView {
								textSize = 14f
								textColor = ui.ctx.color(R.color.text_primary)
								setText(R.string.spend_details)
							}.lparams {
								width = wrapContent
								height = wrapContent
								gravity = Gravity.CENTER_VERTICAL
							}
							imageView {
								imageResource = R.mipmap.arrow_right
							}.lparams {
								width = wrapContent
								height = wrapContent
								gravity = Gravity.CENTER_VERTICAL
								leftMargin = dip(4)
								// These later assignments override the wrapContent above, fixing
								// the arrow at 8 by 12 dp.
								width = dip(8)
								height = dip(12)
							}
						}.lparams {
							width = wrapContent
							height = wrapContent
							// Overrides the wrapContent height above, so the row is 20dp tall,
							// placed below the balance via ID_WALLET_BALANCE.
							height = dip(20)
							below(ID_WALLET_BALANCE)
							centerHorizontally()
						}

					}.lparams {
						width = wrapContent
						height = wrapContent
						height = dip(140)
						gravity = Gravity.CENTER_HORIZONTAL
						topMargin = dip(10)
					}

					// Starts GONE while disableArea below starts VISIBLE; the owner flips both
					// through these fields.
					enableArea = verticalLayout {
						id = ID_ENABLE_AREA
						visibility = View.GONE

						//限时优惠
						verticalLayout {
							id = ID_CHARGE_TITLE
							linearLayout {
								orientation = LinearLayout.HORIZONTAL
								textView {
									textSize = 18f
									textColor = ui.ctx.color(R.color.text_primary)
									this.typeface = Typeface.DEFAULT_BOLD
									setText(R.string.wallet_charge)
								}.lparams {
									leftMargin = dip(36)
								}

								// Kept as a field so the owner can replace this default
								// description text.
								chargeDescText = textView {
									id = ID_CHARGE_DESC
									textSize = 12f
									text = "限时优惠"
								}.lparams {
									leftMargin = dip(4)
									gravity = Gravity.BOTTOM
								}
							}
						}.lparams {
							topMargin = dip(8)
						}

						//选择充值金额
						linearLayout {
							// This first row holds the 200 and 100 options; ID_CHARGE_CONTAINER1
							// below holds 50 and 20, and the order of declaration sets their
							// vertical order.
							id = ID_CHARGE_CONTAINER2
							orientation = LinearLayout.HORIZONTAL
							// Each option wraps a container and a tag in a RelativeLayout: the
							// container's top and right margins leave room for the tag, which is
							// aligned to the parent end and so sits over the top-right corner.
							relativeLayout {
								charge200Container = verticalLayout {
									backgroundResource = R.drawable.wallt_charge_item_bg
									// Only the 200 option starts selected; the other three
									// containers start unselected.
									setSelected(true)
									onClick {
										// The Anko coroutine onClick hands over the clicked View
										// as a nullable it, which the presenter receives
										// unchanged.
										ui.owner.mPresenter.onClick200Charge(it)
									}
									// The amount and bonus labels are defaults; the owner can
									// rewrite them through charge200Text and charge200ExtraText.
									charge200Text = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.text_primary)
										text = "充200元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
										topMargin = dip(10)
									}
									charge200ExtraText = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.color_extra_got)
										text = "得60元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
									}

								}.lparams {
									leftMargin = dip(4)
									topMargin = dip(6)
									rightMargin = dip(6)
									height = matchParent
									width = matchParent
								}
								charge200superscript = textView {
									background = ui.ctx.resources.getDrawable(R.drawable.tag_bg)
									textColor = ui.ctx.color(R.color.white)
									textSize = 11f
									// Single line with an end ellipsis keeps the tag to one line
									// even if the owner puts longer text in it.
									setSingleLine(true)
									ellipsize = TextUtils.TruncateAt.END
									text = "超值"
								}.lparams {
									addRule(RelativeLayout.ALIGN_PARENT_END)
								}
							}.lparams {
								rightMargin = dip(8)
								height = dip(68)
								// A zero width with weight 1 makes the two options in the row
								// split its width equally.
								width = dip(0)
								weight = 1f
							}

							relativeLayout {
								charge100Container = verticalLayout {
									backgroundResource = R.drawable.wallt_charge_item_bg
									onClick {
										ui.owner.mPresenter.onClick100Charge(it)
									}
									charge100Text = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.text_primary)
										text = "充100元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
										topMargin = dip(10)
									}
									charge100ExtraText = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.color_extra_got)
										text = "得25元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
									}

								}.lparams {
									topMargin = dip(6)
									leftMargin = dip(4)
									rightMargin = dip(6)
									height = matchParent
									width = matchParent
								}
								charge100superscript = textView {
									background = ui.ctx.resources.getDrawable(R.drawable.tag_bg)
									textColor = ui.ctx.color(R.color.white)
									textSize = 11f
									setSingleLine(true)
									ellipsize = TextUtils.TruncateAt.END
									text = "超值"
								}.lparams {
									addRule(RelativeLayout.ALIGN_PARENT_END)
								}
							}.lparams {
								// The second cell uses a 10dp right margin against 8dp for the
								// first, so the gap to the screen edge is slightly wider than the
								// gap between cells.
								rightMargin = dip(10)
								height = dip(68)
								width = dip(0)
								weight = 1f
							}
						}.lparams {
							width = matchParent
							leftMargin = dip(12)
							topMargin = dip(10)
						}

						linearLayout {
							id = ID_CHARGE_CONTAINER1
							orientation = LinearLayout.HORIZONTAL
							relativeLayout {
								charge50Container = verticalLayout {
									onClick {
										ui.owner.mPresenter.onClick50Charge(it)
									}
									backgroundResource = R.drawable.wallt_charge_item_bg
									charge50Text = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.text_primary)
										text = "充50元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
										topMargin = dip(10)
									}
									charge50ExtraText = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.color_extra_got)
										text = "得10元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
									}

								}.lparams {
									leftMargin = dip(4)
									topMargin = dip(6)
									rightMargin = dip(6)
									height = matchParent
									width = matchParent
								}
								charge50superscript = textView {
									background = ui.ctx.resources.getDrawable(R.drawable.tag_bg)
									textColor = ui.ctx.color(R.color.white)
									textSize = 11f
									setSingleLine(true)
									ellipsize = TextUtils.TruncateAt.END
									text = "超值"
								}.lparams {
									addRule(RelativeLayout.ALIGN_PARENT_END)
								}
							}.lparams {
								rightMargin = dip(8)
								height = dip(68)
								width = dip(0)
								weight = 1f
							}

							relativeLayout {
								charge20Container = verticalLayout {
									backgroundResource = R.drawable.wallt_charge_item_bg
									onClick {
										ui.owner.mPresenter.onClick20Charge(it)
									}
									charge20Text = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.text_primary)
										text = "充20元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
										topMargin = dip(10)
									}
									charge20ExtraText = textView {
										textSize = 14f
										textColor = ui.ctx.color(R.color.color_extra_got)
										text = "得4元"
									}.lparams {
										gravity = Gravity.CENTER_HORIZONTAL
									}

								}.lparams {
									topMargin = dip(6)
									leftMargin = dip(4)
									rightMargin = dip(6)
									height = matchParent
									width = matchParent
								}
								charge20superscript = textView {
									background = ui.ctx.resources.getDrawable(R.drawable.tag_bg)
									textColor = ui.ctx.color(R.color.white)
									textSize = 11f
									setSingleLine(true)
									ellipsize = TextUtils.TruncateAt.END
									text = "超值"
								}.lparams {
									addRule(RelativeLayout.ALIGN_PARENT_END)
								}
							}.lparams {
								rightMargin = dip(10)
								height = dip(68)
								width = dip(0)
								weight = 1f
							}
						}.lparams {
							width = matchParent
							leftMargin = dip(12)
							topMargin = dip(4)
						}

						//选择交易方式
						relativeLayout{
							backgroundResource = R.drawable.whiterectangleclickfeedback_bg
							onClick {
								ui.owner.mPresenter.onSelectWechat(it)
							}
							id = ID_WECHAT_CONTAINER

							imageView {
								id = ID_IC_WECHAT
								imageResource = R.mipmap.pay_wechat
							}.lparams{
								width = wrapContent
								height = wrapContent
								leftMargin = dip(28)
								centerVertically()
							}

							textView {
								textColor = ui.ctx.color(R.color.text_primary)
								setText(R.string.wehchat_pay)
							}.lparams{
								width = wrapContent
								height = wrapContent
								leftMargin = dip(10)
								centerVertically()
								rightOf(ID_IC_WECHAT)
							}

							btn_wechat = imageView {
								// WeChat starts selected and Alipay (btn_ali) starts unselected,
								// so exactly one payment method is marked at first; both use
								// R.drawable.selector_pay.
								setSelected(true)
								imageResource = R.drawable.selector_pay
							}.lparams{
								width = wrapContent
								height = wrapContent
								alignParentRight()
								centerVertically()
								rightMargin = dip(28)
							}
						}.lparams{
							width = matchParent
							height = dip(40)
							topMargin = dip(10)
						}

						relativeLayout{
							id = ID_ALI_CONTAINER
							backgroundResource = R.drawable.whiterectangleclickfeedback_bg
							onClick {
								ui.owner.mPresenter.onSelectAli(it)
							}

							imageView {
								id = ID_IC_ALI
								imageResource = R.mipmap.pay_alipay
							}.lparams{
								width = wrapContent
								height = wrapContent
								leftMargin = dip(28)
								centerVertically()
							}

							textView {
								textColor = ui.ctx.color(R.color.text_primary)
								setText(R.string.ali_pay)
							}.lparams{
								width = wrapContent
								height = wrapContent
								leftMargin = dip(10)
								centerVertically()
								rightOf(ID_IC_ALI)
							}

							btn_ali = imageView {
								setSelected(false)
								imageResource = R.drawable.selector_pay
							}.lparams{
								width = wrapContent
								height = wrapContent
								centerVertically()
								alignParentRight()
								rightMargin = dip(28)
							}
						}.lparams{
							width = matchParent
							height = dip(40)
						}


						// The recharge button; its id is RECHARGE_NOW, the one constant without
						// the ID_ prefix.
						textView {
							id = RECHARGE_NOW
							textSize = 18f
							textColor = ui.ctx.color(R.color.text_primary)
							gravity = Gravity.CENTER
							isClickable = true
							backgroundResource = R.drawable.btn_primary_bg
							onClick {
								ui.owner.mPresenter.onClickRechargeNow()
							}
							setText(R.string.recharge_now)
						}.lparams {
							width = matchParent
							height = dip(50)
							topMargin = dip(10)
							leftMargin = dip(16)
							rightMargin = dip(16)
						}

						// The padding enlarges the touch area of this small 10sp link that calls
						// onClickAgreement.
						textView {
							id = ID_AGREEMENT
							textSize = 10f
							textColor = ui.ctx.color(R.color.text_primary)
							isClickable = true
							padding = dip(10)
							onClick {
								ui.owner.mPresenter.onClickAgreement()
							}
							setText(R.string.agree_recharge_agreement)
						}.lparams {
							width = wrapContent
							height = wrapContent
							gravity = Gravity.CENTER_HORIZONTAL
						}
					}.lparams {
						width = matchParent
					}

					// Shown in place of the recharge section until the owner hides it and shows
					// enableArea.
					disableArea = imageView {
						id = ID_DISABLE_AREA
						visibility = View.VISIBLE
						imageResource = R.mipmap.disable
					}.lparams {
						topMargin = dip(100)
						gravity = Gravity.CENTER
					}
				}
			}
		}

	}.view

	/**
	 * Every lateinit field is assigned inside createView; reading one earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var mToolbar : Toolbar
	lateinit var chargeDescText : TextView
	lateinit var mBalance : TextView
	lateinit var charge200superscript: TextView
	lateinit var	charge100superscript: TextView
	lateinit var	charge50superscript: TextView
	lateinit var	charge20superscript: TextView
	lateinit var charge200ExtraText : TextView
	lateinit var charge200Text : TextView
	lateinit var charge100ExtraText : TextView
	lateinit var charge100Text : TextView
	lateinit var charge50ExtraText : TextView
	lateinit var charge50Text : TextView
	lateinit var charge20ExtraText : TextView
	lateinit var charge20Text : TextView
	/**
	 * The option containers and payment check images are private, so outside code reaches them
	 * only through the presenter calls that receive the clicked view.
	 */
	private lateinit var charge100Container : View
	private lateinit var charge200Container : View
	private lateinit var charge50Container : View
	private lateinit var charge20Container : View
	lateinit var enableArea : LinearLayout
	lateinit var disableArea : ImageView
	private lateinit var btn_wechat : ImageView
	private lateinit var btn_ali : ImageView

	/**
	 * View ids 0 to 15, each distinct, so RelativeLayout rules such as rightOf, below and
	 * ALIGN_BASELINE resolve to the intended sibling; a new id must not reuse one of these values.
	 */
	companion object {
		val ID_WALLET_TITLE = 0
		val ID_WALLET_CONTAINER = 1
		val ID_WALLET_BALANCE = 2
		val ID_TOOLBAR = 3
		val ID_CHARGE_TITLE = 4
		val ID_IC_WECHAT = 5
		val ID_IC_ALI = 6
		val ID_AGREEMENT = 7
		val RECHARGE_NOW = 8
		val ID_CHARGE_CONTAINER1 = 9
		val ID_CHARGE_CONTAINER2 = 10
		val ID_ALI_CONTAINER = 11
		val ID_WECHAT_CONTAINER = 12
		val ID_CHARGE_DESC = 13
		val ID_ENABLE_AREA = 14
		val ID_DISABLE_AREA = 15
	}

}
