// Stand-in for Getui's push service (com.igexin.sdk.PushService), which is not served. The push
// service is not here: the service runs and does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
