/*
 * Callbacks an invite screen gets for a redeemed invite code and a fetched share link, on top of
 * IBaseView.
 */
package com.drabebex.yunprint.invite

import com.drabebex.yunprint.base.IBaseView

interface IInviteView:IBaseView{
    fun inviteCouponExChangeSuccess()
    fun obtainShareLink(shareLink:String)
}
