/*
 * Extends the base view with one reader callback taking a string.
 */
package com.drabebex.yunprint.ui.reader.pdfreader;

import com.drabebex.yunprint.base.IBaseView;

public interface IReaderFragmentView extends IBaseView {
    void reader(String s);
}
