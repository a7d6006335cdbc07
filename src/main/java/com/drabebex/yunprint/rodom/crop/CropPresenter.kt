/*
 * Presenter for the crop screen; it only passes its context and view to BasePresenter, and release
 * does nothing.
 */
package com.drabebex.yunprint.rodom.crop

import android.content.Context

import com.drabebex.yunprint.base.BasePresenter

class CropPresenter : BasePresenter<ICropView> {

    constructor(context: Context, iCropView: ICropView) : super(context, iCropView)

    override fun release() {

    }
}
