/*
 * Sends system broadcasts through the Robolectric application and checks what the app's receivers
 * then do. On connectivity loss, an open QR scanner must finish with a toast. After boot, the file
 * scanner service must be started, and running it must index a picture placed in the phone's
 * media.
 */
package com.drabebex.yunprint.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drabebex.yunprint.PhoneMedia;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.db.FileDao;
import com.drabebex.yunprint.service.FileScannerService;
import com.drabebex.yunprint.ui.qrcode.ScanQRCodeActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs run by system broadcasts to the manifest's receivers: connectivity loss, boot. */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastTest {

    @Test
    public void losingTheConnectionClosesTheScanner() {
        Activity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network, and both Wi-Fi and mobile are set to disconnected, so any of
        // these queries the receiver makes sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals("未连接网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterBootThePhonesPicturesAreIndexed() throws Exception {
        File picture = File.createTempFile("holiday", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picture is put in the phone's media before the boot broadcast. Its absolute path on
        // the phone is the key looked up in FileDao.
        File onPhone = PhoneMedia.put(picture);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver only records a service start. The test builds and runs the service itself
        // with that intent, then polls, since indexing need not be done when startCommand returns.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FileScannerService.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildService(FileScannerService.class, scan).create().startCommand(0, 1);
        assertTrue(Server.until(() -> FileDao.getInstance().existsByObjectId(onPhone.getAbsolutePath())));
    }
}
