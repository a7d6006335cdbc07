/*
 * Builds a loading dialog from views made in code and resolves a picked or shared file's Uri to a
 * file path. The one-argument showLoading and uriToPath only pass through to the fuller methods.
 * getPathFromUri first branches on documents-provider authorities, then on the content and file
 * schemes. Its media, downloads-number and plain content branches end in getDataColumn, which
 * reads the `_data` column of the first matching row. None of these methods shows the dialog; the
 * caller must call show() on it.
 */
package com.drabebex.yunprint.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * UI helpers: the loading dialog the base screens show, and turning a picked or shared file's Uri
 * into a file path.
 */
public class UIUtils {

    /**
     * The private constructor means the class is never instantiated from outside, so it is used
     * only through its static methods.
     */
    private UIUtils() {
    }

    /**
     * A loading dialog (spinner and "加载中..."), not cancelable. The caller shows it.
     */
    public static Dialog showLoading(Context context) {
        // Passes cancelable as false, so neither the back key nor a touch outside dismisses the
        // dialog; the caller has to dismiss it.
        return showLoading(context, false);
    }

    /**
     * A loading dialog (spinner and "加载中..."); cancelable decides whether back and a touch
     * outside close it. The caller shows it.
     */
    public static Dialog showLoading(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Android requires this to run before setContentView, so the dialog shows only the spinner
        // and text with no title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts 16dp to pixels, truncating: density 2.0 gives 32px and density 2.625 gives
        // 42px.
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // A translucent black box behind the spinner; the window itself is made transparent below,
        // so this is the only visible background.
        layout.setBackgroundColor(Color.parseColor("#99000000"));

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        // Puts the text half the padding below the spinner, e.g. 16px at density 2.
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        dialog.setContentView(layout);
        // getWindow() is checked for null before use, and the transparent drawable keeps the
        // default dialog frame from showing around the box.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Same as getPathFromUri, with the arguments the other way round.
     */
    public static String uriToPath(Uri uri, Context context) {
        // Only the argument order differs.
        return getPathFromUri(context, uri);
    }

    /**
     * The file path behind a Uri: a file: Uri's path, the media/downloads/external-storage
     * document of a documents-provider Uri, or the _data column of a content: Uri. Null when no
     * path can be found.
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are also content: Uris, so they must be checked first; otherwise they
        // would fall into the generic content branch below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/a.pdf"
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // split always yields at least one element, so split[0] is safe. A bare "primary"
                // with no colon has length 1 and ends at the null return below. Only the primary
                // volume is resolved.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String id = DocumentsContract.getDocumentId(uri);
                // "raw:" ids carry the path itself, so substring(4) drops the four-character
                // prefix, e.g. "raw:/sdcard/a.pdf" gives "/sdcard/a.pdf".
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:12"
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Picks the MediaStore table from the id's type prefix; any prefix other than
                // image, video or audio uses the external Files table.
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // "_id=?" with the part after the colon selects one row, e.g. "image:12" reads row
                // 12 of the external Images table.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Content Uris that are not documents are queried directly for their `_data` column.
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, such as http, yields null.
        return null;
    }

    /**
     * Asks only for the `_data` column and returns the first row's value. It returns null when the
     * cursor is null or empty, when the column is absent, or when the query throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // moveToFirst returns false on an empty result, so an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider did not return the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Exceptions from the query or read are printed and swallowed, and the method then
            // returns null.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
