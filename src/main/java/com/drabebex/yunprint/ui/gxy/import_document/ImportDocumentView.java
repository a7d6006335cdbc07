/*
 * Marker view interface for the import screen; it adds nothing to IBaseView.
 */
package com.drabebex.yunprint.ui.gxy.import_document;

import com.drabebex.yunprint.base.IBaseView;

public interface ImportDocumentView extends IBaseView {
}
