/*
 * Resolves a color resource through Context.getColor on API 23 and up, otherwise through
 * resources.
 */
package com.drabebex.yunprint.rodom.base

import android.content.Context
import android.os.Build

fun Context.color(resId: Int) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        getColor(resId)
    else resources.getColor(resId)
