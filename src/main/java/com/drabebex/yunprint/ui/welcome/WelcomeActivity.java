package com.drabebex.yunprint.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.utils.BaseUtils;
import com.drabebex.yunprint.utils.DataUtils;

/**
 * Welcome screen shown on the first start (SplashActivity opens it while "APP_FIRST_START" is
 * unset). Its start button goes on the way the splash screen would: home when a login with an
 * access token is stored, login otherwise.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    private void goNext() {
        if (Remember.getBoolean("is_login", false)) {
            UserInfo userInfo = DataUtils.getUserInfo();
            // As in SplashActivity, a login flag without an access token counts as logged out,
            // and the stored user and flag are cleared.
            if (userInfo == null || BaseUtils.isEmpty(userInfo.getAccessToken())) {
                Remember.putObject("userinfo", null);
                Remember.putBoolean("is_login", false);
                startActivity(new Intent(this, NewLoginActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        } else {
            startActivity(new Intent(this, NewLoginActivity.class));
        }
        finish();
    }
}
