package com.drabebex.yunprint.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.drabebex.yunprint.db.FileDao;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.utils.FileUtils;
import com.logger.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Queues directory and single-file scan requests, works them off on a background thread and
 * reports results to listeners on the main thread. It stops itself once the queue is empty.
 */
public class FileScannerService extends Service implements Runnable {
	public static final String EXTRA_SCAN_DIRECTORY = "scan_directory";
	public static final String EXTRA_SCAN_FILE = "scan_file";
	public static final String EXTRA_MIMETYPE = "mimetype";

	public static final int STATE_IDLE = -1;
	public static final int STATE_STARTED = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_FINISHED = 2;

	private static final String TAG = "com.fenzotech.yunprint.service.FileScannerService";

	public interface ScanListener {
		public void onScanResult(int state, FileModel file);
	}

	private ArrayList<ScanListener> listeners = new ArrayList<ScanListener>();
	/**
	 * Keyed by path, so a repeated request for a queued path collapses into one entry. Concurrent
	 * because requests are added on the main thread while the worker removes them.
	 */
	private Map<String, String> pendingPaths = new ConcurrentHashMap<String, String>();
	private volatile int state = STATE_IDLE;

	/**
	 * Built on the thread that creates the service, the main thread, so listener callbacks run
	 * there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			for (ScanListener callback : listeners) {
				if (callback != null) {
					callback.onScanResult(msg.what, (FileModel) msg.obj);
				}
			}
		}
	};

	public class LocalBinder extends Binder {
		public FileScannerService getService() {
			return FileScannerService.this;
		}
	}
	private final LocalBinder binder = new LocalBinder();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handleIntent(intent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void handleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (extras.containsKey(EXTRA_SCAN_DIRECTORY)) {
				String path = extras.getString(EXTRA_SCAN_DIRECTORY);
				// When /storage/emulated is a directory, the requested path is ignored and that
				// whole tree is queued instead.
				File extStorage = new File("/storage/emulated");
				if (extStorage.isDirectory()){
					// 对sdcard进行全盘扫描
					LogUtils.e("onStartCommand:" + extStorage.getAbsolutePath());

					// Make sure this path is not already being scanned
					if (!pendingPaths.containsKey(extStorage.getAbsolutePath())) {
						pendingPaths.put(extStorage.getAbsolutePath(), "");
					}
				}else {
					// Add this scan request to the pending queue
					LogUtils.e("onStartCommand:" + path);
					// Make sure this path is not already being scanned
					if (!pendingPaths.containsKey(path)) {
						pendingPaths.put(path, "");
					}
				}
			} else if (extras.containsKey(EXTRA_SCAN_FILE)) {
				String path = extras.getString(EXTRA_SCAN_FILE);
				LogUtils.e( "single onStartCommand:" + path);
				// Null or empty file paths are dropped.
				if (!TextUtils.isEmpty(path) && !pendingPaths.containsKey(path)) {
					pendingPaths.put(path, extras.getString(EXTRA_MIMETYPE));
				}
			}
		}

		// Start the queue processing loop if it's not already running
		synchronized (this) {
			if (state == STATE_IDLE || state == STATE_FINISHED) {
				state = STATE_STARTED;
				new Thread(this).start();
			}
		}
	}

	@Override
	public void run() {
		processQueue();
	}

	private void processQueue() {
		// Notify the listener(s) that we're starting to scan
		postResult(STATE_STARTED, null);

		// Size is rechecked after every item, so paths queued during a scan are handled by the
		// same worker. The last check and STATE_FINISHED share handleIntent's lock, so a path
		// queued as the loop ends is either seen here or starts a new worker.
		while (true) {
			synchronized (this) {
				if (pendingPaths.isEmpty()) {
					state = STATE_FINISHED;
					break;
				}
			}
			// Pop the first path in the hashmap
			String path = "";
			// Takes whatever key the map iterates first. Map order is not arrival order, so
			// requests are not handled first-in-first-out.
			Iterator<String> nextPath = pendingPaths.keySet().iterator();
			if (nextPath.hasNext()) {
				path = nextPath.next();
			}

			if (pendingPaths.containsKey(path)) {
				// An empty value marks a directory, anything else a single file
				if (("").equals(pendingPaths.get(path))) {
					scanDirectoryPath(path);
				} else {
					scanSingleFile(path);
				}
				// Remove it from the hashmap
				pendingPaths.remove(path);
			}

			try {
				// One-second pause between queue items. An interrupt is only logged and the loop
				// carries on.
				Thread.sleep(1000L);
			}catch (InterruptedException e) {
				LogUtils.e(e);
			}
		}

		// If we have no more pending paths, we're done
		postResult(STATE_FINISHED, null);

		// Stop the service once the queue is empty
		stopSelf();
	}

	private void scanSingleFile(String path){
		// Any failure building or storing the model is swallowed, so a bad file just produces no
		// result.
		try {
			FileModel scannedFile = new FileModel(new File(path));
			storeAndNotify(scannedFile);
		} catch (Exception e) {
		}
	}

	private void scanDirectoryPath(String path) {
		File file = new File(path);
		scanFolder(file);
	}

	// 扫描某文件夹下面的所有文件,去除非法类型及视频
	private void scanFolder(File file){
		// Depth-first recursion. An exception here stops the remaining entries of this folder
		// only; nested folders catch their own.
		try {
			if (file != null && file.exists() && file.isDirectory()){
				// listFiles returns null for an unreadable directory, which is treated as empty.
				if (file.listFiles() == null){
					return;
				}
				for (File f: file.listFiles()) {
					// 文件夹
					if (f.isDirectory()) {
						// 跳过 legacy 及隐藏文件夹
						if (f.getAbsolutePath().endsWith("legacy") || f.getName().startsWith("."))
							continue;
						scanFolder(f);
					} else {
						// 文件
						if (!f.exists() || !f.canRead())
							continue;
						if (FileUtils.isVideo(f))
							continue;
						if (FileUtils.isYunPrintFile(f)){
							FileModel mFileModeli = new FileModel(f);
							storeAndNotify(mFileModeli);
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void storeAndNotify(FileModel scannedFile) {
		// Files already stored are not rewritten, but listeners still get a RUNNING result for
		// them.
		if (!FileDao.getInstance().existsByObjectId(scannedFile.getObjectId())){
			FileDao.getInstance().saveOrUpdateFile(scannedFile);
		}
		// Notify listeners that a new result was found
		postResult(STATE_RUNNING, scannedFile);
	}

	private void postResult(int state, FileModel file) {
		// Post the result on the main UI thread
		handler.sendMessage(handler.obtainMessage(state, file));
	}

	public void addListener(ScanListener callback) {
		synchronized(this) {
			// A listener added more than once is kept once.
			if (!listeners.contains(callback)) {
				listeners.add(callback);
			}
		}
	}

	public synchronized void removeListener(ScanListener callback) {
		listeners.remove(callback);
	}

	public synchronized void clearListeners() {
		listeners.clear();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
}
