/*
 * Marker view interface for the web screen; it adds nothing to IBKTView.
 */
package com.drabebex.yunprint

import com.drabebex.yunprint.rodom.base.IBKTView

interface ShareVieW : IBKTView {
}
