/*
 * Shows one type of file in a two-column grid. The type string arrives in the fragment arguments
 * under fileTypeKey, and init reads it and asks the presenter to load files. The presenter then
 * calls back showFiles with the result. reload repeats the load with the stored type, so init must
 * run before reload.
 */
package com.drabebex.yunprint.ui.category.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseFragment;
import com.drabebex.yunprint.model.FileModel;
import com.logger.util.LogUtils;

import java.util.List;

public class FileFilterFragment extends BaseFragment<FileFilterPresenter> implements FileFilterView {
    String fileType;
    /**
     * CategoryPagerAdapter stores the page title under this key.
     */
    public static String fileTypeKey = "FileTYPE";

    @BindView(R.id.rv_file)
    RecyclerView mRecyclerView;

    public static FileFilterFragment newInstance(Bundle args) {
        FileFilterFragment fragment = new FileFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void resetTitleBar() {
        titleBarRLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FileFilterPresenter(getActivity(), this);
    }

    @Override
    public void init() {
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);


        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            }
        });

        Bundle arguments = getArguments();
        // Falls back to "all" when the key is absent; getArguments must be non-null, so the
        // fragment should be created through newInstance.
        fileType = arguments.getString(fileTypeKey, "all");

        mPresenter.loadFiles(fileType);
    }

    @Override
    public void showFiles(List<FileModel> list) {
        // Only the list size is logged, at error level.
        LogUtils.e("filemodels:" + list.size());

    }

    @Override
    public void reload() {
        mPresenter.loadFiles(fileType);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_file_filter;
    }
}
