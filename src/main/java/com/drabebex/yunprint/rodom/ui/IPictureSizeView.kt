/*
 * Marker view contract for the picture size screen, adding nothing to IBKTView.
 */
package com.drabebex.yunprint.rodom.ui

import com.drabebex.yunprint.rodom.base.IBKTView

interface IPictureSizeView : IBKTView
