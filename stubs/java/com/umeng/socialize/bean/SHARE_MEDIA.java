// Stand-in for Umeng Social's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), which is not
// served. Holds the platforms the app names: WeChat friend and moments, QQ, Qzone and Weibo.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
