/*
 * Tracks which device orders are picked and the sum of their price differences, then drives
 * payment, printing and pickup confirmation for one terminal. The adapter reports each row change
 * through onItemSelectionChanged, which keeps the count, the list and the sum in step and updates
 * the view. startRecharge snapshots the selected ids and opens the pay popup, and onPaySuccess
 * later sends those same ids to print and opens the alert screen. setOrderList must run before any
 * method that reads the terminal code. The push observer registered at construction is removed in
 * release, after a print alert, or on the matching push.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.base.BasePresenter;
import com.drabebex.yunprint.model.BaseModel;
import com.drabebex.yunprint.model.DeviceOrderListModel;
import com.drabebex.yunprint.model.DeviceOrderModel;
import com.drabebex.yunprint.model.OrderPrintInfo;
import com.drabebex.yunprint.model.OrderPrintModel;
import com.drabebex.yunprint.model.PrintingOrderModel;
import com.drabebex.yunprint.pay.PayPopup;
import com.drabebex.yunprint.push.PushEvent;
import com.drabebex.yunprint.push.PushReceiver;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.qrcode.printing.PrintingOrderAdapter;
import com.drabebex.yunprint.ui.qrcode.printing.SelectAllCallback;
import com.drabebex.yunprint.utils.HttpUtils;
import com.google.gson.Gson;
import com.logger.util.LogUtils;

import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PrintingPayPresenter extends BasePresenter<PrintingOrderView> implements PayPopup.OnPaySuccessListener,
        PushReceiver.PushMessageObserver,
        PrintingOrderAdapter.OnItemSelectListener,
        SelectAllCallback {

    /**
     * Set when selectedCount reaches totalOrderCount and cleared on the first deselect from that
     * total.
     */
    private boolean allSelected = false;
    /**
     * Number of selected orders that makes a full selection: the first group's orders by default,
     * every group's orders after onSelectAllChanged gets true.
     */
    private int totalOrderCount;
    /**
     * Kept equal to the size of selectedOrders; startRecharge reads the first selectedCount
     * entries of the list.
     */
    private int selectedCount;
    private List<PrintingOrderModel> selectedOrders = new ArrayList<>();
    /**
     * Running sum of the selected orders' price differences, added and subtracted per row change;
     * it is passed to the pay popup and picks the print message.
     */
    private float priceDiff = 0f;
    /**
     * Created on the first startRecharge and reused after that; until then activity results are
     * not forwarded.
     */
    PayPopup printManager;
    /**
     * Snapshot taken by startRecharge; onPaySuccess and the alert screen reuse it, so row changes
     * after payment starts do not alter the ids sent to print.
     */
    private int[] selectedOrderIds;
    /**
     * Set by setOrderList; the terminal code for every request comes from here.
     */
    private DeviceOrderListModel orderList;

    PrintingPayPresenter(Context context, PrintingOrderView view) {
        super(context, view);

        // Removed in release, in openAlertPrinting or when a matching push arrives.
        PushReceiver.registerObserver(this);
    }

    @Override
    public void release() {
        if (subscription != null)
            subscription.unsubscribe();

        PushReceiver.unregisterObserver(this);
    }

    /**
     * Copies the ids in selection order, so picking orders 7 then 3 gives [7, 3], then shows the
     * recharge payment with the current sum. Needs setOrderList first, and the context must be an
     * Activity because the popup is built from a cast.
     */
    void startRecharge() {
        selectedOrderIds = new int[selectedCount];
        for (int i = 0; i < selectedCount; i++) {
            selectedOrderIds[i] = selectedOrders.get(i).getId();
        }
        Gson gson = new Gson();
        LogUtils.log(TAG, "order ids: " + gson.toJson(selectedOrderIds));

        if (printManager == null) {
            printManager = new PayPopup((Activity) context);
            printManager.setOnPaySuccessListener(this);
        }
        printManager.showRechargePay(new RechargeOrderInfo(orderList.getTerminalCode(), selectedOrderIds), priceDiff);
    }

    /**
     * Posts the terminal code to confirmPickup on the io scheduler and, back on the main thread,
     * shows the print-success step once it succeeds; the new subscription replaces the stored one
     * that release unsubscribes.
     */
    void cancelPrinting() {
        FormBody formBody = new FormBody.Builder()
                .add("terminalCode", orderList.getTerminalCode())
                .build();
        subscription = ApiClient.getApiService().confirmPickup(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(true) {

                    @Override
                    public void onSuccess(Object o) {
                        onPickupConfirmed((BaseModel)o);
                    }
                    public void onPickupConfirmed(BaseModel model) {
                        iView.showPrintSuccess();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Forwards only after startRecharge has created the pay popup.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (printManager != null) {
            printManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Counts only the first group, so a full selection means every order there until
     * onSelectAllChanged widens it; an empty group list throws on get(0).
     */
    void setOrderList(DeviceOrderListModel orderList) {
        this.orderList = orderList;
        totalOrderCount = orderList.getGroups().get(0).getOrders().size();
    }

    /**
     * Flips the local flag and tells the view; row flags, the count and the sum are not touched.
     */
    void toggleSelectAll() {
        allSelected = !allSelected;
        iView.updateSelectAll(allSelected);
    }

    /**
     * Selecting adds the order and its difference and, on reaching the total, marks all selected;
     * deselecting clears that mark only when the count was at the total before the decrement. With
     * a total of 3, selecting the third order sets all, and deselecting one then clears it and
     * leaves 2.
     */
    @Override
    public void onItemSelectionChanged(boolean selected, PrintingOrderModel order) {
        if (selected) {
            selectedCount++;
            selectedOrders.add(order);
            priceDiff += order.getPriceDiff();
            if (totalOrderCount == selectedCount) {
                iView.setAllSelected(true);
                allSelected = true;
            }
        } else {
            if (totalOrderCount == selectedCount) {
                iView.setAllSelected(false);
                allSelected = false;
            }
            selectedCount--;
            // remove matches by equals and drops the first matching entry.
            selectedOrders.remove(order);
            priceDiff -= order.getPriceDiff();
        }

        iView.showTotal(priceDiff, selectedCount);
        iView.setPrintEnabled(selectedCount > 0);
    }

    /**
     * allSelected is reset even when the new total already equals selectedCount; selectedCount,
     * the list and the sum are left as they were.
     */
    @Override
    public void onSelectAllChanged(boolean all) {
        // with all groups shown, the orders of every group count towards a full selection
        if (all) {
            totalOrderCount = countOrders();
        } else {
            totalOrderCount = orderList.getGroups().get(0).getOrders().size();
        }
        allSelected = false;

        iView.setAllSelected(allSelected);

        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPICKUP_SHOWALL_CLICK(), context);
    }

    /**
     * Runs after the pay popup reports success; it reuses the terminal code and the ids captured
     * by startRecharge, so startRecharge must have run first.
     */
    @Override
    public void onPaySuccess(String payResult) {
        OrderPrintInfo body = new OrderPrintInfo(orderList.getTerminalCode(), selectedOrderIds);
        Log.i(TAG, "body: " + body.toString());

        subscription = ApiClient.getApiService().printOrders(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSuccess(Object o) {
                        onPrintOrderResult((OrderPrintModel)o);
                    }

                    public void onPrintOrderResult(OrderPrintModel model) {
                        if (HttpUtils.isSuccess(model.getCode())) {
                            // Within 0.001 of zero counts as no difference: 0.0004 shows the start
                            // message, -2.5 the return message and 1.2 the paid message.
                            if (Math.abs(priceDiff - 0) <= 0.001) {
                                iView.showMessage(R.string.start_printing);
                            } else if (priceDiff < 0) {
                                iView.showMessage(R.string.extra_return_and_printing);
                            } else {
                                iView.showMessage(R.string.success_pay_and_printing);
                            }
                            openAlertPrinting(model);
                        } else {
                            // A non-success code logs the model and shows its server message; the
                            // alert screen is not opened and the push observer stays registered.
                            LogUtils.log(TAG, "model: " + model.toString());
                            iView.showMessage(model.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hands the paid ids and the print data to the alert screen, then unregisters from pushes so
     * this presenter stops handling them before the view ends the step.
     */
    private void openAlertPrinting(OrderPrintModel model) {
        Intent intent = new Intent(context, AlertPrintingActivity.class);
        intent.putExtra(AlertPrintingActivity.EXTRA_ORDER_IDS, selectedOrderIds);
        intent.putExtra(AlertPrintingActivity.EXTRA_ORDER_PRINT_MODEL, model.getData());
        context.startActivity(intent);

        PushReceiver.unregisterObserver(this);
        iView.showPrintSuccess();
    }

    /**
     * Sums the orders of every group, used as the full-selection total when all groups are shown.
     */
    private int countOrders() {
        int count = 0;
        for (DeviceOrderModel group : orderList.getGroups()) {
            count += group.getOrders().size();
        }
        return count;
    }

    @Override
    public void onPushMessage(String data) {
        PushEvent event = HttpUtils.toObject(data, PushEvent.class);
        if (event.getType() == 2 && event.getStatus() == 2) {
            Intent intent = new Intent(context, AlertPrintingActivity.class);
            intent.putExtra(AlertPrintingActivity.EXTRA_PRINT_CANCEL, true);
            context.startActivity(intent);

            PushReceiver.unregisterObserver(this);
            iView.showPrintSuccess();
        }
    }
}
