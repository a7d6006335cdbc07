/*
 * Collects feedback text and a contact string, then submits them when the toolbar's save item is
 * tapped. If the launching intent carries order ids, submission goes through the order feedback
 * call; otherwise it uses the general call. The presenter reports back through onSubmitResult.
 * Success closes the screen, while failure keeps the input in place.
 */
package com.drabebex.yunprint.ui.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.OrderInfo;
import com.drabebex.yunprint.ui.qrcode.AlertPrintingActivity;
import com.drabebex.yunprint.utils.DataUtils;

public class FeedbackActivity extends BaseToolbarActivity<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.tv_feedback_text)
    EditText mTvFeedbackText;
    @BindView(R.id.edt_contant)
    EditText mEdtContant;
    OrderInfo orderInfo;
    /**
     * Stays null unless the intent has the order-ids extra, and that null check selects the submit
     * path.
     */
    private int[] orderIds;

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new FeedbackPresenter(this, this);
    }

    @Override
    public void init() {
        if (getIntent().hasExtra("extra_orderinfo")) {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        }
        if (getIntent().hasExtra(AlertPrintingActivity.EXTRA_ORDER_IDS)) {
            orderIds = getIntent().getIntArrayExtra(AlertPrintingActivity.EXTRA_ORDER_IDS);
        }
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.save_profile) {
                    DataUtils.getUserInfo();

                    String text = mTvFeedbackText.getText().toString();
                    String con = mEdtContant.getText().toString();
                    // Empty feedback text stops submission and shows a prompt; the contact field
                    // may be left empty.
                    if (TextUtils.isEmpty(text)) {
                        showMessage("请填写反馈信息");
                    } else {
                        if (con == null) {
                            con = "";
                        }
                        if (orderIds == null) {
                            mPresenter.submitFeedback(text, con);

                        } else {
                            mPresenter.submitOrderFeedback(orderIds, text, con);
                        }
                    }
                }
                // The click is consumed for every menu item, not only the save item.
                return true;
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onSubmitResult(boolean result) {
        // A false result keeps the activity open so the user can submit again.
        if (result) {
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reuses the save_menu item, forcing it visible and replacing its title; this relies on
        // save_menu defining save_profile, because otherwise item is null.
        MenuItem item = menu.findItem(R.id.save_profile);
        item.setVisible(true);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setTitle("完成");
        return super.onPrepareOptionsMenu(menu);
    }

}
