/*
 * Device stand-in (the phone): its pictures and media store. A picture put on the phone
 * (put(FILE)) is copied into the phone's camera folder (DCIM/Camera on its external storage), and
 * the media store (content://media, MediaStore.Images) lists the pictures found there, oldest
 * first, as a phone's media scanner would.
 */
package com.drabebex.yunprint;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhoneMedia extends ContentProvider {

    /** The app (start) whose phone has the media store running. */
    private static android.app.Application runningFor;

    /** Copies the picture onto the phone; the media store lists it from then on. Returns the phone's copy. */
    public static File put(File picture) throws IOException {
        if (runningFor != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
            runningFor = RuntimeEnvironment.getApplication();
        }
        File camera = cameraFolder();
        camera.mkdirs();
        File copy = new File(camera, picture.getName());
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        copy.setLastModified(System.currentTimeMillis() + pictures().size());
        return copy;
    }

    private static File cameraFolder() {
        // under the external storage root, as on a phone (Robolectric's public directories lie elsewhere)
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), "Camera");
    }

    /** The pictures in the camera folder, oldest first. */
    private static List<File> pictures() {
        File[] files = cameraFolder().listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)"));
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return list;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) return null;
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> pictures = pictures();
        for (int i = 0; i < pictures.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case MediaStore.Images.Media._ID:
                        row[c] = i + 1;
                        break;
                    case MediaStore.Images.Media.DATA:
                        row[c] = pictures.get(i).getAbsolutePath();
                        break;
                    case MediaStore.Images.Media.DISPLAY_NAME:
                        row[c] = pictures.get(i).getName();
                        break;
                    default:
                        row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
