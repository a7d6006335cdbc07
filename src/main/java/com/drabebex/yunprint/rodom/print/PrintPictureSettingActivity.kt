package com.drabebex.yunprint.rodom.print

import java.util.Locale

/**
 * Rounds half-up to the given decimals with a dot separator, e.g. 2.5f with 0 gives "3".
 */
fun Float.roundUp2String(keepNumbersAfterDot:Int):String{
    return String.format(Locale.US, "%." + keepNumbersAfterDot + "f", this)
}
