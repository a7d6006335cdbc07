/*
 * Presenter for the web screen; it passes the activity and its view to IPresenter.
 */
package com.drabebex.yunprint

import com.drabebex.yunprint.rodom.base.IPresenter

class WebPresenter(activity: WebActivity, shareVieW: ShareVieW) : IPresenter<ShareVieW>(activity, shareVieW) {

}
