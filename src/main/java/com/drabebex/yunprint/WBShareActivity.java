package com.drabebex.yunprint;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Declares no members, so all behaviour comes from the superclass WBShareCallBackActivity.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
