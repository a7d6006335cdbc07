/*
 * Lets the user type text and submit it from either the search_tv button or the keyboard's send
 * action. Both routes end in search, which rejects empty input and passes the text to the
 * presenter. The presenter later calls showSubmitResult, which shows a toast chosen by the result
 * code and then closes the screen.
 */
package com.drabebex.yunprint.ui.gxy.map.suggest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.BaseModel;

public class PositionSuggestActivity extends BaseToolbarActivity<PositionSuggestPresenter> implements PositionSuggestView{

    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Set in initPresenter and used by search to send the request.
     */
    private PositionSuggestPresenter presenter;

    @OnClick({R.id.search_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.search_tv:
                search();
                break;
        }
    }



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_position_suggest;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new PositionSuggestPresenter(this,this);
    }

    @Override
    protected void init() {
        // Returning false below leaves the editor event unconsumed, so the default handling for
        // the action still runs after search.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action submits the text
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    search();
                }
                return false;
            }
        });
    }

    @Override
    public void showSubmitResult(BaseModel result) {
        // Both branches end in finish, so the screen closes whether the code is "0" or anything
        // else.
        if (result.getCode().equals("0")){
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    public void search(){
        // Only zero length is rejected, so text made only of spaces is still sent as is.
        if (searchEt.getText().length()==0){
            Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.searchSuggest(searchEt.getText().toString());
    }
}
