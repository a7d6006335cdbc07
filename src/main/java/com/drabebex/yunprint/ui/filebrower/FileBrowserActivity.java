/*
 * Shows the contents of a directory described by a SoftwareDirModel passed in the intent under
 * "SOFTWAREDIR". The title is the directory's name, and init places a FilePathFragment, given the
 * directory's path under "FILE_PATH", into the file_add_ll container.
 */
package com.drabebex.yunprint.ui.filebrower;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseActivity;
import com.drabebex.yunprint.model.SoftwareDirModel;
import com.drabebex.yunprint.widget.file.FilePathFragment;

public class FileBrowserActivity extends BaseActivity<FileBrowserPresenter> implements FileBrowserView {
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;

    SoftwareDirModel softwareDir;
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new FileBrowserPresenter(this,FileBrowserActivity.this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_filebrowser;
    }

    @Override
    protected void resetTitleBar() {

    }

    @Override
    public String provideTitle() {
        // Only this method assigns softwareDir, and init dereferences it, so this must run before
        // init; a missing extra causes a NullPointerException at getName.
        softwareDir = (SoftwareDirModel) getIntent().getSerializableExtra("SOFTWAREDIR");
        return softwareDir.getName();
    }

    @Override
    public void init() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("FILE_PATH", softwareDir.getPath());
        FilePathFragment newFragment = new FilePathFragment();
        newFragment.setArguments(bundle);

        // replace rather than add, so running this again leaves a single fragment, tagged "file",
        // in the container.
        fm.replace(R.id.file_add_ll, newFragment, "file");
        fm.commit();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
