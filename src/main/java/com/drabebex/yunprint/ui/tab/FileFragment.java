/*
 * Shows the first tab, which lists ways to bring a file into the app, and turns taps into activity
 * launches. init sets the heading and installs plain click listeners. One row opens
 * WeiXinActivity; the other opens ReceiveFileActivity with a SoftwareDirModel describing the app's
 * file directory.
 */
package com.drabebex.yunprint.ui.tab;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseFragment;
import com.drabebex.yunprint.model.SoftwareDirModel;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.ui.welcome.WeiXinActivity;
import com.drabebex.yunprint.utils.FileUtil;

/**
 * tab1,显示多种上传文件的方式
 */
public class FileFragment extends BaseFragment {


    /**
     * Filled by FileFragment_ViewBinding; mFromFile comes from R.id.fromCopy.
     */
    @BindView(R.id.tvTitle)
    TextView mTitle;
    @BindView(R.id.fromWeixin)
    LinearLayout mFromWeixin;
    @BindView(R.id.fromCopy)
    LinearLayout mFromFile;

    @Override
    protected String getTitle() {
        // Null title; the tab writes its own heading into tvTitle in init.
        return null;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_tab1;
    }

    @Override
    protected void init() {
        mTitle.setText("第三方云盘");
        mFromWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WeiXinActivity.class);
                startActivity(intent);
            }
        });

        mFromFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentDir = new Intent(getActivity(), ReceiveFileActivity.class);
                // The path is resolved on every tap rather than cached. It is paired with the
                // label 来自其他应用 ("from other apps").
                String filePath = FileUtil.getFilePath(AppConstants.FILE_DIR);
                SoftwareDirModel softwareDirModel = new SoftwareDirModel("来自其他应用", filePath);
                // The key SOFTWAREDIR must match the one ReceiveFileActivity reads. putExtra
                // accepts the model only because it is Serializable or Parcelable.
                intentDir.putExtra("SOFTWAREDIR", softwareDirModel);
                startActivity(intentDir);
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void resetTitleBar() {

    }


}
