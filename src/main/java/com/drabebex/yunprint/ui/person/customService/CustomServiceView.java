/*
 * Marker view interface for the customer service screen, adding nothing to IBaseView.
 */
package com.drabebex.yunprint.ui.person.customService;

import com.drabebex.yunprint.base.IBaseView;

public interface CustomServiceView extends IBaseView{
}
