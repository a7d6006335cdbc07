/*
 * Marker contract for the category screen that adds nothing to the base view.
 */
package com.drabebex.yunprint.ui.category;

import com.drabebex.yunprint.base.IBaseView;

public interface CategoryView extends IBaseView {


}
