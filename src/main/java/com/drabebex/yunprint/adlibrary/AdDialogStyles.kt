package com.drabebex.yunprint.adlibrary

/**
 * How AlertAdDialog looks: the share of the screen width the ad takes, how far the screen behind is
 * dimmed, and whether back or a tap outside closes it.
 */
class AdDialogStyles(val widthRatio: Float, val dimAmount: Float, val cancelable: Boolean) {

    companion object {
        /**
         * 80% of the screen width, behind dimmed to 60%, closable by back or a tap outside.
         */
        fun defaultStyle(): AdDialogStyles = AdDialogStyles(0.8f, 0.6f, true)
    }
}
