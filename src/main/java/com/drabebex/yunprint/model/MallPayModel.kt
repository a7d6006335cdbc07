package com.drabebex.yunprint.model

/** 商城支付模型类 */
data class MallPayModel(val data: MallPay) : BaseModel()
