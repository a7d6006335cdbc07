/*
 * Holds string keys naming share platforms, such as the default that onInviteEvent uses.
 */
package com.drabebex.yunprint.rodom.statistic

class PlatForm{

    companion object {
        val WECHAT_FRIEND = "weChat-friend";
        val WECHAT_CIRCLE = "wechat-circle";
        val QQ_FRIEND = "qq-friend";
        val QQ_ZONE = "qq-zone";
        val WEIBO = "weibo";
    }

}
