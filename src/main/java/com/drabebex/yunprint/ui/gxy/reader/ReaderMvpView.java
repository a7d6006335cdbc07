/*
 * View contract for the reader screen; it adds nothing to IBaseView.
 */
package com.drabebex.yunprint.ui.gxy.reader;

import com.drabebex.yunprint.base.IBaseView;

public interface ReaderMvpView extends IBaseView {
}
