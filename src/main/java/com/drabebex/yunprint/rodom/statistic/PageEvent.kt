package com.drabebex.yunprint.rodom.statistic

/**
 * Page ids for sendPageEvent, sent once with start = true when a page shows and once with false
 * when it goes. Plain vals like ClickEvent, so Java reads them as PageEvent.Companion.getHOME().
 */
class PageEvent {
    companion object {
        val HOME = "home"
        val FILECLOUD = "fileCloud"
        val LOCALFILES = "localFiles"
        val ALBUM = "album"
        val DOCSCAN = "docScan"
        val PHOTOPRINT = "photoPrint"
        val PHOTOPRINT_FIVE = "photoPrint_five"
        val QRSCAN = "QRScan"
        val PICKUP_STAY = "pickup_stay"
        val PAY_STAY = "pay_stay"
        val PENDDINGPICKUP = "pendingPickup"
        val NEARBYTERMS = "nearbyTerms"
        val COUPON = "userCoupon"
        val HISTORY = "history"
    }
}
