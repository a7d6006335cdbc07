package com.drabebex.yunprint.model

/** 商城支付数据模型类 */
data class MallPaymentDataModel(val data: MallPaymentData) : BaseModel()
