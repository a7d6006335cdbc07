/*
 * Shows a keyword field and returns the entered text to the screen that started it for a result.
 * The keyboard's search action and a tap on search_tv both go through submitSearch. That method
 * either rejects empty input with a toast or finishes with RESULT_OK.
 */
package com.drabebex.yunprint.ui.gxy.map.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;

/**
 * 搜索页
 */
public class SearchGroupActivity extends BaseToolbarActivity<SearchGroupPresenter> implements SearchGroupView {

    @BindView(R.id.search_et)
    EditText searchEt;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_group;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; returning false lets default handling of the
                // action run too.
                if(i==3){
                    submitSearch();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.search_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.search_tv:
               submitSearch();
                break;
        }
    }

    public void submitSearch(){
        // Only zero length is rejected, so a keyword of spaces is returned as is. The caller must
        // read the text under the exact "keyWord" extra.
        if(searchEt.getText().length()==0){
            Toast.makeText(this,"不能为空",Toast.LENGTH_SHORT).show();
        }else {
            Intent intent=new Intent();
            intent.putExtra("keyWord",searchEt.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
