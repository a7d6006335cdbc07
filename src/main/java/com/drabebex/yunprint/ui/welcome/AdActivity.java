package com.drabebex.yunprint.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;

/**
 * Full-screen launch ad opened by SplashActivity. It shows the ad image for the configured number
 * of seconds and then opens home. A skip button (only when the ad may be skipped) goes home at
 * once; a tap on the image opens the ad's page in WebActivity, over home.
 */
public class AdActivity extends Activity {

    public static final String EXTRA_CAN_SKIP = "ad_can_skip";
    public static final String EXTRA_SHOW_TIME = "ad_show_time";
    public static final String EXTRA_IMAGE_URL = "ad_image_url";
    public static final String EXTRA_CLICK_URL = "ad_click_url";

    /**
     * Seconds shown when the config gives no show time.
     */
    private static final int DEFAULT_SHOW_SECONDS = 3;

    private TextView skipTv;
    private CountDownTimer timer;
    /**
     * Set once home was opened, so the timer, the skip button and the image can't open it twice.
     */
    private boolean leaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        Intent intent = getIntent();
        boolean canSkip = intent.getBooleanExtra(EXTRA_CAN_SKIP, false);
        String imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
        final String clickUrl = intent.getStringExtra(EXTRA_CLICK_URL);
        // The show time is in seconds. It is read as any number, as the splash screen puts the
        // config's value as it comes.
        long showSeconds = DEFAULT_SHOW_SECONDS;
        Object showTime = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_SHOW_TIME);
        if (showTime instanceof Number && ((Number) showTime).longValue() > 0) {
            showSeconds = ((Number) showTime).longValue();
        }

        ImageView adIv = (ImageView) findViewById(R.id.ad_image);
        Glide.with(this).load(imageUrl).into(adIv);
        adIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a page to open just waits for the countdown.
                if (TextUtils.isEmpty(clickUrl)) {
                    return;
                }
                openAd(clickUrl);
            }
        });

        skipTv = (TextView) findViewById(R.id.ad_skip);
        skipTv.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        skipTv.setText(getString(R.string.screens_a_ad_skip, showSeconds));
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        timer = new CountDownTimer(showSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so a 3 s ad counts 3, 2, 1.
                skipTv.setText(getString(R.string.screens_a_ad_skip, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                goHome();
            }
        };
        timer.start();
    }

    private void goHome() {
        if (leaving) {
            return;
        }
        leaving = true;
        timer.cancel();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Home is started first and the ad page on top of it, so leaving the page lands on home.
     */
    private void openAd(String clickUrl) {
        if (leaving) {
            return;
        }
        leaving = true;
        timer.cancel();
        Intent homeIntent = new Intent(this, HomeActivity.class);
        Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra(WebActivity.Companion.getINTENT_STRING_URL(), clickUrl);
        startActivities(new Intent[]{homeIntent, webIntent});
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A back press closes the ad without opening home, and the countdown must not fire later.
        if (timer != null) {
            timer.cancel();
        }
    }
}
