// Stand-in for Umeng Social's settings (com.umeng.socialize.UMShareConfig), which is not served.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Whether fetching the user's profile first asks the platform for a fresh authorisation. */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
