package com.drabebex.yunprint.ui.filebrower;

import com.drabebex.yunprint.base.IBaseView;

/**
 * Marker view for the software folder browser; the folder's files are shown by FilePathFragment.
 */
public interface FileBrowserView extends IBaseView {

}
