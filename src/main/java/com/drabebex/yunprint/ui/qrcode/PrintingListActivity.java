/*
 * Shows the orders found for one device and lets the user choose which to print, paying or getting
 * back any price difference. init reads the DeviceOrderListModel from the Intent, fills in each
 * group's total difference, and shares the same model with the adapter and the
 * PrintingPayPresenter. The presenter drives the screen through the PrintingOrderView callbacks:
 * select-all state, totals, whether printing is enabled, and success. Clicks, back presses and
 * toolbar navigation lead into the presenter. Back and navigation first ask for confirmation, and
 * the print button does nothing unless setPrintEnabled(true) was the last call.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.DeviceOrderListModel;
import com.drabebex.yunprint.model.DeviceOrderModel;
import com.drabebex.yunprint.model.OrderListModel;
import com.drabebex.yunprint.model.PrintingOrderModel;
import com.drabebex.yunprint.rodom.statistic.ClickEvent;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.qrcode.printing.PrintingOrderAdapter;
import com.drabebex.yunprint.utils.DialogUtils;

import java.util.List;
import java.util.Locale;

public class PrintingListActivity extends BaseToolbarActivity<PrintingPayPresenter> implements
    PrintingOrderView {

  /**
   * Intent extra key. Its value must be a Parcelable DeviceOrderListModel, which init reads with
   * getParcelableExtra.
   */
  public static final String EXTRA_ORDER_MODEL = "printing_order_model";
  @BindView(R.id.printing_list)
  RecyclerView printingList;
  @BindView(R.id.select_all_btn)
  ImageView selectAllBtn;
  @BindView(R.id.select_all_text)
  TextView selectAllText;
  @BindView(R.id.printing_detail_container)
  View printingDetailContainer;
  @BindView(R.id.file_count)
  TextView fileCount;
  @BindView(R.id.price_difference)
  TextView priceDifference;
  @BindView(R.id.printing_btn)
  Button printingButton;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Created in init and updated by updateSelectAll.
   */
  PrintingOrderAdapter adapter;

  /**
   * Gate for the print button. It stays false until the presenter calls setPrintEnabled(true).
   */
  boolean printEnabled = false;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_printing_list;
  }

  @Override
  protected void initPresenter(Bundle savedInstanceState) {
    mPresenter = new PrintingPayPresenter(this, this);
  }

  @Override
  protected void init() {
    DeviceOrderListModel model = getIntent().getParcelableExtra(EXTRA_ORDER_MODEL);
    // Totals are written into the model before it is shared, so the adapter and the presenter both
    // read the filled values.
    calculateTotalDifference(model);
    adapter = new PrintingOrderAdapter(this, mPresenter, mPresenter);
    adapter.setData(model);
    mPresenter.setOrderList(model);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    printingList.setLayoutManager(layoutManager);
    printingList.setAdapter(adapter);
    setupToolbar();
  }

  @Override
  public void showOrderList(OrderListModel orders) {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Sending true here and false in onPause marks the start and end of the user's stay on this
    // screen.
    StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getPICKUP_STAY(), true);
  }

  @Override
  protected void onPause() {
    StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getPICKUP_STAY(), false);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick({R.id.printing_btn, R.id.close, R.id.select_all_btn, R.id.select_all_text})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.printing_btn: {
        // While disabled, a tap is ignored without notice. Only the button colour set in
        // setPrintEnabled shows the state.
        if (printEnabled) {
          mPresenter.startRecharge();
        }
        break;
      }
      case R.id.close:
        finish();
        break;
      case R.id.select_all_btn: {
        // Both select-all controls toggle through the presenter, but only the button sends a click
        // statistic.
        mPresenter.toggleSelectAll();
        StatisticHelperKt.sendClickEvent(ClickEvent.Companion.getPICKUP_SELECTALL_CLICK(), this);
        break;
      }
      case R.id.select_all_text: {
        mPresenter.toggleSelectAll();
        break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back does not finish the screen directly. Only the confirm button calls cancelPrinting, and
    // "go on" just closes the dialog.
    DialogUtils.build(this).setTitle(R.string.cancel_printing)
        .setMessage(R.string.cancel_printing_content)
        .setPositiveButton(R.string.confirm_cancel, (dialog, which) -> mPresenter.cancelPrinting())
        .setNegativeButton(R.string.goon_print, (dialog, which) -> dialog.dismiss())
        .create().show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results of activities started for recharge or payment are handed to the presenter after the
    // base class has seen them.
    mPresenter.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void updateSelectAll(boolean selected) {
    // Sets every row in the adapter as well as the icon. setAllSelected below changes only the
    // icon, for when the rows already match.
    adapter.setSelectAll(selected);
    selectAllBtn.setImageResource(selected ? R.mipmap.ic_doc_selected
        : R.mipmap.ic_doc_unselected);
  }

  @Override
  public void setAllSelected(boolean selected) {
    selectAllBtn.setImageResource(selected ? R.mipmap.ic_doc_selected
        : R.mipmap.ic_doc_unselected);
  }

  @Override
  public void showTotal(double total, int count) {
    // Totals within 0.001 of zero count as no difference: the detail panel is hidden and the
    // button reads plain print. For example, 0.0004 hides the panel, while 1.5 shows the pay text
    // with "1.50".
    if (Math.abs(total - 0) <= 0.001) {
      printingDetailContainer.setVisibility(View.GONE);
      printingButton.setText(getString(R.string.printing_print));
    } else {
      printingDetailContainer.setVisibility(View.VISIBLE);
      fileCount.setText(String.format(Locale.CHINA, getString(R.string.printing_file_count),
          String.valueOf(count)));

      // The sign picks the text: -2 selects the return string and the button's return label, with
      // the amount formatted as "-2.00".
      String priceText = String.format(Locale.CHINA, getString(total > 0.0
          ? R.string.printing_extra_pay : R.string.printing_extra_return), formatPrice(total));

      priceDifference.setText(priceText);
      printingButton.setText(getString(total > 0.0 ? R.string.printing_pay
          : R.string.printing_return));
    }
  }

  @Override
  public void showPrintSuccess() {
    finish();
  }

  @Override
  public void setPrintEnabled(boolean enabled) {
    printingButton.setBackgroundColor(getResources().getColor(enabled ?
        R.color.yellow_primary : R.color.printing_list_btn_disable_color));
    printEnabled = enabled;
  }

  /**
   * Stores each group's total as the sum of its orders' getPriceDiff values. For example,
   * diffs 2, -1.5 and 3 give 3.5, and an empty order list gives 0.
   */
  void calculateTotalDifference(DeviceOrderListModel model) {
    int groupIndex, orderListIndex;

    // The model, its group list and each group's order list must be non-null here, or the loops
    // throw a NullPointerException.
    List<DeviceOrderModel> groups = model.getGroups();
    double totalDifference;
    List<PrintingOrderModel> orders;
    for (groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
      orders = groups.get(groupIndex).getOrders();
      // Reset for each group, so one group's sum never carries into the next.
      totalDifference = 0;
      for (orderListIndex = 0; orderListIndex < orders.size(); orderListIndex++) {
        totalDifference += orders.get(orderListIndex).getPriceDiff();
      }
      groups.get(groupIndex).setTotalDifference(totalDifference);
    }
  }


  private String formatPrice(double price) {
    // Locale.US keeps a dot as the decimal separator, and the output always has two decimals. For
    // example, 3.456 gives "3.46" and 2 gives "2.00".
    return String.format(Locale.US, "%.2f", price);
  }

  private void setupToolbar() {
    // Navigation shows the same confirmation as onBackPressed, so both exits lead to
    // cancelPrinting only after the user confirms.
    toolbar.setNavigationOnClickListener(view -> {
      DialogUtils.build(this).setTitle(R.string.cancel_printing)
          .setMessage(R.string.cancel_printing_content)
          .setPositiveButton(R.string.confirm_cancel, (dialog, which) -> mPresenter.cancelPrinting())
          .setNegativeButton(R.string.goon_print, (dialog, which) -> dialog.dismiss())
          .create().show();
    });
  }
}
