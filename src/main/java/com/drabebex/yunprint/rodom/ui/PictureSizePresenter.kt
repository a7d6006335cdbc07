/*
 * Presenter for the picture size screen, passing its context and view to IPresenter.
 */
package com.drabebex.yunprint.rodom.ui

import android.content.Context
import com.drabebex.yunprint.rodom.base.IPresenter

class PictureSizePresenter(ctx: Context, iPictureSizeView: IPictureSizeView) : IPresenter<IPictureSizeView>(ctx, iPictureSizeView)
