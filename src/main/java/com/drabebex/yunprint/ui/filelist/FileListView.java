/*
 * View contract for a file list screen, where a presenter passes loaded files to showFiles.
 */
package com.drabebex.yunprint.ui.filelist;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.FileModel;

import java.util.List;

public interface FileListView extends IBaseView {

    void  showFiles(List<FileModel> list);
}
