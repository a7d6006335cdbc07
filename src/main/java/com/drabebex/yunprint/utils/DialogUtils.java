package com.drabebex.yunprint.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bushijie.baselib.utils.Remember;

/**
 * Dialogs built from a layout. Clicks on the given views of a prepared dialog go to the one
 * registered ClickListener (a screen sets itself with setListener before showing its dialogs and
 * clears it with unRegisterListener when it goes away); the dialog is not closed by the click.
 */
public class DialogUtils {

    /**
     * Receives the clicks on the views passed to prepareDialog.
     */
    public interface ClickListener {
        void dialogOnClick(View v);
    }

    private static ClickListener listener;

    private DialogUtils() {
    }

    public static ClickListener getListener() {
        return listener;
    }

    public static void setListener(ClickListener clickListener) {
        listener = clickListener;
    }

    public static void unRegisterListener() {
        listener = null;
    }

    /**
     * A dialog showing layoutId at the given gravity of the screen (full width at the bottom).
     * cancelable decides whether back and a touch outside close it. Each view of clickIds
     * forwards its clicks to the registered listener. The caller shows it.
     */
    public static Dialog prepareDialog(boolean cancelable, int gravity, Context context, int layoutId, int... clickIds) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.dialogOnClick(v);
                }
            }
        };
        for (int id : clickIds) {
            View view = dialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
        return dialog;
    }

    /**
     * An AlertDialog builder for the given screen.
     */
    public static AlertDialog.Builder build(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 联系客服：显示客服电话，确定后打开拨号界面。电话号码来自服务器配置，存在 Remember 的
     * "TELEPHONE" 下。
     */
    public static void connectServiceDialog(final Context context) {
        final String telephone = Remember.getString("TELEPHONE", "");
        build(context).setTitle("联系客服")
                .setMessage("客服电话：" + telephone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
