package com.drabebex.yunprint.ui.filebrowser;

import com.drabebex.yunprint.base.IBaseView;

/**
 * 文件浏览界面
 */
public interface FileBrowserView extends IBaseView {
}
