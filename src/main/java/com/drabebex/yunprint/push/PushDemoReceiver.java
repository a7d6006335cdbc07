/*
 * Handles broadcasts from the Getui push SDK by switching on the integer "action" extra. For
 * action 10001 it acknowledges the message through PushManager and parses the byte payload as
 * JSON. Depending on the payload's "type", it either shows a notification that opens HomeActivity,
 * or stores a Remember flag and posts BaseEvent 274 on EventBus. The raw payload text is then
 * appended to the static payloadData buffer. Action 10007 logs the online state, action 10009
 * turns a tag-setting result code into a message and logs it, and any other action is ignored.
 */
package com.drabebex.yunprint.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseEvent;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.logger.util.LogUtils;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {
  /**
   * Static, so it outlives each receiver instance and collects the text of every payload received
   * in this process, one payload per line; nothing in this class clears it.
   */
  public static StringBuilder payloadData = new StringBuilder();
  
  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    LogUtils.i("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The log line and the switch both read the same "action" extra; if the extra is absent,
    // getInt returns 0 and the default branch does nothing.
    switch (bundle.getInt("action")) {
      case 10001:
        // 获取透传数据
        byte[] payload = bundle.getByteArray("payload");

        String taskid = bundle.getString("taskid");
        String messageid = bundle.getString("messageid");

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

        if (payload != null) {
          // The String constructor decodes the bytes with the platform default charset.
          String data = new String(payload);
          Log.d("GetuiSdkDemo", "receiver payload : " + data);
          try {
            // If "type" is missing, getString throws JSONException rather than returning null, so
            // the equals calls below never see null; the catch swallows that exception.
            JSONObject jsonObject = new JSONObject(data);
            String type =  jsonObject.getString("type");
            if (type.equals("notice")) {
              NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                      .setSmallIcon(R.mipmap.ic_launcher)
                      .setContentTitle("消息通知")
                      .setContentText( "新消息");
              mBuilder.setNumber(1);
              Bitmap bitMap2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher); //设置logo
              mBuilder.setLargeIcon(bitMap2);
              mBuilder.setAutoCancel(true);
              Intent mIntent = new Intent(context, HomeActivity.class);
              // Request code 0 with FLAG_UPDATE_CURRENT means every notice reuses and updates the
              // same PendingIntent to HomeActivity.
              PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
              mBuilder.setContentIntent(pendingIntent);
              // The id is fixed at 1000, so each new notice replaces the previous notification
              // instead of stacking; setNumber(1) likewise always shows 1.
              manager.notify(1000, mBuilder.build());
            } else if (type.equals("message") || type.equals("activity")) {
              // message 和 activity 类型不做处理
            } else if (type.equals("invite_accepted")) {
              // Both invite types post the same event code 274, so a listener can only tell them
              // apart by reading the "invite_accepted" and "invite_ordered" Remember flags.
              Remember.putBoolean("invite_accepted", true);
              EventBus.getDefault().post(new BaseEvent(274, "", null));
            } else if (type.equals("invite_ordered")) {
              Remember.putBoolean("invite_ordered", true);
              EventBus.getDefault().post(new BaseEvent(274, "", null));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          // This runs after the try block, so payloads that fail to parse or have an unrecognised
          // type are still recorded.
          payloadData.append(data);
          payloadData.append("\n");
        }



        break;
      case 10002:
        // 获取ClientID(CID)
        bundle.getString("clientid");
        break;
      case 10007:
        // SDK 在线状态
        boolean online = bundle.getBoolean("onlineState");
        Log.d("GetuiSdkDemo", "online = " + online);
        break;
      case 10009:
        // 设置标签结果
        String sn = bundle.getString("sn");
        String code = bundle.getString("code");

        String msg = "设置标签失败, 未知异常";
        // "code" must be a decimal integer string; a null or non-numeric value makes
        // Integer.valueOf throw NumberFormatException, which nothing here catches. Codes not
        // listed below keep the default unknown-error message.
        switch (Integer.valueOf(code)) {
          case 0:
            msg = "设置标签成功";
            break;

          case 20001:
            msg = "设置标签失败, tag数量过大, 最大不能超过200个";
            break;

          case 20002:
            msg = "设置标签失败, 频率过快, 两次间隔应大于1s";
            break;

          case 20003:
            msg = "设置标签失败, 标签重复";
            break;

          case 20004:
            msg = "设置标签失败, 服务未初始化成功";
            break;

          case 20005:
            msg = "设置标签失败, 未知异常";
            break;

          case 20006:
            msg = "设置标签失败, tag 为空";
            break;

          case 20008:
            msg = "还未登陆成功";
            break;

          case 20009:
            msg = "该应用已经在黑名单中,请联系售后支持!";
            break;

          case 20010:
            msg = "已存 tag 超过限制";
            break;

          default:
            break;
        }
        Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
        Log.d("GetuiSdkDemo", "settag result sn = " + msg);
        break;
      default:
        break;
    }
  }
}
