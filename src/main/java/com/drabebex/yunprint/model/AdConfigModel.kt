package com.drabebex.yunprint.model

/** 广告配置模型类 */
data class AdConfigModel(val data: AdConfig) : BaseModel()
