package com.drabebex.yunprint.model

/** 商城订单响应模型类 */
data class MallOrderResponseModel(val data: MallOrderResponse) : BaseModel()
