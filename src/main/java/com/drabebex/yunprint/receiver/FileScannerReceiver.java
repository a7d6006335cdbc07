/*
 * Turns system and scan broadcasts into start requests for FileScannerService. Boot completion
 * queues the external storage root; a file-scheme URI queues its path as a directory on mount or
 * on the directory action, or as one file on the file action. Each request is a new service start
 * intent carrying a single path extra.
 */
package com.drabebex.yunprint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.drabebex.yunprint.service.FileScannerService;

public class FileScannerReceiver extends BroadcastReceiver {
	public static final String ACTION_MEDIA_SCANNER_SCAN_FILE = "";
	public static final String ACTION_MEDIA_SCANNER_SCAN_DIRECTORY = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Uri uri = intent.getData();

		// Boot is tested before the URI is read, so the boot branch never touches uri.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			scanDirectory(context, Environment.getExternalStorageDirectory()
					.getAbsolutePath());
		} else if (uri.getScheme().equals("file")) {
			String path = uri.getPath();
			if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
				scanDirectory(context, path);
			} else if (action.equals(ACTION_MEDIA_SCANNER_SCAN_FILE)
					&& path != null) {
				scanFile(context, path);
			} else if (action.equals(ACTION_MEDIA_SCANNER_SCAN_DIRECTORY)
					&& path != null) {
				scanDirectory(context, path);
			}
		}
	}

	/**
	 * The service tells directory from file requests by which extra key is present, so this must
	 * use EXTRA_SCAN_DIRECTORY.
	 */
	private void scanDirectory(Context context, String path) {
		Bundle extras = new Bundle();
		extras.putString(FileScannerService.EXTRA_SCAN_DIRECTORY, path);
		Intent scannerService = new Intent(context, FileScannerService.class);
		context.startService(scannerService.putExtras(extras));
	}

	/**
	 * Same as scanDirectory but under EXTRA_SCAN_FILE, which the service queues as a single file.
	 */
	private void scanFile(Context context, String path) {
		Bundle extras = new Bundle();
		extras.putString(FileScannerService.EXTRA_SCAN_FILE, path);
		Intent scannerService = new Intent(context, FileScannerService.class);
		context.startService(scannerService.putExtras(extras));
	}
}
