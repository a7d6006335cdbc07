package com.drabebex.yunprint.rodom.mall.order

import java.util.Locale

/**
 * Treats the Int as hundredths, e.g. 1999 with 2 gives "19.99"; Locale.US keeps the dot separator.
 */
fun Int.roundUp2String(keepNumbersAfterDot:Int):String{
    return String.format(Locale.US, "%." + keepNumbersAfterDot + "f", this.toFloat()/100)
}
