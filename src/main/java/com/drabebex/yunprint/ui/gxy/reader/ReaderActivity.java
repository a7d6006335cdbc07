/*
 * Shows one document, or steps through several, inside a ReaderView, optionally with a print
 * button that hands a FileModel on to ReceiveFileActivity. The launching Intent picks the mode. A
 * String array under MULTIPLE_PREVIEW turns on browsing with next and previous menu items and a
 * position title. Otherwise a single path under EXTRA_FILE_PATH is shown, and EXTRA_PRINT_LAYOUT
 * decides whether the print button appears. In both modes init registers a listener that routes
 * ReaderView's file request to previewFile before calling show(), and onDestroy releases the view;
 * filePaths, currentIndex and multiplePreview are shared by init, the menu callbacks and
 * updateTitle.
 */
package com.drabebex.yunprint.ui.gxy.reader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.gxy.custom_view.ReaderView;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;

import java.io.File;

public class ReaderActivity extends BaseToolbarActivity<ReaderPresenter> {
    /**
     * Intent extra keys read in init and onViewClicked; a launcher must use these same keys or the
     * screen finds no input.
     */
    public static final String EXTRA_FILE_PATH = "INTENT_FILE_PATH_EXTRA";
    public static final String EXTRA_PRINT_LAYOUT = "INTENT_PRINT_LAYOUT_EXTRA";
    public static final String EXTRA_FILE_MODEL = "INTENT_FILE_MODEL_EXTRA";
    /**
     * Key for a String array of paths; its presence alone selects multi-document mode, whatever
     * EXTRA_FILE_PATH holds.
     */
    public static final String MULTIPLE_PREVIEW = "multiple_preview";
    /**
     * Filled only when the print button is clicked, from the EXTRA_FILE_MODEL extra.
     */
    FileModel fileModel;
    /**
     * Path that previewFile opens; in multi mode it stays at the first array entry, because menu
     * navigation hands files to ReaderView directly.
     */
    String filePath;
    @BindView(R.id.print_linear_layout)
    LinearLayout printLayout;
    /**
     * Looked up with findViewById in init rather than bound by annotation; it stays null when init
     * returns early, which onDestroy checks for.
     */
    ReaderView readerView;
    private String[] filePaths;
    private boolean multiplePreview = false;
    /**
     * Zero-based position in filePaths of the document on screen; only the menu handlers change
     * it.
     */
    private int currentIndex = 0;


    /**
     * No presenter is created; nothing in this class reads mPresenter.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reader;
    }

    @Override
    protected void init() {
        // Multi mode: the print button is always hidden and the first path in the array is shown
        // first.
        if (getIntent().hasExtra(ReaderActivity.MULTIPLE_PREVIEW)) {
            printLayout.setVisibility(View.GONE);
            filePaths = getIntent().getStringArrayExtra(ReaderActivity.MULTIPLE_PREVIEW);
            readerView = (ReaderView) findViewById(R.id.reader_view);
            filePath = filePaths[0];
            multiplePreview = true;
            // currentIndex is still 0 here, so the title starts at position 1 of the array length.
            updateTitle();
            readerView.setOnGetFilePathListener(
                    new ReaderView.OnGetFilePathListener() {
                        @Override
                        public void onGetFilePath(ReaderView readerView) {
                            previewFile(readerView);
                        }
                    });
            // show() is skipped for a null or empty first path, which leaves the view blank.
            if (!TextUtils.isEmpty(filePath)) {
                readerView.show();
            }
        } else {
            // With neither extra, nothing is displayed and readerView stays null.
            if (!getIntent().hasExtra(ReaderActivity.EXTRA_FILE_PATH))
                return;

            filePath = getIntent().getStringExtra(ReaderActivity.EXTRA_FILE_PATH);
            com.logger.util.LogUtils.e(filePath);
            // The print button is visible only when the launcher passed true; a missing extra
            // defaults to hidden.
            if (getIntent().getBooleanExtra(ReaderActivity.EXTRA_PRINT_LAYOUT, false)) {
                printLayout.setVisibility(View.VISIBLE);
            } else {
                printLayout.setVisibility(View.GONE);
            }
            readerView = (ReaderView) findViewById(R.id.reader_view);
            readerView.setOnGetFilePathListener(
                    new ReaderView.OnGetFilePathListener() {
                        @Override
                        public void onGetFilePath(ReaderView readerView) {
                            previewFile(readerView);
                        }
                    });
            if (!TextUtils.isEmpty(filePath)) {
                readerView.show();
            }
        }
    }

    /**
     * Replaces the path previewFile opens next; it does not redisplay anything by itself.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return filePath;
    }

    /**
     * Example: with three paths and currentIndex 1, the format string receives 2 and 3. Nothing
     * happens when the activity has no action bar.
     */
    private void updateTitle() {
        if (getSupportActionBar() != null) {
            String title = getString(R.string.multiple_preview_title, (currentIndex + 1), filePaths.length);
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Any exception from building the File or from displayFile shows a failure toast and closes
     * the screen rather than leaving a half-opened view.
     */
    private void previewFile(ReaderView readerView) {
        try {
            File fileToPreview = new File(getFilePath());
            readerView.displayFile(fileToPreview);
        } catch (Exception e) {
            showMessage("预览失败请重试");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // super runs first, then the ReaderView's resources are released; readerView is null when
        // init returned early.
        super.onDestroy();
        if (readerView != null) {
            readerView.release();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both navigation items are shown only in multi mode and hidden otherwise.
        if (multiplePreview) {
            menu.findItem(R.id.next_doc).setVisible(true);
            menu.findItem(R.id.previous_doc).setVisible(true);
        } else {
            menu.findItem(R.id.next_doc).setVisible(false);
            menu.findItem(R.id.previous_doc).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Next: at the last index nothing changes but the event is still consumed. Example: with 3
        // paths and currentIndex 1, index 2 is tried; if that file is missing, the index goes back
        // to 1 and a toast is shown, so the title and the view stay in step.
        if (item.getItemId() == R.id.next_doc) {
            if (currentIndex < filePaths.length - 1) {
                currentIndex++;
                File file = new File(filePaths[currentIndex]);
                if (!file.exists()) {
                    currentIndex--;
                    showMessage("文件不存在");
                    return true;
                }
                readerView.displayFile(file);
                updateTitle();
            }
            return true;
        } else if (item.getItemId() == R.id.previous_doc) {
            if (currentIndex > 0) {
                currentIndex--;
                if (!new File(filePaths[currentIndex]).exists()) {
                    currentIndex++;
                    showMessage("文件不存在");
                    return true;
                }
                readerView.displayFile(new File(filePaths[currentIndex]));
                updateTitle();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Printing needs a FileModel from the launching Intent; without one, clicks do nothing. The
     * model is forwarded under the key "FILE_MODEL" to ReceiveFileActivity and this screen
     * finishes, so Back does not return here.
     */
    @OnClick(R.id.print_linear_layout)
    public void onViewClicked(View view) {
        if (!getIntent().hasExtra(ReaderActivity.EXTRA_FILE_MODEL))
            return;

        fileModel = (FileModel) getIntent().getSerializableExtra(ReaderActivity.EXTRA_FILE_MODEL);
        if (fileModel == null)
            return;
        switch (view.getId()) {
            case R.id.print_linear_layout:
                Intent intent = new Intent(this, ReceiveFileActivity.class);
                intent.putExtra("FILE_MODEL", fileModel);
                startActivity(intent);
                finish();
                break;
        }
    }
}
