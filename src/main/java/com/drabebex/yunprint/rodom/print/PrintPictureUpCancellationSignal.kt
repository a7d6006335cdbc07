/*
 * Adapts a Boolean lambda to Qiniu's UpCancellationSignal; each isCancelled call re-evaluates the
 * lambda, never caching its result.
 */
package com.drabebex.yunprint.rodom.print

import com.qiniu.android.storage.UpCancellationSignal

internal class PrintPictureUpCancellationSignal constructor(private val function: ()->Boolean):UpCancellationSignal {
    override fun isCancelled() = function.invoke()
}
