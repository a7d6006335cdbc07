/*
 * View contract that adds nothing beyond IBaseView.
 */
package com.drabebex.yunprint.shop

import com.drabebex.yunprint.base.IBaseView

interface ShopMvpView : IBaseView
