/*
 * View contract for the crop screen that adds nothing to IBaseView.
 */
package com.drabebex.yunprint.rodom.crop

import com.drabebex.yunprint.base.IBaseView

interface ICropView : IBaseView
