package com.drabebex.yunprint;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric starts each test with this application (Test + BaseApp). ButterKnife turns clicks off
 * until the main looper runs its re-enable task; the looper is reset between tests, so a test that
 * ends right after a click would leave clicks off for the next one.
 */
public class TestBaseApp extends BaseApp {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
