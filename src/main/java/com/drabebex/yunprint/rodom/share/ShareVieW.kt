/*
 * View contract for the share screen, declaring nothing beyond IBKTView.
 */
package com.drabebex.yunprint.rodom.share

import com.drabebex.yunprint.rodom.base.IBKTView

interface ShareVieW :IBKTView{
}
