/*
 * Marker view contract for the receive-file screen that adds nothing to IBaseView.
 */
package com.drabebex.yunprint.ui.receivefile;

import com.drabebex.yunprint.base.IBaseView;

public interface ReceiveFileView extends IBaseView {
}
