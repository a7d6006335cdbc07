/*
 * Search screen that sends the keyword to SearchPresenter while the user types, when the keyboard
 * search or enter key is pressed, and when the input field is tapped. A clear button is shown only
 * while the field has text. Results come back through showSearchResults, which logs how many files
 * were returned. The RecyclerView is laid out as a two-column vertical grid.
 */
package com.drabebex.yunprint.ui.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.FileModel;
import com.logger.util.LogUtils;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter>
        implements SearchView {

    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.edt_search_key) EditText mEdtSearchKey;
    @BindView(R.id.iv_clear_edt) ImageView mIvClearEdt;
    @BindView(R.id.tv_cancel) TextView mTvCancel;
    @BindView(R.id.rl_title_bar) LinearLayout mRlTitleBar;
    @BindView(R.id.rv_file) RecyclerView mRecyclerView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void resetTitleBar() {
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The activity acts as both the Context and the SearchView the presenter reports to.
        mPresenter = new SearchPresenter(this, this);
    }

    @Override
    public String provideTitle() {
        return null;
    }

    @Override
    public void init() {
        // Two spans give a two-column grid of result items.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        // 1 = vertical orientation
        layoutManager.setOrientation(1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mEdtSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text searches on the full current text, so typing "abc"
                // searches for "a", "ab", then "abc"; emptying the field only hides the clear
                // button.
                if (s.length() > 0) {
                    mIvClearEdt.setVisibility(View.VISIBLE);
                    mPresenter.search(s.toString());
                } else {
                    mIvClearEdt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // For soft-keyboard actions keyEvent can be null, so it is checked before reading
                // its key code; && binds before ||, so the Enter test applies only to a non-null
                // event.
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    LogUtils.d("搜索" + textView.getText());
                    String key = mEdtSearchKey.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        showMessage("请输入关键字！");
                    } else {
                        mPresenter.search(key);
                    }
                    // Returning true consumes the action so the keyboard does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.edt_search_key, R.id.iv_clear_edt, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and cancel fall through to the same finish call.
            case R.id.tv_cancel:
                finish();
                break;
            // Tapping the field runs the search again with its current text, with the same empty
            // check as the keyboard action.
            case R.id.edt_search_key:
                String key = mEdtSearchKey.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    showMessage("请输入关键字！");
                } else {
                    mPresenter.search(key);
                }
                break;
            case R.id.iv_clear_edt:
                // Setting empty text triggers onTextChanged with length 0, which hides the clear
                // button.
                mEdtSearchKey.setText("");
                break;
        }
    }

    @Override
    public void showSearchResults(List<FileModel> fileModels) {
        // fileModels must not be null, since size is read directly.
        LogUtils.d("filemodels:" + fileModels.size());
        if (fileModels.size() > 0) {
        }
    }
}
