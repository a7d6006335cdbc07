/*
 * Hosts a FileBrowserFragment in the file_add_ll container and points it at the directory from
 * FileUtil.getWechatRecvPath through the FILE_PATH argument. When FileUtil.getQQRecvPath returns
 * null, the screen shows a storage message and adds no fragment.
 */
package com.drabebex.yunprint.ui.filebrowser;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.widget.filebrowser.FileBrowserFragment;

public class FileBrowserActivity2 extends BaseToolbarActivity<FileBrowserPresenter> implements FileBrowserView {

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new FileBrowserPresenter(this, this);
    }

    @Override
    public void init() {
        if (FileUtil.getQQRecvPath() == null) {
            showMessage("请检查是否安装sd卡");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("FILE_PATH", FileUtil.getWechatRecvPath());

        FileBrowserFragment browseFragment = new FileBrowserFragment();
        browseFragment.setArguments(bundle);

        // Replacing rather than adding keeps one browser fragment in the container, and the "file"
        // tag lets it be looked up later.
        transaction.replace(R.id.file_add_ll, browseFragment, "file");
        transaction.commit();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_filebrowser;
    }
}
