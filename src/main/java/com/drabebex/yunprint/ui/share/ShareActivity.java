/*
 * Shows a page with three share rows and, on a tap, sends the same fixed text, title and
 * launcher-icon image through the Umeng share SDK to one platform: WeChat Moments, Sina Weibo or
 * QQ. ShareActivity_ViewBinding turns the @OnClick annotation into listeners on the three rows, so
 * taps reach onViewClicked only while that binding is active. Each share reports back only through
 * a UMShareListener that logs the outcome. Apart from the starting toast, nothing on screen
 * changes.
 */
package com.drabebex.yunprint.ui.share;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 功能：可用于微信、微博、QQ分享文字、图片、图文等
 */
public class ShareActivity extends BaseActivity {

    /**
     * These five fields are filled by ShareActivity_ViewBinding from activity_share. Each id is
     * required there, so removing one from the layout makes binding throw.
     */
    @BindView(R.id.iv_right_aciton)
    ImageView ivRightAciton;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rlShareWeixin)
    RelativeLayout rlShareWeixin;
    @BindView(R.id.rlShareWeibo)
    RelativeLayout rlShareWeibo;
    @BindView(R.id.rlShareQQ)
    RelativeLayout rlShareQQ;


    /**
     * One handler for all three rows, switching on the view id. Each branch shows a long toast,
     * builds a fresh ShareAction tied to this activity and calls share(), which hands the content
     * to the SDK. The outcome arrives later through the listener. An id outside the three matches
     * no case and does nothing.
     */
    @OnClick({R.id.rlShareWeixin, R.id.rlShareWeibo, R.id.rlShareQQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlShareWeixin:
                Toast.makeText(mActivity, "分享到微信", Toast.LENGTH_LONG).show();
                // The WeChat row uses WEIXIN_CIRCLE, so the post goes to WeChat Moments. The image
                // is the round launcher icon, loaded from its mipmap resource.
                new ShareAction(ShareActivity.this)
                        .withText("hello")
                        .withTitle("多拉打印")
                        .withMedia(new UMImage(this, R.mipmap.ic_launcher_round))
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)  // media 用于指定默认分享的平台
                        .setCallback(new UMShareListener() {
                            // The three callbacks only log. An error is logged at info level
                            // through toString, so no stack trace is recorded.
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i(TAG, "share media: " + platform);
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i(TAG, "on share error: " + t.toString());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i(TAG, "on share cancel");
                            }
                        })
                        .share();

                break;
            // Same text, title and image as the WeChat branch, sent to SINA; the builder calls
            // simply appear in a different order.
            case R.id.rlShareWeibo:
                Toast.makeText(mActivity, "分享到微博", Toast.LENGTH_LONG).show();
                new ShareAction(ShareActivity.this)
                        .withText("hello")
                        .setPlatform(SHARE_MEDIA.SINA)  // media 用于指定默认分享的平台
                        .withTitle("多拉打印")

                        .withMedia(new UMImage(this, R.mipmap.ic_launcher_round))
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i(TAG, "share media: " + platform);
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i(TAG, "on share error: " + t.toString());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i(TAG, "on share cancel");
                            }
                        })
                        .share();
                break;
            // Same content again, sent to QQ.
            case R.id.rlShareQQ:
                Toast.makeText(mActivity, "分享到QQ", Toast.LENGTH_LONG).show();
                new ShareAction(ShareActivity.this)
                        .withText("hello")
                        .setPlatform(SHARE_MEDIA.QQ)  // media 用于指定默认分享的平台

                        .withTitle("多拉打印")
                        .withMedia(new UMImage(this, R.mipmap.ic_launcher_round))
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i(TAG, "share media: " + platform);
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i(TAG, "on share error: " + t.toString());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i(TAG, "on share cancel");
                            }
                        })
                        .share();

                break;
        }
    }

    /**
     * activity_share must contain every id that ShareActivity_ViewBinding looks up as required.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share;
    }

    @Override
    public String provideTitle() {
        // Page title, meaning "share with friends".
        return "分享给好友";
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
