package com.drabebex.yunprint;

import com.umeng.socialize.f.p;

/**
 * Declares no members, so all behaviour comes from the superclass p.
 */
public class WBShareActivity extends p {
}
