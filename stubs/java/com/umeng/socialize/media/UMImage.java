// Stand-in for Umeng Social's image media (com.umeng.socialize.media.UMImage), which is not
// served. It only keeps what the image is: a URL or a drawable resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
