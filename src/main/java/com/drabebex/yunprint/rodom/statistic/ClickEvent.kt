/*
 * Defines fixed string keys for screen events, grouped by screen, each value built from a screen
 * part and an element joined by underscores, most ending in an action word. The keys live in the
 * companion object of an otherwise empty class, so Kotlin callers read them as
 * ClickEvent.HOME_QUEUE_CLICK without an instance. Because they are plain val rather than const
 * val, Java code reaches them through ClickEvent.Companion getters, and they cannot be used where
 * a compile-time constant is required.
 */
package com.drabebex.yunprint.rodom.statistic

class ClickEvent{
    companion object {
        /**
         * 点击首页上的按钮
         */
        val HOME_DOCPRINT_CLICK = "home_docPrint_click"
        /**
         * Values mix camel case, so "home_AdBanner_click" and "home_adbanner_click" are different
         * strings.
         */
        val HOME_PHOTOPRINT_CLICK = "home_photoPrint_click"
        val HOME_ADBANNER_CLICK = "home_AdBanner_click"
        val HOME_TUTORIAL_CLICK = "home_tutorial_click"
        val HOME_NEARBYTERM_CLICK = "home_nearbyTerm_click"
        val HOME_QUEUE_CLICK = "home_queue_click"
        val HOME_QRSCAN_CLICK = "home_QRScan_click"

        /*点击打印方式图标页的按钮*/
        val DOCPRINT_DOC = "docPrint_doc"
        val DOCPRINT_ALBUM = "docPrint_album"
        val DOCPRINT_DOCSCAN = "docPrint_docScan"
        val DOCPRINT_WECHAT = "docPrint_wechat"
        val DOCPRINT_QQ = "docPrint_qq"
        val DOCPRINT_TUTORIAL = "docPrint_tutorial"
        val DOCPRINT_LOCALFILE = "docPrint_localFile"
        val DOCPRINT_FILEEXPLORER = "docPrint_fileExplorer"

        /**
         * 在文件查看界面点击的按钮
         */
        val DOC_PREVIEW_CLICK = "doc_preview_click"
        val DOC_PRINT_CLICK = "doc_print_click"
        val DOC_DELETE_CLICK = "doc_delete_click"

        /**
         * 在二维码扫描界面的按钮
         */
        val QRSCAN_MANUAL_INPUT = "QRScan_manual_click"

        /**
         * 在拾取界面按钮
         */
        val PICKUP_SELECTALL_CLICK = "pickup_selectAll_click"
        val PICKUP_SHOWALL_CLICK = "pickup_showAll_click"
        val PICKUP_PAY_RECHARGE = "pickup_pay_recharge"

        /**
         * 设置界面的按钮
         */
        val SETUP_PREVIEW_CLICK = "setup_preview_click"
        val SETUP_DUPLEX_CLICK = "setup_duplex_click"
        val SETUP_COLOR_CLICK = "setup_color_click"
        val SETUP_LAYOUT_CLICK = "setup_layout_click"
        /**
         * The plural "printers" appears only in the value, not in the constant name.
         */
        val SETUP_PRINTER_CLICK = "setup_printers_click"

        /**
         * 我的界面的点击事件
         */
        val PROFILE_WALLET_CLICK = "profile_wallet_click"
        val PROFILE_TUTORIAL_CLICK = "profile_tutorial_click"
        /**
         * The constant keeps the spelling HITSTORY while its value reads "history"; references
         * must use the name as written.
         */
        val PROFILE_HITSTORY_CLICK = "profile_history_click"
        val PROFILE_CONTACT = "profile_contact"

        /**钱包界面的按钮
         */
        val WALLET_DETAILS = "wallet_details"
        val WALLET_RECHARGE = "wallet_recharge"

        /**
         * 点击支付页面的按钮
         */
        val PAY_COUPON_CLICK = "pay_coupon_click"
        val PAY_RECHARGE_CLICK = "pay_recharge_click"

        /**
         * 在照片打印的事件按钮
         */
        val PHOTO_PRINT_TUTORIAL="photoPrint_tutorial"
        val PHOTO_PRINT_SUBMIT="photoPrint_submit"

        /**
         * 在首页的alert的显示、点击和关闭动作
         */
        val HOME_ALERT_SHOW = "home_alert_show"
        val HOME_ALERT_CLICK = "home_alert_click"
        val HOME_ALERT_CLOSE = "home_alert_close"


        /*在打印任务状态页面的事件*/
        val PRINT_STATUS_ENTER = "printStatus_enter"
        val PRINT_STATUS_PRINTING = "printStatus_printing"
        val PRINT_STATUS_SUCCESS = "printStatus_success"
        val PRINT_STATUS_FAIL = "printStatus_fail"
        val PRINT_STATUS_TERM_CANCEL = "printStatus_termCancel"
        val PRINT_STATUS_OPERATION_TIMEOUT = "printStatus_operationTimeout"
        val PRINT_STATUS_REDPACKETBUTTON_CLICK = "printStatus_redPacketButton_click"
        val PRINT_STATUS_REDPACKETALERT_SHOW = "printStatus_redPacketAlert_show"
        /**
         * Unlike its neighbours, this value has no action suffix.
         */
        val PRINT_STATUS_REDPACKETALERT = "printStatus_redPacketAlert"
        val PRINT_STATUS_REDPACKESHARE_SHOW = "printStatus_redPacketShare_show"
        val PRINT_STATUS_REDPACKESHARE_CANCEL_CLICK = "printStatus_redPacketShare_cancel_click"
        val PRINT_STATUS_REDPACKESHARE_CLICK = "printStatus_redPacketShare_click"
        val PRINT_STATUS_SUCCESS_RECHARGE_INF_DISPLAY = "printStatus_success_rechargeinf_display"
        val PRINT_STATUS_SUCCESS_RECHARGE_INF_CLICK = "printStatus_success_rechargeinf_click"
        val PRINT_STATUS_BACK_CLICK = "printStatus_back_click"


        /**
         * 优惠券界面的事件
         */
        val COUPON_ENTER = "userCoupon_enter"
        val COUPON_REDEEM_CLICK = "userCoupon_redeem_click"
        val COUPON_BACK_CLICK = "userCoupon_back_click"

    }
}
