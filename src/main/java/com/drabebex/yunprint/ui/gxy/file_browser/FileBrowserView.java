/*
 * Marker interface for the file browser screen that adds nothing to IBaseView.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import com.drabebex.yunprint.base.IBaseView;

public interface FileBrowserView extends IBaseView {
}
