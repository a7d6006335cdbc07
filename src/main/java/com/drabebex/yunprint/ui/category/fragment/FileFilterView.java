/*
 * The presenter delivers matched files through showFiles, and reload re-runs the load with the
 * stored type.
 */
package com.drabebex.yunprint.ui.category.fragment;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.FileModel;

import java.util.List;

public interface FileFilterView extends IBaseView {

    void  showFiles(List<FileModel> list);
    void reload();
}
