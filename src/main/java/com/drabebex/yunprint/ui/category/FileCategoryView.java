package com.drabebex.yunprint.ui.category;

import com.drabebex.yunprint.base.IBaseView;

/**
 * Marker view for the file category screen; adds nothing to IBaseView.
 */
public interface FileCategoryView extends IBaseView {

}
