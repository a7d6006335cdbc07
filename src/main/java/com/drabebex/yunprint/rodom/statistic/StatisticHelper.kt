package com.drabebex.yunprint.rodom.statistic

import android.content.Context
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.drabebex.yunprint.utils.DataUtils
import com.tendcloud.tenddata.TCAgent
import com.umeng.analytics.MobclickAgent

/**
 *
 * 页面埋点
 * @param event 应用程序页面的标识符，如页面名称。
 * @param start true 为页面开始，false 为页面结束
 */
fun sendPageEvent(context: Context, event: String, start:Boolean = true){
    // Call once with start = true and again with start = false and the same event; each call goes
    // to all three trackers.
    if (start){
        MobclickAgent.onPageStart(event)
        JAnalyticsInterface.onPageStart(context,event)
        TCAgent.onPageStart(context,event)
    } else {
        MobclickAgent.onPageEnd(event)
        JAnalyticsInterface.onPageEnd(context,event)
        TCAgent.onPageEnd(context,event)
    }
}

/**
 * 计数事件(Count) ：用于统计应用内的按钮点击等行为。
 *
 * @param event 事件Id
 * @param context context
 */
fun sendClickEvent(event: String, context: Context){
    MobclickAgent.onEvent(context,event)
    // The value for "tel" is null when DataUtils.getUserInfo() returns null.
    JAnalyticsInterface.onEvent(context, CountEvent(event)
            .addKeyValue("tel",DataUtils.getUserInfo()?.tel))
    TCAgent.onEvent(context,event)
}

/**
 * 计数事件(Count) ：用于统计应用内的按钮点击等行为，并附带事件属性。
 *
 * @param eventAttribute 对当前事件的参数描述，通常为事件的具体属性。
 * @param event 事件Id
 * @param context 上下文 Context
 */
fun sendClickEvent(eventAttribute: String, event: String, context: Context){
    // Both overloads take two strings, so swapping eventAttribute and event still compiles.
    MobclickAgent.onEvent(context,event)
    JAnalyticsInterface.onEvent(context,CountEvent(event).addKeyValue("tel",DataUtils.getUserInfo()?.tel))
    // Only TCAgent receives eventAttribute; the other trackers get the same calls as the overload
    // without it.
    TCAgent.onEvent(context,event,eventAttribute)
}

//=================================统计下单流程,和分享邀请转化=========================

/**
 * 开始结算事件
 *
 * @param totalPrice         总价
 * @param itemCount       商品数量
 * @param terminalGid 打印机物理ID
 */
fun onStartCheckoutEvent(totalPrice: Double, itemCount: Int, terminalGid: String){
}

/**
 * 支付成功事件
 *
 * @param price         支付价格
 * @param itemType      支付项目类型，如充值、付款
 * @param itemName  支付方式
 */
fun onPurchaseEvent(price: Double, itemName: String = "wallet-pay", itemType: String = "order-pay"){
}


/**
 * 邀请成功事件
 *
 * @param method 分享平台
 */
fun onInviteEvent(method: String = PlatForm.WECHAT_FRIEND){
}

//======================================================

/**
 * 添加购物车事件
 *
 * @param price    打印费
 * @param itemName 项目名
 * @param itemType 项目类型
 * @param terminalGid 打印机物理ID
 */
fun onAddToCartEvent(price: Double, itemName: String, itemType: String = "document-print", terminalGid: String){
}
