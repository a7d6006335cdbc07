/*
 * Walks ProfileActivity through a nickname and avatar change against the test Server. A blank
 * nickname is refused. The avatar dialog's file option sends a get-content request, the returned
 * picture goes to CropActivity, and the cropped file is uploaded so that avatarUrl serves exactly
 * its bytes. Saving then stores both the nickname and the avatar on the user record and finishes
 * the screen. Results between activities are passed by hand with receiveResult, in the order the
 * real screens would return them.
 */
package com.drabebex.yunprint.ui.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.rodom.crop.CropActivity;
import com.drabebex.yunprint.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A tap as the phone does it: the main looper runs between taps (ButterKnife lets one click through per frame). */
    private static void tap(android.view.View v) {
        // Idling before the click too clears any frame left from the previous tap, so this click
        // is not swallowed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The picture the gallery app hands back. */
    private static File galleryPicture() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one solid colour and saved as a JPEG, which becomes the
        // gallery's file.
        bmp.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void nicknameAndCroppedAvatarAreSavedOnTheServer() throws Exception {
        Store.User user = Server.signedIn("13700000011");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.edt_user_name);
        assertEquals(user.nickname, name.getText().toString());
        // A name of spaces only counts as empty, as the toast below shows.
        name.setText("  ");
        shadowOf(profile).clickMenuItem(R.id.save_profile);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        // avatar: the gallery's picture, cropped, goes up to Qiniu (the stand-in) with a server token
        tap(profile.findViewById(R.id.rl_user_avatar));
        // The latest dialog is the avatar chooser that the previous tap opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_file));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picture comes back as a file Uri, after which the profile starts the crop screen for
        // a result.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(galleryPicture())));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // The crop menu item writes the cropped image to a file and returns that file's Uri as the
        // result data.
        shadowOf(cropper).clickMenuItem(R.id.crop);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        File cropped = new File(shadowOf(cropper).getResultIntent().getData().getPath());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // avatarUrl is set only once the upload has finished.
        assertTrue(Server.until(() -> profile.avatarUrl != null));
        try (java.io.InputStream served = new URL(profile.avatarUrl).openStream()) {
            // The served bytes must equal the cropped file's bytes, so the upload carried the crop
            // rather than the gallery picture.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
        }

        name.setText("小明");
        shadowOf(profile).clickMenuItem(R.id.save_profile);
        // The saved avatar must be the URL the upload produced.
        assertTrue(Server.until(() -> "小明".equals(user.nickname) && profile.avatarUrl.equals(user.avatar)));
        assertTrue(Server.until(profile::isFinishing));
    }
}
