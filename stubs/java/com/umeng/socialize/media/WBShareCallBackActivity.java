// Stand-in for Umeng Social's Weibo share callback activity
// (com.umeng.socialize.media.WBShareCallBackActivity), which is not served. The real one takes the
// Weibo client's answer to a share and closes; no Weibo client is here, so it has nothing to take
// and closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
