/*
 * Recursively scans the folder path given in the intent on a background thread for document files
 * (the extension filter excludes images), lists them, and lets the user open one in the reader,
 * print one, or multi-select several and print them together. Select mode and the checked flags
 * live in the adapter; after each change, refreshOptions rebuilds the toolbar menu and the bottom
 * print bar from that state. openedItemViews holds the one row whose action panel is swiped open,
 * and scrolling, sorting and menu taps close it through setOpenedItem(null, null). Batch printing
 * passes through dialogs built in init, whose clicks come back through dialogOnClick, unless a
 * stored preference skips them.
 */
package com.drabebex.yunprint.ui.gxy.file_browser;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.rodom.statistic.ClickEventV2;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.gxy.reader.ReaderActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.utils.DialogUtils;
import com.drabebex.yunprint.utils.DisplayUtils;
import com.drabebex.yunprint.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileBrowserActivity extends BaseToolbarActivity<FileBrowserPresenter> implements FileBrowserAdapter.OnItemOperateListener, FileBrowserView, DialogUtils.ClickListener {
    /**
     * Intent extra keys read in init; the int under EXTRA_TYPE is also forwarded unchanged to the
     * help screen.
     */
    public static String EXTRA_PATH = "INTENT_PATH_EXTRA";
    public static String EXTRA_TYPE = "INTENT_TYPE_EXTRA";
    public static String EXTRA_ALL_FILES = "INTENT_ALL_FILES_EXTRA";


    /**
     * How far, in dp, a row's content is scrolled left to reveal its action panel; closing a row
     * scrolls back by the same constant, so both directions stay equal.
     */
    private static final int SWIPE_OFFSET_DP = 46;


    FileBrowserAdapter fileAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Dialog differentSettingsDialog;
    Dialog sameSettingsDialog;
    Dialog orderDialog;

    @BindView(R.id.order_way_title_tv)
    TextView orderWayTitleTv;

    @BindView(R.id.go_to_print)
    TextView goToPrintTv;

    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.help_layout)
    LinearLayout helpLayout;
    /**
     * Reused by printSelectedFiles and cleared at the start of each call.
     */
    List<FileModel> selectedFiles;
    /**
     * Read after loading to re-sort the new items with the last chosen order.
     */
    private int orderWay = 0;//0按照日期排列，1按照文件名排列
    /**
     * Slot 0 holds the shifted content layout and slot 1 the visible operate layout of the open
     * row; both null means no row is open.
     */
    View[] openedItemViews;
    /**
     * Created while the activity is constructed, so posts from the scan thread run on the main
     * thread.
     */
    Handler handler = new Handler();
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    String folderPath;
    @BindView(R.id.should_hide_layout)
    RelativeLayout shouldHideLayout;
    @BindView(R.id.should_show_layout)
    LinearLayout shouldShowLayout;

    public FileBrowserActivity() {
        selectedFiles = new ArrayList<>();
        openedItemViews = new View[2];
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.gxy_activity_file_browser;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        mPresenter = new FileBrowserPresenter(this, this);
    }

    @Override
    protected void init() {
        // Without a path, init returns before the adapter and dialogs exist, so fileAdapter and
        // the dialogs stay null; the null checks in the menu and dialog methods cover that case.
        folderPath = getIntent().getStringExtra(EXTRA_PATH);
        if (folderPath == null || TextUtils.isEmpty(folderPath)) return;
        // The help link is shown only when the caller supplied a source type.
        if (!getIntent().hasExtra(EXTRA_TYPE)) helpLayout.setVisibility(View.GONE);
        helpTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fileAdapter = new FileBrowserAdapter(this);
        fileAdapter.setItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll closes whichever row currently has its action panel open.
                setOpenedItem(null, null);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(fileAdapter);

        // The ids after each layout are the views whose clicks dialogOnClick handles; the order
        // dialog sits at the bottom and is the only one built with true.
        orderDialog = DialogUtils.prepareDialog(true, Gravity.BOTTOM, this, R.layout.gxy_dialog_filebrowser_activity, R.id.order_by_time_layout, R.id.order_by_name_layout);
        differentSettingsDialog = DialogUtils.prepareDialog(false, Gravity.CENTER_HORIZONTAL, this, R.layout.gxy_dialog_multiple_print1, R.id.different_settings_tv, R.id.same_settings_tv, R.id.check_box);
        sameSettingsDialog = DialogUtils.prepareDialog(false, Gravity.CENTER_HORIZONTAL, this, R.layout.gxy_dialog_multiple_print2, R.id.dialog2_same_settings_tv, R.id.dialog2_cancel_tv);
        loadFiles();
    }

    /**
     * Shows a loading state, scans on a new thread, then adds the results, sorts and dismisses the
     * loading state on the main thread. Results are appended to the adapter's existing items
     * rather than replacing them.
     */
    private void loadFiles() {
        showLoading(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Collects into a separate list; the adapter's list is filled on the main thread.
                final List<FileBrowserAdapter.SelectableFile> found = new ArrayList<>();
                scanFiles(found, folderPath);
                // Once the activity is destroyed, nothing is posted back to the UI.
                if (destroyed) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fileAdapter.getItems().addAll(found);
                        fileAdapter.notifyDataSetChanged();
                        // sortFiles also resets select mode and switches between the empty
                        // placeholder and the list, so it must run after the items are added.
                        sortFiles(orderWay);
                        dismissDialog();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Depth-first walk: a null from listFiles (not a directory or unreadable) ends that branch,
     * directories recurse, and files are kept only when FileUtils accepts their extension.
     */
    private void scanFiles(List<FileBrowserAdapter.SelectableFile> target, String path) {
        if (path == null) return;
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File childFile : files) {
            if (childFile.isDirectory()) scanFiles(target, childFile.getAbsolutePath());
            else if (FileUtils.isYunPrintFileExtensionNoImg(FileUtils.getFileExtension(childFile.getName())))
                target.add(new FileBrowserAdapter.SelectableFile(childFile));
            // Checked after every child so a long scan stops soon after onDestroy.
            if (destroyed) return;
        }
    }


    @Override
    public void onItemOperate(View view, FileBrowserAdapter.FileViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Rejects NO_POSITION (-1) and positions beyond the current list before any item is read.
        if (position >= fileAdapter.getItems().size() || position < 0) return;
        // In select mode every tap only copies the checkbox state into the item and refreshes the
        // menu count and print button; nothing is opened or printed.
        if (fileAdapter.isSelectMode()) {
            if (viewHolder.checkBox.isChecked())
                fileAdapter.getItems().get(position).setChecked(true);
            else fileAdapter.getItems().get(position).setChecked(false);
            refreshOptions();
            return;
        }
        LinearLayout operateLayout = viewHolder.operateLayout;
        RelativeLayout contentLayout = viewHolder.contentLayout;
        File file = fileAdapter.getItems().get(position).getFile();
        FileModel model;
        // If a FileModel cannot be built for the file, a message is shown and no action runs, not
        // even toggling the action panel.
        try {
            model = new FileModel(file);
        } catch (Exception e) {
            showMessage("文件未找到");
            return;
        }
        // The operate icon toggles the row's action panel, print_tv sends this single file to
        // ReceiveFileActivity under "FILE_MODEL", and any other view opens the reader only when no
        // row is open; otherwise that tap just closes the open row.
        switch (view.getId()) {
            case R.id.operate_iv:
                openItemActions(contentLayout, operateLayout);
                break;
            case R.id.print_tv:
                StatisticHelperKt.sendClickEvent("single", ClickEventV2.Companion.getDOC_PRINT_CLICK(), this);
                setOpenedItem(null, null);
                Intent intent = new Intent(FileBrowserActivity.this, ReceiveFileActivity.class);
                intent.putExtra("FILE_MODEL", model);
                startActivity(intent);
                break;
            default:
                if (openedItemViews[0] == null && openedItemViews[1] == null)
                    openReader(file.getAbsolutePath());
                else setOpenedItem(null, null);
                break;
        }
    }

    private void showOrderDialog() {
        if (orderDialog != null) orderDialog.show();
    }

    private void hideOrderDialog() {
        if (orderDialog != null) orderDialog.dismiss();
    }

    @OnClick({R.id.select_order_way_layout, R.id.help_layout, R.id.go_to_print})
    public void onViewClicked(View view) {
        // DialogUtils holds a single listener through static calls, and onDestroy unregisters it;
        // resetting it here makes dialog clicks reach dialogOnClick.
        if (DialogUtils.getListener() != this) DialogUtils.setListener(this);
        switch (view.getId()) {

            case R.id.select_order_way_layout:
                showOrderDialog();
                break;
            case R.id.help_layout:
                Intent intent = new Intent(this, FileBrowserActivityHelp.class);
                intent.putExtra(FileBrowserActivityHelp.EXTRA_TYPE, getIntent().getIntExtra(EXTRA_TYPE, -1));
                startActivity(intent);
                break;
            case R.id.go_to_print:
                // After the user ticks the checkbox in the first batch dialog, the stored true
                // skips both dialogs and prints directly.
                if (!Remember.getBoolean("SHOW_MULTIPLE_DIALOG", false)) {
                    StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT(), FileBrowserActivity.this);
                    showDifferentSettingsDialog();
                } else printSelectedFiles();
                break;
        }
    }

    /**
     * With either slot empty it only records the new pair; otherwise it first closes the recorded
     * row by scrolling it back and hiding its panel. For example, with row A open, opening row B
     * shifts B, then this call scrolls A back by the offset and hides A's panel. Passing nulls
     * closes the current row and clears the slots.
     */
    private void setOpenedItem(RelativeLayout content, LinearLayout operate) {
        if (openedItemViews[0] == null || openedItemViews[1] == null) {
            openedItemViews[0] = content;
            openedItemViews[1] = operate;
        } else {
            openedItemViews[0].scrollBy(-DisplayUtils.dip2px(SWIPE_OFFSET_DP, this), 0);
            openedItemViews[1].setVisibility(View.GONE);
            openedItemViews[0] = content;
            openedItemViews[1] = operate;
        }
    }

    @Override
    public void dialogOnClick(View view) {
        // Most choices close all three dialogs; the cases that set this to false keep them, or
        // switch between them.
        boolean needDismiss = true;
        switch (view.getId()) {
            case R.id.order_by_time_layout:
                orderWay = 0;
                orderWayTitleTv.setText("创建时间");
                sortFiles(0);
                break;
            case R.id.order_by_name_layout:
                orderWay = 1;
                orderWayTitleTv.setText("名称");
                sortFiles(1);
                break;
            // Toggling the checkbox only stores the preference and leaves the dialog open.
            case R.id.check_box:
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    Remember.putBoolean("SHOW_MULTIPLE_DIALOG", true);
                } else {
                    Remember.putBoolean("SHOW_MULTIPLE_DIALOG", false);
                }
                needDismiss = false;
                break;
            // Instead of printing, this replaces the first batch dialog with the second.
            case R.id.different_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_DIFFSETTING(), FileBrowserActivity.this);
                needDismiss = false;
                hideDifferentSettingsDialog();
                showSameSettingsDialog();
                break;
            case R.id.same_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_SAMESETTING(), FileBrowserActivity.this);
                printSelectedFiles();
                break;
            case R.id.dialog2_same_settings_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_FAKEDOOR_SAMESETTING(), FileBrowserActivity.this);
                printSelectedFiles();
                break;
            // Cancel only records the event; the dismiss below closes the dialog.
            case R.id.dialog2_cancel_tv:
                StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getBATCHPRINTALERT_FAKEDOOR_CANCEL(), FileBrowserActivity.this);
                break;
        }

        if (needDismiss)
            dismissAllDialogs();
    }

    /**
     * Leaves select mode and clears every check before sorting, so a re-sort never keeps a
     * selection. An empty list shows the placeholder and skips sorting; any order other than 0
     * sorts by name.
     */
    private void sortFiles(int order) {
        fileAdapter.setSelectMode(false);
        fileAdapter.selectAll(false);
        refreshOptions();
        setOpenedItem(null, null);
        if (fileAdapter.getItems().size() == 0) {
            shouldHideLayout.setVisibility(View.VISIBLE);
            shouldShowLayout.setVisibility(View.GONE);
            return;
        } else {
            shouldHideLayout.setVisibility(View.GONE);
            shouldShowLayout.setVisibility(View.VISIBLE);
        }
        if (order == 0) fileAdapter.sortItems(0);
        else fileAdapter.sortItems(1);
    }

    /**
     * Tapping the icon of the row that is already open closes it. Otherwise the row is shifted and
     * its panel shown, and setOpenedItem then closes any previously open row.
     */
    private void openItemActions(RelativeLayout content, LinearLayout operate) {
        if (openedItemViews[0] == content) {
            setOpenedItem(null, null);
            return;
        }
        content.scrollBy(DisplayUtils.dip2px(SWIPE_OFFSET_DP, this), 0);
        operate.setVisibility(View.VISIBLE);
        setOpenedItem(content, operate);
    }

    /**
     * Building the FileModel first confirms the file can be modelled; on failure only a message is
     * shown and the reader is not started.
     */
    public void openReader(String path) {
        FileModel model;
        try {
            model = new FileModel(new File(path));
        } catch (Exception e) {
            showMessage("文件不存在");
            return;
        }
        Intent intent = new Intent(this, ReaderActivity.class);
        intent.putExtra("INTENT_FILE_PATH_EXTRA", path);
        intent.putExtra("INTENT_PRINT_LAYOUT_EXTRA", true);
        intent.putExtra("INTENT_FILE_MODEL_EXTRA", model);
        startActivity(intent);
    }

    /**
     * Volatile so the scan thread sees the write made in onDestroy on the main thread.
     */
    volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.unRegisterListener();
        destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setOpenedItem(null, null);
        int itemId = item.getItemId();
        // In select mode the home button leaves select mode and clears checks instead of closing
        // the screen.
        if (itemId == android.R.id.home) {
            if (fileAdapter != null && fileAdapter.isSelectMode()) {
                fileAdapter.setSelectMode(false);
                fileAdapter.selectAll(false);
            } else {
                finish();
            }
        } else if (itemId == R.id.multi_select_print_title) {
            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getDOCPRINT_LOCALFILES_BATCHPRINT(), this);
            if (fileAdapter != null) {
                fileAdapter.toggleSelectMode();
            }

        } else if (itemId == R.id.multi_select_print_select_unselect_all) {
            StatisticHelperKt.sendClickEvent(ClickEventV2.Companion.getDOCPRINT_LOCALFILE_ALLFILES(), this);
            if (fileAdapter != null) {
                fileAdapter.toggleSelectAll();
            }
        }

        // Runs for every item because any branch may have changed select mode or checks; the
        // method reports every item as handled.
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
        refreshOptions();
        return true;
    }

    private void refreshOptions() {
        invalidateOptionsMenu();
        updateBottomBar();
    }

    /**
     * The bar appears only in select mode, and the print button is enabled only while at least one
     * item is checked.
     */
    private void updateBottomBar() {
        if (fileAdapter == null) {
            return;
        }
        if (fileAdapter.isSelectMode()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (countSelected() == 0) {
            goToPrintTv.setEnabled(false);
        } else {
            goToPrintTv.setEnabled(true);
        }
    }

    private int countSelected() {
        int result = 0;
        for (FileBrowserAdapter.SelectableFile selectable : fileAdapter.getItems()) {
            if (selectable.isChecked()) {
                ++result;
            }
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_multiple_select_print, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In select mode the home icon becomes a close icon, and the toggle title follows
        // isAllSelected; for example, with 3 items checked the count item is formatted with "3".
        // Passing 0 to setHomeAsUpIndicator restores the theme's default icon.
        if (fileAdapter != null && fileAdapter.isSelectMode()) {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(R.mipmap.btn_close);
            menu.findItem(R.id.multi_select_print_title).setVisible(false);
            menu.findItem(R.id.multi_select_print_select_unselect_all).setVisible(true);
            menu.findItem(R.id.multi_select_print_num_items_selected).setVisible(true);
            if (fileAdapter.isAllSelected()) {
                menu.findItem(R.id.multi_select_print_select_unselect_all).setTitle(getString(R.string.multi_select__print_unselect_all));
            } else {
                menu.findItem(R.id.multi_select_print_select_unselect_all).setTitle(getString(R.string.multi_select_print_select_all));
            }
            menu.findItem(R.id.multi_select_print_num_items_selected).setTitle(getString(R.string.multi_select_print_num_items_selected, String.valueOf(countSelected())));
        } else {
            if (getSupportActionBar() != null)
                getSupportActionBar().setHomeAsUpIndicator(0);
            menu.findItem(R.id.multi_select_print_title).setVisible(true);
            menu.findItem(R.id.multi_select_print_select_unselect_all).setVisible(false);
            menu.findItem(R.id.multi_select_print_num_items_selected).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void dismissAllDialogs() {
        hideDifferentSettingsDialog();
        hideSameSettingsDialog();
        hideOrderDialog();
    }

    private void showSameSettingsDialog() {
        if (sameSettingsDialog != null) sameSettingsDialog.show();
    }

    private void hideSameSettingsDialog() {
        if (sameSettingsDialog != null) sameSettingsDialog.dismiss();
    }

    private void showDifferentSettingsDialog() {
        if (differentSettingsDialog != null)
            differentSettingsDialog.show();
    }

    private void hideDifferentSettingsDialog() {
        if (differentSettingsDialog != null)
            differentSettingsDialog.dismiss();
    }

    /**
     * Builds a FileModel for each checked item; if any one fails, a message is shown and the whole
     * batch is abandoned. A single file goes under "FILE_MODEL" and several go as one list under
     * "FILE_MODEL_LIST", so the receiver must check both keys. The browser finishes after handing
     * off.
     */
    private void printSelectedFiles() {
        StatisticHelperKt.sendClickEvent("multiple", ClickEventV2.Companion.getDOC_PRINT_CLICK(), this);
        selectedFiles.clear();
        for (FileBrowserAdapter.SelectableFile selectable : fileAdapter.getItems()) {
            if (selectable.isChecked()) {
                try {
                    selectedFiles.add(new FileModel(selectable.getFile()));
                } catch (Exception e) {
                    showMessage("您选择的文件不存在~请重试");
                    return;
                }
            }
        }
        if (selectedFiles.size() == 0) {
            showMessage("请选择至少一个文件");
        } else {
            Intent intent = new Intent(FileBrowserActivity.this, ReceiveFileActivity.class);
            if (selectedFiles.size() == 1) {
                intent.putExtra("FILE_MODEL", selectedFiles.get(0));
            } else {
                intent.putExtra("FILE_MODEL_LIST", (Serializable) selectedFiles);
            }
            startActivity(intent);
            finish();
        }
    }
}
