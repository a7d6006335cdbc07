/*
 * Callback the suggestion presenter uses to hand the submit result back to its screen.
 */
package com.drabebex.yunprint.ui.gxy.map.suggest;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.BaseModel;

public interface PositionSuggestView extends IBaseView{
    void showSubmitResult(BaseModel result);
}
