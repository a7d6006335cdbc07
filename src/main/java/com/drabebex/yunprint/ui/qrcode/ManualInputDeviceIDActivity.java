/*
 * Lets the user type a device code one character at a time, then looks up that device's order list
 * once the code is full. A hidden EditText (inputDetector) catches each keystroke, clears itself
 * and appends the text to the CodeView. A released delete key removes the last character instead.
 * When the CodeView reports completion, onInputComplete fetches the order list: a reply with
 * groups opens PrintingListActivity, a reply with no groups shows a message and closes, and a
 * failed reply code shows a red, shaking hint.
 */
package com.drabebex.yunprint.ui.qrcode;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.DeviceOrderListModelWrapper;
import com.drabebex.yunprint.ui.qrcode.views.CodeView;
import com.drabebex.yunprint.utils.BaseUtils;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.HttpUtils;
import com.logger.util.LogUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManualInputDeviceIDActivity extends BaseToolbarActivity implements CodeView.OnInputCompleteListener {

  private static final String TAG = ManualInputDeviceIDActivity.class.getSimpleName();

  /**
   * These three views are assigned by ManualInputDeviceIDActivity_ViewBinding from the layout ids
   * named in the annotations.
   */
  @BindView(R.id.device_id_input)
  CodeView codeView;
  @BindView(R.id.device_id_input_hint)
  TextView inputSuggest;
  @BindView(R.id.input_detector)
  EditText inputDetector;

  /**
   * Holds only the latest lookup. It is replaced on each completed code and released in onDestroy.
   */
  private Subscription subscription;
  /**
   * Built once by setupSuggestAnimator in init and replayed by showInputError each time a code is
   * rejected.
   */
  private ObjectAnimator suggestAnimator;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_manual_device_id_input;
  }

  @Override
  protected void initPresenter(Bundle savedInstanceState) {
  }

  @Override
  protected void init() {
    // The field only collects keystrokes. The characters the user sees are kept in codeView, so
    // the field stays empty.
    inputDetector.setCursorVisible(false);
    inputDetector.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.info(TAG, "text changed: " + s);
        // Clearing the field fires onTextChanged again with an empty string. This check stops that
        // second call, so each keystroke reaches codeView once.
        if (!BaseUtils.isEmpty(s.toString())) {
          inputDetector.setText("");
          codeView.append(s.toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    inputDetector.setOnKeyListener((v, keyCode, event) -> {
      // a released delete key removes the last character and restores the default hint
      if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
        // A complete code may have left the red error hint from showInputError showing. Deleting a
        // character restores the default text and colour.
        if (codeView.isComplete()) {
          inputSuggest.setText(R.string.device_id_input_suggestion);
          inputSuggest.setTextColor(getResources().getColor(R.color.text_minor));
        }
        codeView.deleteLast();
        // Returning true consumes the delete, so the EditText does not act on it as well.
        return true;
      }
      // Other keys fall through to the EditText, and the text they add arrives through
      // onTextChanged.
      return false;
    });
    codeView.setInputCompleteListener(this);
    setupSuggestAnimator();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Still null when no code was ever completed.
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @OnClick(R.id.back)
  public void onBack() {
    finish();
  }

  @Override
  public void onInputComplete(String content) {
    LogUtils.info(TAG, "input code: " + content);
    // Each completed code starts a new lookup. A pending earlier lookup is dropped first, so
    // onDestroy only needs to release the latest one.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    // The request runs on an IO thread, and its callbacks run on the main thread, where they can
    // touch views and start activities.
    subscription = ApiClient.getApiService().getDeviceOrderList(content)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<DeviceOrderListModelWrapper>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // Any error only shows a message, and the screen stays open.
            showMessage(R.string.network_error);
          }

          @Override
          public void onNext(DeviceOrderListModelWrapper deviceOrderListModelWrapper) {
            handleResponse(deviceOrderListModelWrapper);
          }

          public void handleResponse(DeviceOrderListModelWrapper deviceOrderListModelWrapper) {

            // A reply code that HttpUtils.isSuccess rejects is treated as an unknown device code.
            if (HttpUtils.isSuccess(deviceOrderListModelWrapper.getCode())) {
              if (deviceOrderListModelWrapper.getData().getGroups() != null
                  && deviceOrderListModelWrapper.getData().getGroups().size() > 0) {
                Intent i = new Intent(ManualInputDeviceIDActivity.this, PrintingListActivity.class);
                // The typed code is stored in the model before it goes into the Intent, so
                // PrintingListActivity receives it with the orders.
                deviceOrderListModelWrapper.getData().setTerminalCode(content);
                i.putExtra(PrintingListActivity.EXTRA_ORDER_MODEL, deviceOrderListModelWrapper.getData());
                startActivity(i);
                finish();
              } else {
                showMessage(R.string.no_files);
                finish();
              }
            } else {
              showInputError();
            }
          }
        });

  }

  /**
   * Shakes the hint: translationX goes from 0 to 12dp (converted to pixels) and back to 0 over 150
   * ms with a bounce.
   */
  private void setupSuggestAnimator() {
    suggestAnimator = ObjectAnimator.ofFloat(inputSuggest, "translationX", 0, DisplayUtils.dip2px(12f, this), 0);
    suggestAnimator.setDuration(150);
    suggestAnimator.setInterpolator(new BounceInterpolator());
  }

  private void showInputError() {
    // Opaque red: alpha 0xff and RGB ff, 33, 33.
    inputSuggest.setTextColor(Color.argb(0xff, 0xff, 0x33, 0x33));
    inputSuggest.setText(R.string.error_input_device_id_suggest);
    suggestAnimator.start();
  }
}
