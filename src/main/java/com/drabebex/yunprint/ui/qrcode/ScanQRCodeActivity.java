/*
 * Scans a QR code with the camera, takes the terminal_id parameter from its query string, and
 * looks up that terminal's orders. The lifecycle methods, the scan callbacks and
 * switchToManualInput share scanFinished and a 45-second timeoutTimer. onStart resets them, onStop
 * marks the scan finished and cancels the timer, and the timer's onFinish opens
 * ManualInputDeviceIDActivity only while no scan has finished. A lookup with groups opens
 * PrintingListActivity, and one without groups shows a toast and closes. An unreadable code or a
 * failed reply restarts the timer and scanning. Every network change reported to onNetworkChanged
 * closes the screen.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.DeviceOrderListModelWrapper;
import com.drabebex.yunprint.receiver.NetworkStateReceiver;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.qrcode.views.CustomZxingView;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanQRCodeActivity extends BaseToolbarActivity implements View.OnClickListener, QRCodeView.Delegate, NetworkStateReceiver.NetworkMonitor {

    private static final String TAG = ScanQRCodeActivity.class.getSimpleName();

    /**
     * Both views are found by id in init rather than through binding annotations.
     */
    CustomZxingView zxingView;
    View manualInputButton;

    /**
     * Runs for 45000 ms with 1000 ms ticks that do nothing, so only onFinish matters.
     */
    CountDownTimer timeoutTimer;

    /**
     * True once a scan has led somewhere or the screen has stopped. onFinish reads it so the timer
     * cannot open manual input after that.
     */
    boolean scanFinished = false;

    /**
     * onDestroy releases the lookup held here.
     */
    Subscription subscription;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // Unregistered in onDestroy. Until then, onNetworkChanged can close the screen.
        NetworkStateReceiver.registerMonitor(this);
        zxingView = (CustomZxingView) findViewById(R.id.qr_scanner);
        findViewById(R.id.back).setOnClickListener(this);
        manualInputButton = findViewById(R.id.manual_input_btn);
        zxingView.setDelegate(this);
        manualInputButton.setOnClickListener(this);
        // falls back to manual input when nothing is scanned in time
        timeoutTimer = new CountDownTimer(45000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Reset after the check, so the next run of the timer starts from a clean flag.
                if (!scanFinished) {
                    showMessage("扫描超时");
                    switchToManualInput();
                }
                scanFinished = false;
            }
        };
        timeoutTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getQRSCAN(), true);
        // Recognition starts 200 ms after resuming. onPause stops it, and onStop turns off the
        // camera.
        zxingView.startSpotDelay(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the foreground clears the flag and starts the timer, camera and scan
        // frame again.
        scanFinished = false;
        timeoutTimer.start();
        zxingView.startCamera();
        zxingView.showScanRect();
    }

    @Override
    protected void onPause() {
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getQRSCAN(), false);
        super.onPause();
        zxingView.stopSpot();
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        // Setting the flag and cancelling the timer together keep a stopped screen from switching
        // to manual input.
        scanFinished = true;
        timeoutTimer.cancel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner, network monitor and lookup are released before the base class is destroyed.
        zxingView.onDestroy();
        NetworkStateReceiver.unRegisterMonitor(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        LogUtils.info(TAG, "onclick, id: " + v.getId());
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.manual_input_btn: {
                Log.i(TAG, "on click manual btn");
                switchToManualInput();
                StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getQRSCAN_MANUAL_INPUT(),this);
                break;
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showMessage(R.string.open_camera_error);
    }

    @Override
    public void onScanQRCodeSuccess(String s) {
        // For example, "x?a=1&terminal_id=T9" gives "T9". A code with no query string or no
        // terminal_id gives null.
        String terminalId = parseTerminalId(s);
        if (terminalId == null) {
            showMessage(R.string.qrcode_not_recognize);
            // An unknown code gives the user a full new 45-second window: the flag is cleared, the
            // timer is cancelled and restarted, and scanning resumes.
            scanFinished = false;
            timeoutTimer.cancel();
            timeoutTimer.start();
            zxingView.startSpotDelay(200);
            return;
        }
        // The lookup runs on an IO thread and is handled on the main thread. Errors are left to
        // ApiSubscriber, so only onSuccess is handled here.
        subscription = ApiClient.getApiService().getDeviceOrderList(terminalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DeviceOrderListModelWrapper>(false) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(DeviceOrderListModelWrapper deviceOrderListModelWrapper) {
                        handleResponse(deviceOrderListModelWrapper);
                    }

                    public void handleResponse(DeviceOrderListModelWrapper deviceOrderListModelWrapper) {
                        if (HttpUtils.isSuccess(deviceOrderListModelWrapper.getCode())) {
                            if (deviceOrderListModelWrapper.getData().getGroups() != null
                                    && deviceOrderListModelWrapper.getData().getGroups().size() > 0) {
                                // The flag and the cancel come before leaving, so onFinish cannot
                                // also open manual input.
                                scanFinished = true;
                                timeoutTimer.cancel();
                                Intent i = new Intent(ScanQRCodeActivity.this, PrintingListActivity.class);
                                // The scanned id is stored in the model before it is put into the
                                // Intent, so PrintingListActivity receives it with the orders.
                                deviceOrderListModelWrapper.getData().setTerminalCode(terminalId);
                                i.putExtra(PrintingListActivity.EXTRA_ORDER_MODEL, deviceOrderListModelWrapper.getData());
                                startActivity(i);
                                finish();
                            } else {
                                Toast.makeText(ScanQRCodeActivity.this, R.string.no_file_to_print, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            // A failed reply code is treated like an unreadable code: a message,
                            // then a fresh timer and scan.
                            showMessage(R.string.qrcode_not_recognize);
                            scanFinished = false;
                            timeoutTimer.cancel();
                            timeoutTimer.start();
                            zxingView.startSpotDelay(200);
                        }
                    }

                });
    }

    @Override
    public void onNetworkChanged(boolean isOK) {
        // The message appears only when the network is gone, but the screen closes on every
        // change.
        if (!isOK) {
            showMessage(R.string.network_unavailable);
        }
        finish();
    }

    /**
     * Used by both the manual button and the timeout. The flag and the cancel stop the timer from
     * firing again once the screen is left.
     */
    void switchToManualInput() {
        scanFinished = true;
        timeoutTimer.cancel();
        startActivity(new Intent(ScanQRCodeActivity.this, ManualInputDeviceIDActivity.class));
        finish();
    }

    String parseTerminalId(@NonNull String url) {
        // Only the text after the first '?' is read. Pairs are split on '&' and '=', and a pair
        // with no value is skipped. For example, "terminal_id=" splits to one element and is
        // skipped. With "a=b=c", the value kept is "b". A repeated key keeps its last value, and
        // no URL decoding is done.
        int paramsStart = url.indexOf("?");
        if (paramsStart >= 0) {
            String query = url.substring(paramsStart + 1, url.length());
            String[] params = query.split("&");
            Map<String, String> mapRequest = new HashMap<>();
            for (int i = 0; i < params.length; i++) {
                String[] splitParameter = params[i].split("=");
                if (splitParameter.length > 1) {
                    mapRequest.put(splitParameter[0], splitParameter[1]);
                }
            }
            return mapRequest.get("terminal_id");
        }

        return null;
    }

}
