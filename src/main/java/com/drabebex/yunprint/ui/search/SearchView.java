/*
 * The presenter pushes each search's matching files to the screen through showSearchResults.
 */
package com.drabebex.yunprint.ui.search;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.FileModel;

import java.util.List;

/**
 * The local file search screen.
 */
public interface SearchView extends IBaseView {

    void showSearchResults(List<FileModel> fileModels);
}
