package com.drabebex.yunprint.model

/** 分享链接模型类 */
data class ShareLinkModel(var data: ShareLink) : BaseModel()
