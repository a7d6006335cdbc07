/*
 * View callback that receives whether a feedback submission succeeded.
 */
package com.drabebex.yunprint.ui.feedback;

import com.drabebex.yunprint.base.IBaseView;

public interface FeedbackView extends IBaseView {
    void onSubmitResult(boolean result);
}
