package com.drabebex.yunprint.adlibrary.bean

/**
 * One ad: the image shown and the link opened when it is tapped (either may be null).
 */
class AdInfo {
    var image: String? = null
    var url: String? = null
}
