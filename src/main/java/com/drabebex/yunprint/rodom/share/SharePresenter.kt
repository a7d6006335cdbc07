/*
 * Ties ShareActivity and a ShareVieW to IPresenter and adds no behaviour of its own.
 */
package com.drabebex.yunprint.rodom.share

import com.drabebex.yunprint.rodom.base.IPresenter

class SharePresenter(activity: ShareActivity, shareVieW: ShareVieW):
        IPresenter<ShareVieW>
(activity, shareVieW){

}
