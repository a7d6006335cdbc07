package com.drabebex.yunprint.ui.gxy.map.search;

import com.drabebex.yunprint.base.IBaseView;

/**
 * 搜索页view
 */
public interface SearchGroupView extends IBaseView {
}
