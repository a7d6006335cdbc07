/*
 * Wraps a Boolean lambda as a Qiniu upload cancellation signal, re-running it on every isCancelled
 * check.
 */
package com.drabebex.yunprint.rodom.mall.order

import com.qiniu.android.storage.UpCancellationSignal

internal class ConfirmOrderUpCancellationSignal constructor(private val function: ()->Boolean):UpCancellationSignal {
    override fun isCancelled() = function.invoke()
}
