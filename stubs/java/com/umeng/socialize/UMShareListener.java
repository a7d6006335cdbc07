// Stand-in for Umeng Social's share callback (com.umeng.socialize.UMShareListener), which is not
// served. onStart has an empty default because older Umeng versions had no onStart and some of
// the app's listeners don't implement it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
