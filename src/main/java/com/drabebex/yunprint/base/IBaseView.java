/*
 * Declares the message and loading-dialog methods that the base activities and fragment provide
 * with the same signatures.
 */
package com.drabebex.yunprint.base;

public interface IBaseView {
    void showMessage(String message);

    void showMessage(int resId);

    void showLoading();

    void showLoading(boolean cancelable);

    void dismissDialog();
}
