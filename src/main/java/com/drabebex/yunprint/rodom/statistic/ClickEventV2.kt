package com.drabebex.yunprint.rodom.statistic

/**
 * The second set of click event ids, used by the document lists and the pay sheet. Plain vals like
 * ClickEvent, so Java reads them as ClickEventV2.Companion.getPAY_PAYNOW().
 */
class ClickEventV2 {
    companion object {
        /**
         * 文档列表和本地文件里的按钮
         */
        val DOCPRINT_DOC_ALLFILES = "docPrint_doc_allFiles"
        val DOCPRINT_DOC_BATCHPRINT = "docPrint_doc_batchPrint"
        val DOCPRINT_LOCALFILE_ALLFILES = "docPrint_localFile_allFiles"
        val DOCPRINT_LOCALFILES_BATCHPRINT = "docPrint_localFiles_batchPrint"
        /**
         * Sent with the attribute "single" or "multiple".
         */
        val DOC_PRINT_CLICK = "doc_print_click"

        /**
         * 批量打印的提示框
         */
        val BATCHPRINTALERT = "batchPrintAlert"
        val BATCHPRINTALERT_SAMESETTING = "batchPrintAlert_sameSetting"
        val BATCHPRINTALERT_DIFFSETTING = "batchPrintAlert_diffSetting"
        val BATCHPRINTALERT_NOSHOW = "batchPrintAlert_noShow"
        val BATCHPRINTALERT_FAKEDOOR_SAMESETTING = "batchPrintAlert_fakeDoor_sameSetting"
        val BATCHPRINTALERT_FAKEDOOR_CANCEL = "batchPrintAlert_fakeDoor_cancel"

        /**
         * 支付页面的按钮和支付结果
         */
        val PAY_WECHAT = "pay_wechat"
        val PAY_ALIPAY = "pay_alipay"
        val PAY_DORA_WALLET = "pay_doraWallet"
        val PAY_AUTOPAY = "pay_autoPay"
        val PAY_PAYNOW = "pay_payNow"
        val PAY_RECHARGE = "pay_recharge"
        val PAY_CALLBACK_SUCCESS = "pay_callback_success"
        val PAY_CALLBACK_FAIL = "pay_callback_fail"
    }
}
