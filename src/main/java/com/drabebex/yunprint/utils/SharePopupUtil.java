/*
 * Shows a full-screen share sheet over a ShareActivity and routes taps on its icons back to that
 * activity. showSharePopup inflates the dialog_share layout, fades it in, fills in the invite code
 * and registers this object as the click listener of every icon and the cancel text; onClick then
 * calls the matching share method and dismisses. The view found by viewId only supplies the window
 * to attach to, so it must exist in the activity's layout. The two fields are set by
 * showSharePopup and read by onClick, so it must run first, and a later call replaces them with
 * the newest popup.
 */
package com.drabebex.yunprint.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.rodom.share.ShareActivity;

public class SharePopupUtil implements View.OnClickListener {
    private ShareActivity shareActivity;
    private PopupWindow popupWindow;

    public void showSharePopup(int viewId, final ShareActivity mContext, String inviteCode) {
        this.shareActivity = mContext;

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shareView = layoutInflater.inflate(R.layout.dialog_share, null);
        // Matching the parent on both sides makes the popup cover the window, and being focusable
        // lets it take touch and key input from the activity.
        popupWindow = new PopupWindow(shareView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        popupWindow.setFocusable(true);
        final LinearLayout linearLayout = (LinearLayout) shareView.findViewById(R.id.share_ll);

        RelativeLayout relativeLayout = (RelativeLayout) shareView.findViewById(R.id.share_rl);
        // Alpha 179 of 255 is about 70% opaque black, dimming the screen behind the panel.
        relativeLayout.setBackgroundColor(Color.argb(179, 0, 0, 0));

        // One 100 ms fade from fully transparent to opaque is shared by the panel and the
        // backdrop.
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(100);
        linearLayout.setAnimation(animation);
        relativeLayout.setAnimation(animation);

        // 显示窗口
        popupWindow.showAtLocation((View) mContext.findViewById(viewId),
                Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);

        ImageView qqImageView = (ImageView) shareView.findViewById(R.id.dialog_share_qq_iv);
        qqImageView.setOnClickListener(this);

        shareView.findViewById(R.id.dialog_share_qq_zone_iv).setOnClickListener(this);
        shareView.findViewById(R.id.dialog_share_wxc_iv).setOnClickListener(this);

        ImageView wxImageView = (ImageView) shareView.findViewById(R.id.dialog_share_wx_iv);
        wxImageView.setOnClickListener(this);

        ImageView wbImageView = (ImageView) shareView.findViewById(R.id.dialog_share_weibo_iv);
        wbImageView.setOnClickListener(this);

        TextView cancel = (TextView) shareView.findViewById(R.id.dialog_share_cancel);
        cancel.setOnClickListener(this);
        /*
        分享码
         */
        ((TextView) shareView.findViewById(R.id.invite_code)).setText(inviteCode);
        // 点击页面其他地方消失
        shareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge within the popup is the dismiss boundary; 100 is used only
                // if the panel is missing.
                int height = 100;
                if (linearLayout != null) {
                    height = linearLayout.getTop();
                }

                int y = (int) event.getY();
                // Dismisses only on release above the panel: with the panel top at 900, lifting at
                // y 400 closes the popup, at y 950 it does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true keeps the touch stream with this listener, which it needs in
                // order to receive ACTION_UP after ACTION_DOWN.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each share branch calls the activity's method before dismissing; unknown ids are
        // ignored.
        switch (v.getId()) {
            case R.id.dialog_share_qq_iv:
                shareActivity.shareToQQFriend();
                popupWindow.dismiss();
                break;
            case R.id.dialog_share_qq_zone_iv:
                shareActivity.shareToQQZone();
                popupWindow.dismiss();
                break;
            case R.id.dialog_share_wxc_iv:
                shareActivity.shareToWeCircle();
                popupWindow.dismiss();
                break;
            case R.id.dialog_share_wx_iv:
                shareActivity.shareToWeChat();
                popupWindow.dismiss();
                break;
            case R.id.dialog_share_weibo_iv:
                shareActivity.shareToWeiBo();
                popupWindow.dismiss();
                break;
            case R.id.dialog_share_cancel:
                popupWindow.dismiss();
                break;

            default:
                break;
        }
    }
}
